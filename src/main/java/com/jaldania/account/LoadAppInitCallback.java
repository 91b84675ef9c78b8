/*
 * Passes the server-time reply from SessionManager.getServerTime to the listener. Any non-expired
 * reply counts as success, and its codes are left for the listener to check.
 */
package com.jaldania.account;

import com.jaldania.request.api.ResponseListener;
import com.jaldania.request.api.NetBase;
import com.jaldania.user.net.CommReply;

class LoadAppInitCallback implements  ResponseListener {
	final SessionManager session;
	final LoginCallback listener;
	
	LoadAppInitCallback(SessionManager session, LoginCallback listener) {
		this.session = session;
		this.listener = listener;
	}

	@Override
	public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
        if (resultCode == NetBase.RESULT_SESSION_EXPIRED) {
            // session 过期
            boolean result = false;
            if (listener != null) {
                listener.onResult(result, null);
            }
        } else {
            if (listener != null) {
                // Reports true even when the reply's own codes mark a failure.
                listener.onResult(true, reply);
            }
        }
		
	}

}
