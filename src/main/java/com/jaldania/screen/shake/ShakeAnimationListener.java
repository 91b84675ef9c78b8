/*
 * On each repeat of the animation it listens to, copies the activity's blinkDuration into
 * rotateAnimation, so a change such as ShakeSensorListener setting 100 ms takes effect from the
 * next cycle.
 */
package com.jaldania.screen.shake;

import android.view.animation.Animation;

class ShakeAnimationListener implements Animation.AnimationListener {

	final ShakeMoneyActivity activity;
	ShakeAnimationListener(ShakeMoneyActivity shakeMoneyActivity) {
		this.activity = shakeMoneyActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		activity.rotateAnimation.setDuration(activity.blinkDuration);
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
