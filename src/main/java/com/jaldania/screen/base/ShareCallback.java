package com.jaldania.screen.base;

/**
 * onShare receives a platform key; WXSessionShareListener sends "wx".
 */
public interface ShareCallback {
	void onShare(String platform);
	
	void onCancel();
	
	void onError();
	
	void onComplete();
}
