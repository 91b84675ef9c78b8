/*
 * Handles the update result for an AddressEditDialog: success shows a toast, passes the dialog's
 * edited address to its changed listener and dismisses the dialog, while failure shows the message
 * as a toast, or a fallback text when it is null.
 */
package com.jaldania.screen.address;

import android.widget.Toast;

import com.jaldania.account.UserAddrUpdateListener;
import com.jaldania.screen.base.ToastUtil;

class UpdateAddressHandler implements UserAddrUpdateListener {
	final AddressEditDialog parent;

	UpdateAddressHandler(AddressEditDialog addressEditDialog) {
		this.parent = addressEditDialog;
	}

	@Override
	public void onUpdated(boolean success, String message) {
		if (success) {
			ToastUtil.showToast(FullWidthDialog.appContext, "成功修改地址",
					Toast.LENGTH_SHORT);
			parent.addressChangedListener.onAddressChanged(parent.address);
			parent.dismiss();
		} else {
			ToastUtil
					.showToast(FullWidthDialog.appContext, message == null ? "没有可用网络，请稍后再试"
							: message, Toast.LENGTH_SHORT);
		}

	}
}
