/*
 * Callback for a request's success flag and its reply.
 */
package com.jaldania.account;

import com.jaldania.user.net.CommReply;

public interface LoginCallback {

	public void onResult(boolean result, CommReply reply);

}
