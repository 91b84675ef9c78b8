/*
 * Confirm action of the logout dialog. If the profile has unsaved edits or a changed photo, it
 * first sends them to the server; it then requests logout and closes the dialog.
 */
package com.jaldania.screen;

import android.view.View;

import com.jaldania.account.AccountManager;
import com.jaldania.account.AccountManager2;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.address.ConfirmDialog;
import com.jaldania.user.data.UserAccount;
import com.jaldania.util.UserAccountBuilder;

class LogoutClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final MainActivity activity;

    LogoutClickListener(MainActivity activity, ConfirmDialog confirmDialog) {
        this.activity = activity;
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        if (UserProfile.isDirty() || UserProfile.isPhotoChanged()) {
            AccountManager2.getInstance().setUserInfo(UserAccountBuilder.fillAccount(UserAccount.getInstance(), UserProfile.isPhotoChanged()), new LogoutUploadCallback(this));
        }
        // Logout is requested right after the upload is started, without waiting for its result,
        // and each request reports through its own callback.
        AccountManager.getInstance().exitLogin(new LogoutCallback(this));
        this.dialog.dismiss();
    }
}
