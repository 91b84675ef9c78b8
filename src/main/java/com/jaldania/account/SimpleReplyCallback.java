package com.jaldania.account;

import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.net.CommReply;

/**
 * Success requires both codes to be zero. There is no session-expired branch, and with a null
 * callback the reply is not read.
 */
class SimpleReplyCallback implements ResponseListener {
    final DonateManager2 manager;
    final ReplyCallback callback;

    SimpleReplyCallback(DonateManager2 manager, ReplyCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(int respCode, int userID, String key, CommReply response) {
        if (callback != null) {
            if (response.getReplyCode().intValue() == 0 && response.getResultCode().intValue() == 0) {
                this.callback.onReply(true, response);
            } else {
                callback.onReply(false, response);
            }
        }
    }
}
