/*
 * Callback pair, without arguments, for start and stop notifications.
 */
package com.jaldania.screen.base;

public interface LifecycleListener {
	void onStart();

	void onStop();
}
