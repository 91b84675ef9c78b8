/*
 * Cancel button for the number unlock: it discards the typed digits, resets the indicator to white
 * with no error, and reports cancellation to the callback if one is set.
 */
package com.jaldania.screen.lockscreen;

import android.graphics.Color;
import android.view.View;

class NumberCancelClickListener implements View.OnClickListener {

	final NumberUnlockView owner;
	
	NumberCancelClickListener(NumberUnlockView parent) {
		this.owner = parent;
	}
	
	@Override
	public void onClick(View v) {
		owner.inputBuffer = "";
		owner.indicator.setError(false);
		owner.indicator.setColor(Color.WHITE);
		
		if (owner.callback != null)
			owner.callback.onUnlockCancelled();
	}
}
