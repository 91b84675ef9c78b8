package com.jaldania.screen.base;

/**
 * onShare receives a platform key; WXSessionShareListener sends "wx".
 */
public interface ShareCallback {
	void onShare(String platform);
	
	void onCancel();
	
	void onError();
	
	void onComplete();

	/** Names the WeChat (onSuccess, onDenied) and Weibo answers use for the same outcomes. */
	default void onSuccess() { onComplete(); }
	default void onDenied() { onError(); }
	default void onShareSuccess() { onComplete(); }
	default void onShareCancel() { onCancel(); }
	default void onShareFail() { onError(); }
}
