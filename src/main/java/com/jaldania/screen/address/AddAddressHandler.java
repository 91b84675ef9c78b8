/*
 * Handles the add-address result for an AddressEditDialog: success shows a toast, passes the
 * returned address to the dialog's added listener and dismisses the dialog, while failure shows
 * the message as a toast, or a fallback text when the message is null.
 */
package com.jaldania.screen.address;

import android.widget.Toast;

import com.jaldania.account.UserAddrAddListener;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.UserAddr;

class AddAddressHandler implements UserAddrAddListener {
	final AddressEditDialog parent;

	AddAddressHandler(AddressEditDialog addressEditDialog) {
		this.parent = addressEditDialog;
	}

	@Override
	public void onAdded(boolean success, String message, UserAddr actual) {
		if (success) {
			ToastUtil.showToast(FullWidthDialog.appContext, "成功添加新地址",
					Toast.LENGTH_SHORT);
			
			parent.addressAddedListener.onAddressAdded(actual);
			parent.dismiss();
		} else {
			ToastUtil
					.showToast(FullWidthDialog.appContext, message == null ? "没有可用网络，请稍后再试"
							: message, Toast.LENGTH_SHORT);
		}

	}
}
