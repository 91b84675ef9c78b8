/*
 * Handles the reply that lists the selected wallpaper adverts. On success they are added to the
 * local store with a true flag, preloaded, and a local-data-changed broadcast is sent. Session
 * expiry or error codes do nothing beyond the log line.
 */
package com.jaldania.account;

import android.content.Intent;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.AdvActiveReply;
import com.jaldania.user.net.CommReply;
import com.jaldania.util.DebugLog;

class SelectedWallpaperCallback implements ResponseListener {

    final AdvManager advManager;

    SelectedWallpaperCallback(AdvManager advManager) {
        this.advManager = advManager;
    }

    @Override
    public void onResponse(int resultCode, int replyCode, String message, CommReply parsedResponse) {

        if (resultCode != NetBase.RESULT_SESSION_EXPIRED) {
            DebugLog.debug("", "NetGetSelectedWallpaper update");
            AdvActiveReply reply = (AdvActiveReply) parsedResponse;
            if ((reply.getResultCode() == 0) && (reply.getReplyCode() == 0)) {
                AdvDataManager.getInstance().addLocalAdvs(reply.getAdvs(), true);
                AdvDataManager.getInstance().preloadAdvList(reply.getAdvs());
                JaldaniaApplication.getInstance().sendBroadcast(new Intent("com.jaldania.application.ACTION_ADV_LOCAL_DATA_CHANGED"));
            }
        }
    }
}
