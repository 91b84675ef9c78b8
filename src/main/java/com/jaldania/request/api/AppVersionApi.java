/*
 * Builds an app-update check request for the given user, tagged with a fresh request id, and
 * starts it on the fixed update URL, then registers the reply type and listener.
 */
package com.jaldania.request.api;

import com.jaldania.user.action.param.AppVersionReply;
import com.jaldania.user.action.param.AppVersionRequest;
import com.jaldania.user.net.NetParam;

public class AppVersionApi extends NetBase {

	private ResponseListener callback;
	final String callerName = Thread.currentThread().getStackTrace()[2].getMethodName();

	/**
	 * APP版本升级
	 * 
	 * @param callback
	 * @return
	 */
	public AppVersionApi checkAppUpdate(String uid, String session, ResponseListener callback) {
		this.callback = callback;
		AppVersionRequest req = new AppVersionRequest();
		req.setUid(uid);
		req.setReqId(NetParam.getReqId());

		prepareRequest(req);
		// Unlike the session-bound calls, this URL is used unchanged; the session argument is not
		// applied to it.
		beginRequest(NetParam.URL_APP_UPDATE);
		setReplyClass(AppVersionReply.class);
		setListener(callback);
		return this;
	}
}
