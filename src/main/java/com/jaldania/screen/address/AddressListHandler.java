/*
 * Receives the address query result for AddressListDialog: on success it installs the list, the
 * default id, the empty state and a fresh adapter, and on failure it shows the message as a toast,
 * or a fallback text.
 */
package com.jaldania.screen.address;

import android.widget.Toast;

import com.jaldania.account.UserAddrQueryListener;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.UserAddr;
import com.jaldania.util.DebugLog;

import java.util.ArrayList;

class AddressListHandler implements UserAddrQueryListener {
	final AddressListDialog parent;

	AddressListHandler(AddressListDialog addressListDialog) {
		this.parent = addressListDialog;
	}

	@Override
	public void onQueried(boolean success, String message, Long defaultId,
			ArrayList<UserAddr> userAddrs) {
		if (success) {

			parent.addresses = userAddrs;
			parent.defaultAddressId = defaultId;
			DebugLog.debug("mDefaultId-->", String.valueOf(parent.defaultAddressId));
			parent.refreshEmptyState();

			// The adapter is built after addresses is set, because getCount reads it.
			parent.adapter = new AddressListAdapter(parent);
			parent.addressList.setAdapter(parent.adapter);
		} else {
			ToastUtil
					.showToast(JaldaniaApplication.getContext(), message == null ? "没有可用网络，请稍后再试"
							: message, Toast.LENGTH_SHORT);
		}
		// Runs after both success and failure, so the loading dialog is closed and the guide check
		// runs either way.
		if (parent.loadingDialog != null) {
			parent.loadingDialog.dismiss();
		}
		parent.showGuideIfNeeded();
	}

}
