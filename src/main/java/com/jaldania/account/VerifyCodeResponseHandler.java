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
     * A negative result means no network. Only result 0 with total 0 counts as the code having
     * been sent. Anything else shows the server's message.
     */
    public void onResponse(int result, int total, String bin, final CommReply rsp) {
        if (result < 0) {
            if (this.callback != null) this.callback.onResult(false, "没有可用网络，请稍后再试");
        } else if (result == 0 && total == 0) {
            if (this.callback != null) this.callback.onResult(true, "验证码已经发出，请查收");
        } else {
            if (this.callback != null) this.callback.onResult(false, rsp.getMessage());
        }
    }
}
