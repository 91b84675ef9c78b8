/*
 * Builds three requests that carry only the uid: exchange history, a list of real items and a list
 * of virtual items. All three use the plain CommRequest and differ only in URL and reply class.
 * Adding another uid-only query therefore means copying one method and changing those two values.
 */
package com.jaldania.request.api;

import com.jaldania.user.action.param.MallHistoryReply;
import com.jaldania.user.action.param.RealListReply;
import com.jaldania.user.action.param.VirtualListReply;
import com.jaldania.user.net.CommRequest;
import com.jaldania.user.net.NetParam;

public class ExchangeApi extends NetBase {
	
	public ExchangeApi requestExchangeHistory(String uid, String session, ResponseListener l){
		CommRequest req = new CommRequest();
		req.setUid(uid);
		// prepareRequest replaces this id with the next value of the shared counter.
		req.setReqId(NetParam.getReqId());
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_GET_EXCHANGE_HISTORY, session));
		this.setReplyClass(MallHistoryReply.class);
		this.setListener(l);		
		return this;
	}
	public ExchangeApi requestRealList(String uid, String session, ResponseListener l){
		CommRequest req = new CommRequest();
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_GET_EXCHANGE_REAL_LIST, session));
		this.setReplyClass(RealListReply.class);
		this.setListener(l);		
		return this;
	}
	public ExchangeApi requestVirtualList(String uid, String session, ResponseListener l){
		CommRequest req = new CommRequest();
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());
		this.prepareRequest(req);
		this.beginRequest(this.setRequestUrl(NetParam.URL_GET_EXCHANGE_VIRTUAL_LIST, session));
		this.setReplyClass(VirtualListReply.class);
		this.setListener(l);		
		return this;
	}	
	
}
