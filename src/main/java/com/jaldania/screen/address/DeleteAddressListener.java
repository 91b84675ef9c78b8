/*
 * Forwards a successful delete to the action dialog's callback together with the delete button
 * view, so the receiver can tell delete from update by that view.
 */
package com.jaldania.screen.address;

import android.view.View;

import com.jaldania.user.action.param.UserAddr;

class DeleteAddressListener implements OnAddressDeletedListener {
	final AddressActionDialog dialog;
	final View view;
	DeleteAddressListener(AddressActionDialog dialog, View view) {
		this.dialog = dialog;
		this.view = view;
	}
	@Override
	public void onAddressDeleted(UserAddr address) {
		dialog.callback.onAddressAction(view, address);
	}
}
