package com.jaldania.account;

import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.goldpool.GoldpoolReply;
import com.jaldania.user.net.CommReply;

/**
 * Success requires both codes to be zero, and only a GoldpoolReply is cached on the manager. With
 * a null callback nothing happens, not even caching.
 */
class GoldpoolReplyCallback implements ResponseListener {
    final GoldpoolManager manager;
    final GoldpoolResultCallback callback;

    GoldpoolReplyCallback(GoldpoolManager manager, GoldpoolResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(int respCode, int userID, String key, CommReply response) {
        if (callback != null) {
            if (response.getReplyCode().intValue() == 0 && response.getResultCode().intValue() == 0) {
                if (response instanceof GoldpoolReply) {
                    manager.goldpoolReply = (GoldpoolReply) response;
                }
                this.callback.onGoldpoolResult(true, response);
            } else {
                callback.onGoldpoolResult(false, response);
            }
        }
    }
}
