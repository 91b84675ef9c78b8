/*
 * Requests the server time using a bare common request that carries only a fresh request id, sent
 * to a fixed URL with no session, and expects a CommReply.
 */
package com.jaldania.request.api;

import com.jaldania.user.net.CommReply;
import com.jaldania.user.net.CommRequest;
import com.jaldania.user.net.NetParam;

public class ServerTimeApi extends NetBase {
	final String callerName = Thread.currentThread().getStackTrace()[2].getMethodName();

	// 获取服务器时间
	public ServerTimeApi getServerTime(ResponseListener listener) {
		CommRequest req = new CommRequest();
		req.setReqId(NetParam.getReqId());

		prepareRequest(req);
		beginRequest(NetParam.URL_GET_SERVER_TIME);
		setReplyClass(CommReply.class);
		setListener(listener);
		return this;
	}
}
