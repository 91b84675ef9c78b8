/*
 * Action handed to the login dialog by DonateSubmitClickListener; onAction is empty, so no work is
 * done here when the dialog invokes it.
 */
package com.jaldania.screen.commonwealUnition;

import com.jaldania.screen.address.ActionCallback;

class LoginPromptCallback implements ActionCallback {

	final DonateSubmitClickListener submitListener;
	
	LoginPromptCallback(DonateSubmitClickListener submitListener) {
		this.submitListener = submitListener;
	}
	
	@Override
	public void onAction() {}

}
