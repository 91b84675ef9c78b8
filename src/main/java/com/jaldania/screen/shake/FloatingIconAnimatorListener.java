/*
 * Keeps one falling icon looping. When a drop ends, it hands the same animator back to
 * FloatingIconController.restartFloat for the next drop; when a drop starts, it makes the icon
 * visible after restartFloat hid it.
 */
package com.jaldania.screen.shake;

import android.animation.Animator;
import android.view.View;

class FloatingIconAnimatorListener implements Animator.AnimatorListener {

	final FloatingIconController controller;
	final ShakeMoneyActivity activity;
	
	FloatingIconAnimatorListener(FloatingIconController parent,
			ShakeMoneyActivity activity) {
		this.controller = parent;
		this.activity = activity;
	}

	@Override
	public void onAnimationCancel(Animator animator) {

	}

	@Override
	public void onAnimationEnd(Animator animator) {
		controller.restartFloat(animator);
	}

	@Override
	public void onAnimationRepeat(Animator animator) {

	}

	@Override
	public void onAnimationStart(Animator animator) {
		controller.icon.setVisibility(View.VISIBLE);
	}

}
