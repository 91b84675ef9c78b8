/*
 * Reports the outcome of a try-history request with an error text and the reply.
 */
package com.jaldania.account;

import com.jaldania.user.action.param.AdvLuckyTryHistoryReply;

public interface LuckyTryHistoryCallback {
	void onHistoryResult(boolean result, String errorString, AdvLuckyTryHistoryReply reply);
}
