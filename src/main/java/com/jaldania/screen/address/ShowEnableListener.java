/*
 * Enables the list dialog's add-address area again once the edit dialog opened from it is shown,
 * ending the guard against repeated taps.
 */
package com.jaldania.screen.address;

import android.content.DialogInterface;

class ShowEnableListener implements DialogInterface.OnShowListener {
	final AddressListDialog parent;

	ShowEnableListener(AddressListDialog addressListDialog) {
		this.parent = addressListDialog;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		parent.addAddressLayout.setEnabled(true);
	}
}
