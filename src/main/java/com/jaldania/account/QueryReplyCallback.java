/*
 * Maps the package-list reply from DonateManager2.loadCashhfPackages onto ReplyCallback.onReply.
 * Success needs the reply's own reply code and result code both to be 0; the method's code
 * arguments are not checked for this. A null callback drops the result.
 */
package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.net.CommReply;

class QueryReplyCallback implements ResponseListener {
    final DonateManager2 manager;
    final ReplyCallback callback;

    QueryReplyCallback(DonateManager2 manager, ReplyCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
        // An expired session gives failure with null before reply is touched.
        if (resultCode == NetBase.RESULT_SESSION_EXPIRED.intValue()) {
            if (callback != null) {
                callback.onReply(false, null);
            }
        } else if (reply.getReplyCode().intValue() == 0 && reply.getResultCode().intValue() == 0) {
            if (callback != null) {
                callback.onReply(true, reply);
            }
        } else if (callback != null) {
            // A failed reply is still passed on so the caller can read its codes.
            callback.onReply(false, reply);
        }
    }
}
