/*
 * Reports a boolean outcome with a short description text.
 */
package com.jaldania.account;

public interface ResultCallback {
	void onResult(boolean result, String desc);
}
