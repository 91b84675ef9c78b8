/*
 * Maps a password-change reply to a ResetPasswordCallback result with fixed texts, and skips the
 * call when listener is null.
 */
package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.ResetPwdReply;
import com.jaldania.user.net.CommReply;

class ResetPasswordResponseHandler implements ResponseListener {
    final AccountManager accountManager;
    final ResetPasswordCallback listener;

    ResetPasswordResponseHandler(AccountManager accountManager, ResetPasswordCallback listener) {
        this.accountManager = accountManager;
        this.listener = listener;
    }

    @Override
    public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
        // Only RESULT_SESSION_EXPIRED returns early here. Any other resultCode is read from the
        // reply object.
        if (resultCode == NetBase.RESULT_SESSION_EXPIRED) {
            if (listener != null) {
                listener.onResult(false, "没有可用网络，请稍后再试");
            }
        } else {
            ResetPwdReply resetPwdReply = (ResetPwdReply) reply;
            // The checks run in order. Both codes 0 report the changed text, result 0 with reply
            // -2 reports a wrong old password, result -4 reports no network, and anything else
            // forwards the server message. Here replyCode is read from the reply object, not taken
            // from the argument.
            if (resetPwdReply.getResultCode() == 0 && resetPwdReply.getReplyCode() == 0) {
                if (listener != null) {
                    listener.onResult(true, "密码已修改");
                }
            } else if (resetPwdReply.getResultCode() == 0 && resetPwdReply.getReplyCode() == -2) {
                if (listener != null) {
                    listener.onResult(false, "原密码错误");
                }
            } else if (resetPwdReply.getResultCode() == -4) {
                if (listener != null) {
                    listener.onResult(false, "没有可用网络，请稍后再试");
                }
            } else if (listener != null) {
                listener.onResult(false, resetPwdReply.getMessage());
            }
        }
    }
}
