package com.jaldania.account;

/**
 * Reports how a package finished, with its reward, its try count and a message.
 */
public interface FinishCallback {
	void onFinish(boolean success, Long award, Integer tryNum, String message);
}
