/*
 * Keeps the confirm button enabled while the watched checkbox is checked and disabled while it is
 * not.
 */
package com.jaldania.screen.commonwealUnition;

import android.widget.CompoundButton;

class CharityDonationCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CharityDonationDetailActivity activity;

	CharityDonationCheckListener(CharityDonationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each change event sets the state afresh, so the button follows unchecking as well as
		// checking.
		if (isChecked) {
			activity.confirmButton.setEnabled(true);
		}
		else {
			activity.confirmButton.setEnabled(false);
		}
	}
}
