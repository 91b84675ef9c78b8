/*
 * Callback for an action's outcome, with an id and two result codes.
 */
package com.jaldania.account;

public interface ActionCallback {

	public void onResult(boolean result, Long advId, int resultCode,
			int replyCode);

}
