/*
 * Turns a reply into a UserInfoCallback result. A session-expired resultCode gives failure with a
 * null reply. Otherwise it is success only when the reply object's own result and reply codes are
 * both 0, and the reply is passed along in either case.
 */
package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.net.CommReply;

class GenericResponseHandler implements ResponseListener {
    final AccountManager2 owner;
    final UserInfoCallback callback;
    GenericResponseHandler(AccountManager2 owner, UserInfoCallback cb)
    {
        this.owner = owner;
        this.callback = cb;
    }

    public void onResponse(int resultCode, int replyCode, String message, final CommReply reply) {
        if (resultCode == NetBase.RESULT_SESSION_EXPIRED) {
            if (this.callback != null) this.callback.onResult(false, null);
        } else {
            // Codes are read from the reply object, not the parameters, so a reply must be present
            // here.
            if (reply.getResultCode() == 0 && reply.getReplyCode() == 0) {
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
