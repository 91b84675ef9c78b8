/*
 * Handles the save button of the nickname screen. An empty field shows a toast and stops.
 * Otherwise the text is compared with the stored nickname, and when they differ it goes to
 * checkNickName with a NicknameUpdateCallback that holds this listener to reach the activity.
 */
package com.jaldania.screen.mine;

import android.view.View;
import android.widget.Toast;

import com.jaldania.account.AccountManager2;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.base.ToastUtil;

class NicknameSaveListener implements View.OnClickListener {
	final MineChangeNameActivity activity;
	
	NicknameSaveListener(MineChangeNameActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View view) {
		if (activity.nicknameEdit.getText().length() == 0 || activity.nicknameEdit.getText().equals("")) {
			ToastUtil.showToast(activity, "名字不能为空", Toast.LENGTH_SHORT);
			return;
		}

		if (!activity.nicknameEdit.getText().equals(UserProfile.getNickname())) {
			AccountManager2.getInstance().checkNickName(activity.nicknameEdit.getText().toString(), new NicknameUpdateCallback(this));
		}
	}
}
