/*
 * Sends an invite code, with a fresh request id, to the session-bound invite-code URL and
 * registers RefReply as the expected reply type.
 */
package com.jaldania.request.api;

import com.jaldania.user.action.param.RefReply;
import com.jaldania.user.action.param.RefRequest;
import com.jaldania.user.net.NetParam;

public class InviteCodeApi extends NetBase {

	final String callerName = Thread.currentThread().getStackTrace()[2].getMethodName();

	public InviteCodeApi uploadInviteCode(String inviteCode, String session, ResponseListener callback) {
		// No uid is set here; the request carries only the code and the request id.
		RefRequest req = new RefRequest();
		req.setRefCode(inviteCode);
		req.setReqId(NetParam.getReqId());

		prepareRequest(req);
		beginRequest(setRequestUrl(NetParam.URL_UPLOAD_INVITE_CODE, session));
		setReplyClass(RefReply.class);
		setListener(callback);
		return this;
	}
}
