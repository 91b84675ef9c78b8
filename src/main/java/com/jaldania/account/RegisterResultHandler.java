/*
 * Turns a registration reply into a RegisterCallback result, and does nothing when listener is
 * null.
 */
package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.RegisterReply;
import com.jaldania.user.net.CommReply;

class RegisterResultHandler implements ResponseListener {
    final AccountManager accountManager;
    final RegisterCallback listener;

    RegisterResultHandler(AccountManager accountManager, RegisterCallback listener) {
        this.accountManager = accountManager;
        this.listener = listener;
    }

    @Override
    public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
        // Only RESULT_SESSION_EXPIRED is treated as no reply here. Any other resultCode, including
        // other negative values, reaches the cast below.
        if (resultCode == NetBase.RESULT_SESSION_EXPIRED) {
            if (listener != null) {
                listener.onResult(false, "没有可用网络，请稍后再试");
            }
        } else {
            RegisterReply registerReply = (RegisterReply) reply;
            // Success checks the reply's result code together with the replyCode argument. A
            // result code of -4 maps to the no-network text, and other failures forward the server
            // message.
            if (registerReply.getResultCode() == 0 && replyCode == 0) {
                if (listener != null) {
                    listener.onResult(true, registerReply.getMessage());
                }
            } else if (registerReply.getResultCode() == -4) {
                if (listener != null) {
                    listener.onResult(false, "没有可用网络，请稍后再试");
                }
            } else if (listener != null) {
                listener.onResult(false, registerReply.getMessage());
            }
        }
    }
}
