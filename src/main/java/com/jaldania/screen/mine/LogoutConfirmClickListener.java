/*
 * Carries out a confirmed logout. It may first upload the edited profile, then asks AccountManager
 * to end the session, then closes the dialog.
 */
package com.jaldania.screen.mine;

import android.view.View;

import com.jaldania.account.AccountManager;
import com.jaldania.account.AccountManager2;
import com.jaldania.screen.address.ConfirmDialog;
import com.jaldania.user.data.UserAccount;
import com.jaldania.util.UserAccountBuilder;

class LogoutConfirmClickListener implements View.OnClickListener {

	final LogoutClickListener listener;
	final ConfirmDialog dialog;

	LogoutConfirmClickListener(LogoutClickListener listener, ConfirmDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Upload pending profile changes before logging out
		if (!listener.activity.launchingExternal && listener.activity.dataChanged) {
			AccountManager2.getInstance().setUserInfo(
					UserAccountBuilder.fillAccount(UserAccount.getInstance(), listener.activity.photoUpdated),
					new LogoutUploadCallback(this));
		}
		// Called whether or not an upload started; its result reaches LogoutResultCallback apart
		// from the upload's LogoutUploadCallback.
		AccountManager.getInstance().exitLogin(new LogoutResultCallback(this));
		dialog.dismiss();
	}

}
