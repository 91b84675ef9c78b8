/*
 * Callback for the dialog that the submit listener shows when the account state isn't 2. Its
 * onAction is empty, so confirming the dialog starts nothing here.
 */
package com.jaldania.screen.commonwealUnition;

import com.jaldania.screen.address.ActionCallback;

class CharityDonationDialogCallback implements ActionCallback {
	final CharityDonationSubmitListener submitListener;

	CharityDonationDialogCallback(CharityDonationSubmitListener submitListener) {
		this.submitListener = submitListener;
	}

	@Override
	public void onAction() {
	}
}
