package com.jaldania.account;

/**
 * Reports how a package finished, with its id and its reward.
 */
public interface FinishCallback {
	void onFinish(boolean result, Long packageId, Integer rewardPonds, String desc);
}
