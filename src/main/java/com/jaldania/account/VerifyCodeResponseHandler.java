package com.jaldania.account;

import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.net.CommReply;

class VerifyCodeResponseHandler implements ResponseListener {
    final AccountManager owner;
    final ChangeCallback callback;
    VerifyCodeResponseHandler(AccountManager owner, ChangeCallback cb)
    {
        this.owner = owner;
        this.callback = cb;
    }

    /**
     * A negative resultCode means no network. Only resultCode 0 with replyCode 0 counts as the
     * code having been sent. Anything else shows the server's message.
     */
    public void onResponse(int resultCode, int replyCode, String message, final CommReply reply) {
        if (resultCode < 0) {
            if (this.callback != null) this.callback.onResult(false, "没有可用网络，请稍后再试");
        } else if (resultCode == 0 && replyCode == 0) {
            if (this.callback != null) this.callback.onResult(true, "验证码已经发出，请查收");
        } else {
            if (this.callback != null) this.callback.onResult(false, reply.getMessage());
        }
    }
}
