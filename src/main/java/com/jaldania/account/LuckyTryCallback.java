/*
 * Reports a try's outcome with an error code, a text and the reply.
 */
package com.jaldania.account;

import com.jaldania.user.action.param.AdvLuckyTryReply;

public interface LuckyTryCallback {
	void onTryResult(boolean result, int errorCode, String errorString, AdvLuckyTryReply reply);
}
