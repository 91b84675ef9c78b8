package com.jaldania.manager;

/**
 * Result of a manager call that hands back nothing but whether it worked and why not.
 */
public interface OnDefaultListener {
	void onResult(boolean ok, String reason);
}
