/*
 * Clears the pattern view when message 3 arrives and ignores any other code; GestureUnlockView
 * posts message 3 300 ms after a wrong pattern.
 */
package com.jaldania.screen.lockscreen;

import android.os.Handler;
import android.os.Message;

class GestureDelayHandler extends Handler {

	final GestureUnlockView owner;
	
	GestureDelayHandler(GestureUnlockView parent) {
		this.owner = parent;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 3) {
			owner.patternView.clearPattern();
		}
	}
}
