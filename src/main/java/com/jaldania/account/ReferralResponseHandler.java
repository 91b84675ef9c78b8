/*
 * Delivers a referral request's outcome to a UserInfoCallback. A session-expired result gives
 * failure with no reply. Unlike the generic handlers, the code check here uses the parameters
 * against NetBase.RESULT_OK and RESULT_DONE rather than fields of the reply object. Once past the
 * session check, the callback gets the typed reply whether it succeeded or not.
 */
package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.RefReply;
import com.jaldania.user.net.CommReply;

/**
 * Success needs resultCode 0 and replyCode 0; any other response reaches the callback as a failure,
 * with the reply cast to RefReply.
 */
class ReferralResponseHandler implements ResponseListener {
    final AccountManager2 owner;
    final UserInfoCallback callback;
    ReferralResponseHandler(AccountManager2 owner, UserInfoCallback cb)
    {
        this.owner = owner;
        this.callback = cb;
    }

    public void onResponse(int resultCode, int replyCode, String message, final CommReply reply) {
        if (resultCode == NetBase.RESULT_SESSION_EXPIRED) {
            if (this.callback != null) this.callback.onResult(false, null);
        } else {
            // The cast comes before the code check, so every non-expired response must carry a
            // RefReply or null.
            RefReply refereeRsp = (RefReply)reply;
            if (resultCode == NetBase.RESULT_OK && replyCode == NetBase.RESULT_DONE) {
                if (this.callback != null) this.callback.onResult(true, refereeRsp);
            } else {
                if (this.callback != null) {
                    this.callback.onResult(false, refereeRsp);
                }
            }
        }
    }
}
