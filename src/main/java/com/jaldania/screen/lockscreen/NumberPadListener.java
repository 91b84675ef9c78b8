/*
 * Appends digits from the number pad to the owner's buffer and checks a four-digit entry against
 * the saved password. A match posts message 1 after 100 ms, and a mismatch posts message 2 at
 * once, both to NumberUnlockHandler.
 */
package com.jaldania.screen.lockscreen;

import com.jaldania.screen.lockpattern.NumberKeyListener2;

class NumberPadListener implements NumberKeyListener2 {

	final NumberUnlockView owner;
	
	NumberPadListener(NumberUnlockView parent) {
		this.owner = parent;
	}
	
	@Override
	public void onNumberSelected(String number) {
		owner.inputBuffer += number;
		// Digits past the fourth are appended but otherwise ignored. The buffer is emptied only by
		// message 2 or by cancel.
		if (owner.inputBuffer.length() <= 4) {
			if (owner.inputBuffer.length() == 4) {
				if (owner.inputBuffer.compareTo(owner.savedPassword) == 0) {
					owner.indicator.setError(false);
					owner.handler.sendEmptyMessageDelayed(1, 100);
				}
				else {
					owner.indicator.setError(true);
					owner.handler.sendEmptyMessageDelayed(2, 0);
				}
			}
			
			// The indicator advances for each accepted digit, including the fourth, after the
			// check has set its error state.
			owner.indicator.increase();
		}
	}
}
