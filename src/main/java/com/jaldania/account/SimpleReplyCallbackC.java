/*
 * Passes the loadVirtualList reply to ReplyCallback, succeeding only when its reply code and
 * result code are both 0.
 */
package com.jaldania.account;

import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.net.CommReply;

class SimpleReplyCallbackC implements ResponseListener {
    final DonateManager2 manager;
    final ReplyCallback callback;

    SimpleReplyCallbackC(DonateManager2 manager, ReplyCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
        if (callback != null) {
            // There is no session-expired check: the reply is read directly, and a null callback
            // means it is never read at all.
            if (reply.getReplyCode().intValue() == 0 && reply.getResultCode().intValue() == 0) {
                this.callback.onReply(true, reply);
            } else {
                callback.onReply(false, reply);
            }
        }
    }
}
