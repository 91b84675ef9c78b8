/*
 * The results an unlock view reports: success, a wrong entry, or the user cancelling.
 */
package com.jaldania.screen.lockscreen;

public interface UnlockCallback {

	public void onUnlockSucceeded();
	public void onUnlockFailed();
	public void onUnlockCancelled();
}
