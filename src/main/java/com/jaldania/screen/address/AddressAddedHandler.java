package com.jaldania.screen.address;

import com.jaldania.user.action.param.UserAddr;

class AddressAddedHandler implements OnAddressAddedListener {
	final AddressListDialog parent;

	AddressAddedHandler(AddressListDialog addressListDialog) {
		this.parent = addressListDialog;
	}

	@Override
	public void onAddressAdded(UserAddr userAddr) {
		// The first address becomes the default; later ones go right after the entry at the top.
		if (parent.addresses.isEmpty() || parent.addresses.size() == 0) {
			parent.addresses.add(userAddr);
			parent.defaultAddressId = userAddr.getId();
		} else {
			parent.addresses.add(1, userAddr);
		}
		parent.adapter.notifyDataSetChanged();
		parent.refreshEmptyState();
	}
}
