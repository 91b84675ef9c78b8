/*
 * Applies the choice made in an AddressActionDialog to the list entry at the stored position,
 * updating the list dialog's addresses, defaultAddressId and adapter.
 */
package com.jaldania.screen.address;

import android.view.View;

import com.jaldania.screen.R;
import com.jaldania.user.action.param.UserAddr;
import com.jaldania.util.DebugLog;

class AddressItemHandler implements OnAddressActionListener {
	final AddressListDialog parent;
	final int position;

	AddressItemHandler(AddressListDialog addressListDialog, int position) {
		this.parent = addressListDialog;
		this.position = position;
	}

	@Override
	public void onAddressAction(View v, UserAddr userAddr) {
		switch (v.getId()) {
		case R.id.tv_useraddr_update:
			DebugLog.debug("position-->",""+position); 
			// Removing and then inserting at the same index swaps in the updated address without
			// changing its place in the list.
			parent.addresses.remove(position);
			parent.addresses.add(position, userAddr);

			parent.adapter.notifyDataSetChanged();
			break;

		case R.id.tv_useraddr_del:
			// Removing the first entry while it is the default makes the next one the default.
			if (position == 0&&parent.addresses.size()>1&&parent.defaultAddressId!=null&&parent.defaultAddressId.equals(userAddr.getId())) {
				parent.defaultAddressId = parent.addresses.get(
						position + 1).getId();
			}

			parent.addresses.remove(userAddr);

			parent.adapter.notifyDataSetChanged();
			parent.refreshEmptyState();
		}
	}
}
