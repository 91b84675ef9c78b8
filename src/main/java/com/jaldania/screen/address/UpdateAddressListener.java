/*
 * Forwards an edited address to the action dialog's callback together with the update button view,
 * mirroring DeleteAddressListener for the edit path.
 */
package com.jaldania.screen.address;

import android.view.View;

import com.jaldania.user.action.param.UserAddr;

class UpdateAddressListener implements OnAddressChangedListener {
	final AddressActionDialog dialog;
	final View view;
	UpdateAddressListener(AddressActionDialog dialog, View view) {
		this.dialog = dialog;
		this.view = view;
	}
	@Override
	public void onAddressChanged(UserAddr address) {
		dialog.callback.onAddressAction(view, address);
	}
}
