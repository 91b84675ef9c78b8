/*
 * Ends the save started by ProfileSaveClickListener; the activity finishes in both branches.
 */
package com.jaldania.screen.mine;

import android.widget.Toast;

import com.jaldania.account.UserInfoCallback;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.UserInfoUploadReply;
import com.jaldania.user.net.CommReply;

class ProfileUploadCallback implements UserInfoCallback {

	final ProfileSaveClickListener parent;

	ProfileUploadCallback(ProfileSaveClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(boolean result, CommReply reply) {
		if (result) {
			UserInfoUploadReply uploadRet = (UserInfoUploadReply) reply;
			// Clearing both flags marks the edits as uploaded.
			parent.activity.photoUpdated = false;
			parent.activity.dataChanged = false;
			parent.activity.finish();
		} else {
			// The flags stay set on failure; a null reply shows the fixed no-network text,
			// otherwise reply.getMessage().
			ToastUtil.showToast(parent.activity,
					reply == null ? "没有可用网络，请稍后再试" : reply.getMessage(), Toast.LENGTH_SHORT);
			parent.activity.finish();
		}
	}

}
