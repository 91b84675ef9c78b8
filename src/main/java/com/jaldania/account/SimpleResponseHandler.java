/*
 * Turns a reply into a UserInfoCallback result. A session-expired resultCode gives failure with a
 * null reply. Otherwise it is success only when the reply's own reply and result codes are both 0,
 * and the reply is handed over either way.
 */
package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.net.CommReply;

class SimpleResponseHandler implements ResponseListener {
    final AccountManager2 owner;
    final UserInfoCallback callback;
    SimpleResponseHandler(AccountManager2 owner, UserInfoCallback cb)
    {
        this.owner = owner;
        this.callback = cb;
    }

    public void onResponse(int resultCode, int replyCode, String message, final CommReply reply) {
        if (resultCode == NetBase.RESULT_SESSION_EXPIRED) {
            if (this.callback != null) this.callback.onResult(false, null);
        } else {
            // The codes come from the reply object, so the reply must be non-null whenever the
            // session has not expired.
            if (reply.getReplyCode() == 0 && reply.getResultCode() == 0) {
                if (this.callback != null) {
                    this.callback.onResult(true, reply);
                }
            } else {
                if (this.callback != null) {
                    this.callback.onResult(false, reply);
                }
            }
        }
    }
}
