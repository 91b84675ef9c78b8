/*
 * Receives UserAddrManager's delete result. On success it shows a short toast saying the address
 * was deleted and tells the delete dialog's listener which address went. On failure it shows the
 * returned description and notifies no one.
 */
package com.jaldania.screen.address;

import android.widget.Toast;

import com.jaldania.account.UserAddrDeleteListener;
import com.jaldania.screen.base.ToastUtil;

class DeleteAddressResultListener implements UserAddrDeleteListener {
	final AddressDeleteDialog dialog;
	DeleteAddressResultListener(AddressDeleteDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onDeleted(boolean ok, String des) {
		if (ok) {
			ToastUtil.showToast(FullWidthDialog.appContext, "地址已删除", Toast.LENGTH_SHORT);
			dialog.listener.onAddressDeleted(dialog.address);
		} else {
			ToastUtil.showToast(FullWidthDialog.appContext, des, Toast.LENGTH_SHORT);
		}
	}
}
