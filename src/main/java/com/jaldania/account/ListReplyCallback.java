package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.net.CommReply;

/**
 * Reports success only when both codes are zero. Otherwise the reply is passed on as failure.
 */
class ListReplyCallback implements ResponseListener {
    final DonateManager2 manager;
    final ReplyCallback callback;

    ListReplyCallback(DonateManager2 manager, ReplyCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(int respCode, int userID, String key, CommReply response) {
        // An expired session reports failure with a null reply.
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
