/*
 * Reports a gold-pool reply to GoldpoolResultCallback, judged by the reply's own codes, with no
 * session-expired branch.
 */
package com.jaldania.account;

import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.goldpool.GoldpoolReply;
import com.jaldania.user.net.CommReply;

class GoldpoolReplyCallback implements ResponseListener {
    final GoldpoolManager manager;
    final GoldpoolResultCallback callback;

    GoldpoolReplyCallback(GoldpoolManager manager, GoldpoolResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
        // With a null callback nothing happens, so a successful GoldpoolReply is not stored in the
        // manager either.
        if (callback != null) {
            if (reply.getReplyCode().intValue() == 0 && reply.getResultCode().intValue() == 0) {
                // Other successful reply types reach the callback without being stored.
                if (reply instanceof GoldpoolReply) {
                    manager.goldpoolReply = (GoldpoolReply) reply;
                }
                this.callback.onGoldpoolResult(true, reply);
            } else {
                callback.onGoldpoolResult(false, reply);
            }
        }
    }
}
