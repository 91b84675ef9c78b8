/*
 * Receives the result of the profile upload started during logout. Success clears UserProfile's
 * dirty and photo-changed flags so the same edits are not sent again; failure shows the server's
 * message.
 */
package com.jaldania.screen;

import android.widget.Toast;

import com.jaldania.account.UserInfoCallback;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.UserInfoUploadReply;
import com.jaldania.user.net.CommReply;

class LogoutUploadCallback implements UserInfoCallback {
    final LogoutClickListener listener;

    LogoutUploadCallback(LogoutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, CommReply reply) {
        if (success) {
            UserInfoUploadReply uploadReply = (UserInfoUploadReply) reply;
            UserProfile.setPhotoChanged(false);
            UserProfile.setDirty(false);
            return;
        }
        // A null reply is treated as no network, and a generic message is shown instead of reading
        // a message from the reply.
        ToastUtil.showToast(this.listener.activity, reply == null ? "没有可用网络，请稍后再试" : reply.getMessage(), Toast.LENGTH_SHORT);
    }
}
