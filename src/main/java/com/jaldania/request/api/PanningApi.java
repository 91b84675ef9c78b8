/*
 * Issues four session-bound requests for panning items: list them, act on one, set a package-name
 * filter, and send back a list of ids. Each method sets uid and a fresh request id, plus uidcode
 * for every call except the return call, then prepares the request, begins it on its own URL and
 * registers the reply type and listener.
 */
package com.jaldania.request.api;

import com.jaldania.user.action.param.PanningBackRequest;
import com.jaldania.user.action.param.PanningFilterRequest;
import com.jaldania.user.action.param.PanningHandleReply;
import com.jaldania.user.action.param.PanningHandleRequest;
import com.jaldania.user.action.param.PanningReply;
import com.jaldania.user.action.param.PanningRequest;
import com.jaldania.user.net.CommReply;
import com.jaldania.user.net.NetParam;

import java.util.List;

public class PanningApi extends NetBase {

	public PanningApi getPanningList(String uid, String session, String uidCode, ResponseListener listener) {
		PanningRequest req = new PanningRequest();
		req.setUid(uid);
		req.setUidcode(uidCode);
		req.setReqId(NetParam.getReqId());

		prepareRequest(req);
		beginRequest(setRequestUrl(NetParam.URL_GET_PANNING_LIST, session));
		setReplyClass(PanningReply.class);
		setListener(listener);
		return this;
	}

	/**
	 * operateType is passed through unchanged as the request type; no range check is made here.
	 */
	public PanningApi handlePanning(String uid, String session, String uidCode, Long panningId, int operateType, ResponseListener listener) {
		PanningHandleRequest req = new PanningHandleRequest();
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());
		req.setId(panningId);
		req.setUidcode(uidCode);
		req.setType(operateType);

		prepareRequest(req);
		beginRequest(setRequestUrl(NetParam.URL_HANDLE_PANNING, session));
		setReplyClass(PanningHandleReply.class);
		setListener(listener);
		return this;
	}

	/**
	 * The argument order here is uid, uidCode, session, whereas the list and handle calls take
	 * session before uidCode; swapping the two strings would send the wrong values without any
	 * error.
	 */
	public PanningApi setPanningFilter(String uid, String uidCode, String session, List<String> apkNames, ResponseListener listener) {
		PanningFilterRequest req = new PanningFilterRequest();
		req.setUid(uid);
		req.setUidcode(uidCode);
		req.setReqId(NetParam.getReqId());
		req.setApkPackageNameList(apkNames);

		prepareRequest(req);
		beginRequest(setRequestUrl(NetParam.URL_SET_PANNING_FILTER, session));
		// The filter call expects the same PanningReply type as the list call.
		setReplyClass(PanningReply.class);
		setListener(listener);
		return this;
	}

	// 回填数据
	public PanningApi returnPanning(String uid, String session, List<Long> list, ResponseListener listener) {
		PanningBackRequest req = new PanningBackRequest();
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());
		req.setIdList(list);

		prepareRequest(req);
		beginRequest(setRequestUrl(NetParam.URL_RETURN_PANNING, session));
		// The return call expects only the common CommReply.
		setReplyClass(CommReply.class);
		setListener(listener);
		return this;
	}

}
