/*
 * Runs the timed steps of the number unlock. Message 1 reports success. Message 2 reports failure,
 * clears the buffer, shakes the pad, vibrates and schedules message 3. Message 3 resets the
 * indicator to its white, non-error state.
 */
package com.jaldania.screen.lockscreen;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jaldania.screen.R;

class NumberUnlockHandler extends Handler {

	final NumberUnlockView owner;
	
	NumberUnlockHandler(NumberUnlockView parent) {
		this.owner = parent;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (owner.callback != null)
				owner.callback.onUnlockSucceeded();
		}
		else if (msg.what == 2) {
			if (owner.callback != null)
				owner.callback.onUnlockFailed();
			
			owner.inputBuffer = "";
			
			Animation shake = AnimationUtils.loadAnimation(owner.context, R.anim.shake_x);
			owner.numberPatternView.startAnimation(shake);
			Vibrator vibrator = (Vibrator) owner.context.getSystemService(
				Context.VIBRATOR_SERVICE);
	        vibrator.vibrate(200);
	        // The 400 ms delay keeps the error indicator visible while the shake plays.
	        owner.handler.sendEmptyMessageDelayed(3, 400);
		}
		else if (msg.what == 3) {
			owner.indicator.setError(false);
			owner.indicator.setColor(Color.WHITE);
		}
	}
}
