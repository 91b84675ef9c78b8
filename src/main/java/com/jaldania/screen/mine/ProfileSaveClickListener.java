/*
 * Saves on leaving MineProfileActivity. With pending edits it uploads the filled UserAccount and
 * lets ProfileUploadCallback finish the activity; with none it finishes at once.
 */
package com.jaldania.screen.mine;

import android.view.View;

import com.jaldania.account.AccountManager2;
import com.jaldania.user.data.UserAccount;
import com.jaldania.util.UserAccountBuilder;

class ProfileSaveClickListener implements View.OnClickListener {

	final MineProfileActivity activity;

	ProfileSaveClickListener(MineProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.dataChanged) {
			AccountManager2.getInstance().setUserInfo(
					UserAccountBuilder.fillAccount(UserAccount.getInstance(), activity.photoUpdated),
					new ProfileUploadCallback(this));
		} else {
			activity.finish();
		}
	}

}
