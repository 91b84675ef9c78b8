/*
 * Ties confirmButton to the agreement box: a checked state enables it and an unchecked state
 * disables it, mirroring the box on every change.
 */
package com.jaldania.screen.commonwealUnition;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final UnitonDetailActivity activity;
	
	AgreementCheckListener(UnitonDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		if (isChecked) {
			activity.confirmButton.setEnabled(true);
		} else {
			activity.confirmButton.setEnabled(false);
		}
	}
}
