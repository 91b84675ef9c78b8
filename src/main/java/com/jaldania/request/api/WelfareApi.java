/*
 * Handles welfare items: fetching the list, acting on one item, and fetching one item's detail.
 * Each method sets the uid and a fresh request id, adds the item id where needed, and sends to its
 * own session-bound URL.
 */
package com.jaldania.request.api;

import com.jaldania.user.action.param.WelfareDetailReply;
import com.jaldania.user.action.param.WelfareDetailRequest;
import com.jaldania.user.action.param.WelfareHandleReply;
import com.jaldania.user.action.param.WelfareHandleRequest;
import com.jaldania.user.action.param.WelfareReply;
import com.jaldania.user.net.CommRequest;
import com.jaldania.user.net.NetParam;

public class WelfareApi extends NetBase {

	// 获取福利列表
	public WelfareApi getWelfareList(String uid, String session, ResponseListener listener) {
		// The list call needs no fields beyond uid and request id, so it uses the generic
		// CommRequest.
		CommRequest req = new CommRequest();
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());

		prepareRequest(req);
		beginRequest(setRequestUrl(NetParam.URL_GET_WELFARE_LIST, session));
		setReplyClass(WelfareReply.class);
		setListener(listener);
		return this;
	}

	// 处理福利
	public WelfareApi handleWelfare(String uid, String session, Long welfareId, int handleType, ResponseListener listener) {
		WelfareHandleRequest req = new WelfareHandleRequest();
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());
		req.setId(welfareId);
		// handleType is forwarded unchanged; no range check is done here.
		req.setHandleType(handleType);

		prepareRequest(req);
		beginRequest(setRequestUrl(NetParam.URL_HANDLE_WELFARE, session));
		setReplyClass(WelfareHandleReply.class);
		setListener(listener);
		return this;
	}

	// 获取福利详情
	public WelfareApi getWelfareDetail(String uid, String session, Long welfareId, ResponseListener listener) {
		WelfareDetailRequest req = new WelfareDetailRequest();
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());
		req.setId(welfareId);

		prepareRequest(req);
		beginRequest(setRequestUrl(NetParam.URL_GET_WELFARE_DETAIL, session));
		setReplyClass(WelfareDetailReply.class);
		setListener(listener);
		return this;
	}
}
