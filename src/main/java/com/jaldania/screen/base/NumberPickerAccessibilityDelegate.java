/*
 * Routes accessibility events and actions for a NumberPicker's virtual child views to a
 * PickerAccessibilityProvider.
 */
package com.jaldania.screen.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;

class NumberPickerAccessibilityDelegate
{
	final NumberPicker picker;
	PickerAccessibilityProvider helper;

	NumberPickerAccessibilityDelegate(NumberPicker numberPicker) {
		this.picker = numberPicker;
		// The provider is created only on API 16 and later. Below that, helper stays null, so
		// events are dropped and performAction returns false.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			helper = new PickerAccessibilityProvider(numberPicker);
		}
	}

	public void dispatchAccessibilityEvent(int virtualViewId, int eventType) {
		if(helper != null) {
			helper.sendEventForVirtualView(virtualViewId, eventType);
		}
	}

	@SuppressLint("NewApi")
	public boolean performAction(int virtualViewId, int action, Bundle arguments) {
		return (helper != null) ? helper.performAction(virtualViewId, action, arguments) : false;
	}
}
