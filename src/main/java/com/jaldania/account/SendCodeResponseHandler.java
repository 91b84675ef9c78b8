/*
 * Forwards a send-code reply to a ResultCallback2.
 */
package com.jaldania.account;

import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.net.CommReply;

class SendCodeResponseHandler implements ResponseListener {
    final AccountManager accountManager;
    final ResultCallback2 listener;

    SendCodeResponseHandler(AccountManager accountManager, ResultCallback2 listener) {
        this.accountManager = accountManager;
        this.listener = listener;
    }

    @Override
    public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
        // A negative resultCode gives the no-network text. Both codes zero report success with the
        // server message, and anything else reports failure with the server message. A null
        // listener turns every case into a no-op.
        if (resultCode < 0) {
            if (listener != null) {
                listener.onResult(false, "没有可用网络，请稍后再试");
            }
        } else if (resultCode == 0 && replyCode == 0) {
            if (listener != null) {
                listener.onResult(true, reply.getMessage());
            }
        } else if (listener != null) {
            listener.onResult(false, reply.getMessage());
        }
    }
}
