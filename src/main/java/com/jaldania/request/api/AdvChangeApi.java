/*
 * Builds one ad change request that posts a list of ad ids to one of two endpoints, chosen by a
 * flag; the short method always picks the change endpoint.
 */
package com.jaldania.request.api;

import com.jaldania.user.action.param.AdvChangeReply;
import com.jaldania.user.action.param.AdvChangeRequest;
import com.jaldania.user.net.NetParam;

import java.util.List;

public class AdvChangeApi extends NetBase {

	public AdvChangeApi requestAdvChange(String uid, String sessionId, List<Long> advIds, ResponseListener l) {
		// Delegates with the flag true, so this equals calling requestAdvChangeOrSelected with
		// bAjaxChange set to true.
		return requestAdvChangeOrSelected(uid, sessionId, advIds, true, l);
	}
	public AdvChangeApi requestAdvChangeOrSelected(String uid, String sessionId, List<Long> advIds, boolean bAjaxChange, ResponseListener l) {
		AdvChangeRequest req = new AdvChangeRequest();
		req.setAdvIds(advIds);
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());
		this.prepareRequest(req);
		// true selects URL_CORNUCOPIA_AVD_CHANGE and false selects URL_ADV_SELECTED_REQUEST; the
		// request body and reply class are the same either way.
		if (bAjaxChange){
			this.beginRequest(this.setRequestUrl(NetParam.URL_CORNUCOPIA_AVD_CHANGE,sessionId));
		} else {
			this.beginRequest(this.setRequestUrl(NetParam.URL_ADV_SELECTED_REQUEST,sessionId));
		}
		this.setReplyClass(AdvChangeReply.class);
		this.setListener(l);		
		return this;
	}	

}
