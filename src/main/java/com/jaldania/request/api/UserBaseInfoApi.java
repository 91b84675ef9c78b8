/*
 * Requests the basic profile info for a uid on the session-bound URL, with a UserBaseInfoReply
 * delivered to the listener; the listener is also stored on the instance.
 */
package com.jaldania.request.api;

import com.jaldania.user.action.param.UserBaseInfoReply;
import com.jaldania.user.action.param.UserBaseInfoRequest;
import com.jaldania.user.net.NetParam;

public class UserBaseInfoApi extends NetBase {

	private ResponseListener callback;
	/**
	 * Captured once when the instance is created, from the constructing thread's call stack.
	 */
	final String callerName = Thread.currentThread().getStackTrace()[2].getMethodName();

	/**
	 * 获取用户基本信息
	 * 
	 * @param uid
	 * @param session
	 * @param callback
	 * @return
	 */
	public UserBaseInfoApi getUserBaseInfo(String uid, String session, ResponseListener callback) {
		this.callback = callback;
		UserBaseInfoRequest req = new UserBaseInfoRequest();
		req.setReqId(NetParam.getReqId());
		req.setUid(uid);

		prepareRequest(req);
		beginRequest(setRequestUrl(NetParam.URL_USER_BASE_INFO_REQUEST, session));
		setReplyClass(UserBaseInfoReply.class);
		setListener(callback);
		return this;
	}
}
