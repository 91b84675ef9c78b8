package com.jaldania.account;

import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.net.CommReply;

/**
 * Turns a verify-code reply into a VerifyCallback result. With a null listener the reply is
 * dropped.
 */
class VerifyCodeResponseHandler2 implements ResponseListener {
    final AccountManager accountManager;
    final VerifyCallback listener;

    VerifyCodeResponseHandler2(AccountManager accountManager, VerifyCallback listener) {
        this.accountManager = accountManager;
        this.listener = listener;
    }

    @Override
    public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
        // A negative resultCode gives the no-network text. Success needs both resultCode and replyCode
        // to be zero; any other case forwards the server message.
        if (resultCode < 0) {
            if (listener != null) {
                listener.onResult(false, "没有可用网络，请稍后再试");
            }
        } else if (resultCode == 0 && replyCode == 0) {
            if (listener != null) {
                listener.onResult(true, "验证码正确");
            }
        } else if (listener != null) {
            listener.onResult(false, reply.getMessage());
        }
    }
}
