/*
 * Forwards a key click to the owning view's NumberKeyListener2 with the clicked button's value;
 * while no listener is set, the click is dropped.
 */
package com.jaldania.screen.lockpattern;

import android.view.View;

class NumberKeyClickListener implements View.OnClickListener {
	final NumberKeyButton key;
	final NumberLockPatternView view;
	
	NumberKeyClickListener(NumberKeyButton key, NumberLockPatternView view) {
		this.key = key;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		String number = ((NumberKeyButton)v).value;
		
		if (key.owner.listener!=null)
			key.owner.listener.onNumberSelected(number);
	}
}
