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
    public void onResponse(int statusCode, int subCode, String message, CommReply parsedResponse) {
        if (statusCode == NetBase.RESULT_SESSION_EXPIRED) {
            DebugLog.error("", "mNetAdvSelectObservable: reply NULL");
        } else if ((statusCode == 0) && (subCode == 0)) {
            DebugLog.debug("", "sync selected adv success!");
            ServerConfig.setSyncAdvNeed(false);
        }
    }
}
