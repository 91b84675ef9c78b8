/*
 * Handles the reply to syncing the selected adverts: success clears the sync-needed flag, session
 * expiry only logs, and any other code leaves the flag set. Unlike its sibling handlers, it checks
 * the raw result and reply codes rather than a parsed reply.
 */
package com.jaldania.account;

import com.jaldania.appconfig.ServerConfig;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.net.CommReply;
import com.jaldania.util.DebugLog;

class SelectedAdvSyncCallback implements ResponseListener  {
    final AdvManager advManager;

    SelectedAdvSyncCallback(AdvManager advManager) {
        this.advManager = advManager;
    }

    @Override
    public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
        if (resultCode == NetBase.RESULT_SESSION_EXPIRED) {
            DebugLog.error("", "mNetAdvSelectObservable: reply NULL");
        } else if ((resultCode == 0) && (replyCode == 0)) {
            DebugLog.debug("", "sync selected adv success!");
            ServerConfig.setSyncAdvNeed(false);
        }
    }
}
