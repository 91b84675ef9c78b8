/*
 * Shows a NumberPicker's increment (mode 1) or decrement (mode 2) pressed highlight from one
 * runnable posted on the picker. Each scheduling call first runs reset, so at most one post is
 * pending at a time. State 1 turns the highlight on once; state 2 flashes it.
 */
package com.jaldania.screen.base;

import android.view.ViewConfiguration;

/**
 * Shows the pressed state of the picker's increment and decrement areas,
 * either after the tap timeout or as a short flash.
 */
class PickerRepeater implements Runnable {
	private int state;
	private int mode;
	final NumberPicker picker;

	private final int bottomKey, topKey;

	PickerRepeater(NumberPicker picker) {
		this.picker = picker;
		this.topKey = 1;
		this.bottomKey = 2;
	}

	/**
	 * Cancels any pending post and clears both pressed flags. It repaints only the band that
	 * changed: from incrementAreaTop to the bottom, or from the top to decrementAreaBottom.
	 */
	public void reset() {
		state = 0;
		mode = 0;
		picker.removeCallbacks(this);
		if (picker.incrementPressed) {
			picker.incrementPressed = false;
			picker.invalidate(0, picker.incrementAreaTop, picker.getRight(),
					picker.getBottom());
		}
		if (picker.decrementPressed) {
			picker.decrementPressed = false;
			picker.invalidate(0, 0, picker.getRight(), picker.decrementAreaBottom);
		}
	}

	public void scheduleTap(int mode) {
		reset();
		state = 1;
		this.mode = mode;
		picker.postDelayed(this, ViewConfiguration.getTapTimeout());
	}

	public void startRepeat(int mode) {
		reset();
		this.state = 2;
		this.mode = mode;
		picker.post(this);
	}

	@Override
	public void run() {
		switch (state) {
		case 1:
			switch (mode) {
			case 1:
				picker.incrementPressed = true;
				picker.invalidate(0, picker.incrementAreaTop, picker.getRight(),
						picker.getBottom());
				break;
			case 2:
				picker.decrementPressed = true;
				picker.invalidate(0, 0, picker.getRight(), picker.decrementAreaBottom);
				break;
			}
			break;
		case 2:
			switch (mode) {
			case 1:
				// The first run turns the highlight on and reposts after the pressed-state
				// duration. The second run sees it on, turns it off and does not repost, so each
				// call gives one flash.
				if (!picker.incrementPressed) {
					picker.postDelayed(this,
							ViewConfiguration.getPressedStateDuration());
				}
				picker.incrementPressed = !picker.incrementPressed;
				picker.invalidate(0, picker.incrementAreaTop, picker.getRight(),
						picker.getBottom());
				break;
			case 2:
				if (!picker.decrementPressed) {
					picker.postDelayed(this,
							ViewConfiguration.getPressedStateDuration());
				}
				picker.decrementPressed = !picker.decrementPressed;
				picker.invalidate(0, 0, picker.getRight(), picker.decrementAreaBottom);
				break;
			}
			break;
		}
	}
}
