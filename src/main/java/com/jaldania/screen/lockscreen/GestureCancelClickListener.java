/*
 * Cancel button for the gesture unlock view: it clears any drawn pattern, then reports the
 * cancellation to the callback if one is set.
 */
package com.jaldania.screen.lockscreen;

import android.view.View;

class GestureCancelClickListener implements View.OnClickListener {

	final GestureUnlockView owner;
	
	GestureCancelClickListener(GestureUnlockView parent) {
		this.owner = parent;
	}
	
	@Override
	public void onClick(View v) {
		owner.patternView.clearPattern();
		if (owner.callback != null)
			owner.callback.onUnlockCancelled();
	}
}
