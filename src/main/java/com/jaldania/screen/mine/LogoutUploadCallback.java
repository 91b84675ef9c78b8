/*
 * Gets the result of the profile upload started during logout. Success clears photoUpdated and
 * dataChanged; failure shows a fixed no-network message when reply is null, otherwise
 * reply.getMessage().
 */
package com.jaldania.screen.mine;

import android.widget.Toast;

import com.jaldania.account.UserInfoCallback;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.UserInfoUploadReply;
import com.jaldania.user.net.CommReply;

class LogoutUploadCallback implements UserInfoCallback {

	final LogoutConfirmClickListener parent;

	LogoutUploadCallback(LogoutConfirmClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(boolean result, CommReply reply) {
		if (result) {
			UserInfoUploadReply uploadRet = (UserInfoUploadReply) reply;
			parent.listener.activity.photoUpdated = false;
			parent.listener.activity.dataChanged = false;
		} else {
			ToastUtil.showToast(parent.listener.activity,
					reply == null ? "没有可用网络，请稍后再试" : reply.getMessage(), Toast.LENGTH_SHORT);
		}
	}

}
