/*
 * Receives the nickname check result. On success, the field's current text becomes the stored
 * nickname and the name screen closes. On failure, the reply message is toasted, or a no-network
 * message when the reply is null.
 */
package com.jaldania.screen.mine;

import android.widget.Toast;

import com.jaldania.account.UserInfoCallback;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.net.CommReply;

class NicknameUpdateCallback implements UserInfoCallback {
	final NicknameSaveListener listener;
	
	NicknameUpdateCallback(NicknameSaveListener sav) {
		listener = sav;
	}
	
	@Override
	public void onResult(boolean ret, CommReply result) {
		if (ret) {
			UserProfile.setNickname(listener.activity.nicknameEdit.getText().toString());
			listener.activity.finish();
		} else {
			ToastUtil.showToast(listener.activity, result == null ? "没有可用网络，请稍后再试" : result.getMessage(), Toast.LENGTH_SHORT);
		}
	}
}
