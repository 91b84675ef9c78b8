package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.net.CommReply;

/**
 * Reports success only when the reply and result codes are both zero. Any other reply is passed on
 * as failure.
 */
class FetchReplyCallback implements ResponseListener {
    final DonateManager2 manager;
    final ReplyCallback callback;

    FetchReplyCallback(DonateManager2 manager, ReplyCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(int respCode, int userID, String key, CommReply response) {
        // An expired session gives failure with null, and response is never read.
        if (respCode == NetBase.RESULT_SESSION_EXPIRED.intValue()) {
            if (callback != null) {
                callback.onReply(false, null);
            }
        } else if (response.getReplyCode().intValue() == 0 && response.getResultCode().intValue() == 0) {
            if (callback != null) {
                callback.onReply(true, response);
            }
        } else if (callback != null) {
            callback.onReply(false, response);
        }
    }
}
