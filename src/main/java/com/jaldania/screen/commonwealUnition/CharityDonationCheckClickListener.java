/*
 * Click handler that flips the activity's protocolChecked flag and pushes the new value to the
 * protocol checkbox.
 */
package com.jaldania.screen.commonwealUnition;

import android.view.View;

class CharityDonationCheckClickListener implements View.OnClickListener {
	final CharityDonationDetailActivity activity;

	CharityDonationCheckClickListener(CharityDonationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The flag is toggled first so that setChecked receives the updated state, which keeps the
		// field and the widget in step.
		activity.protocolChecked = !activity.protocolChecked;
		activity.protocolCheck.setChecked(activity.protocolChecked);
	}
}
