/*
 * Applies the result of a set-default request for the list entry at the stored position: success
 * makes that entry's id the default and redraws the list so the mark moves, while failure shows
 * the message as a toast, or a fallback text.
 */
package com.jaldania.screen.address;

import android.widget.Toast;

import com.jaldania.account.UserAddrDefaultListener;
import com.jaldania.screen.base.ToastUtil;

class SetDefaultAddressHandler implements UserAddrDefaultListener {
	final AddressListDialog parent;
	final int position;

	SetDefaultAddressHandler(AddressListDialog addressListDialog, int position) {
		this.parent = addressListDialog;
		this.position = position;
	}

	@Override
	public void onDefaultSet(boolean success, String message) {
		if (success) {
			
			parent.defaultAddressId = parent.addresses.get(
					position).getId();

			parent.adapter.notifyDataSetChanged();
			ToastUtil.showToast(FullWidthDialog.appContext, "默认地址设置成功",
					Toast.LENGTH_SHORT);
		} else {
			ToastUtil
					.showToast(FullWidthDialog.appContext, message == null ? "没有可用网络，请稍后再试"
							: message, Toast.LENGTH_SHORT);
		}
	}
}
