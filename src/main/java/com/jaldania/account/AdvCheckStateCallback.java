/*
 * Handles the advert state check reply. On success it applies any returned states and broadcasts a
 * data-changed intent when there were some, then records the check stamp and the done flag. A
 * session-expired result or error codes leave the stamp and the flag unchanged.
 */
package com.jaldania.account;

import android.content.Intent;

import com.jaldania.appconfig.ServerConfig;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.AdvCheckStateReply;
import com.jaldania.user.net.CommReply;
import com.jaldania.util.DebugLog;

class AdvCheckStateCallback implements ResponseListener {
    final AdvManager advManager;

    AdvCheckStateCallback(AdvManager advManager) {
        this.advManager = advManager;
    }

    @Override
    public void onResponse(int resultCode, int replyCode, String message, CommReply parsedResponse) {
        if (resultCode != NetBase.RESULT_SESSION_EXPIRED) {
            AdvCheckStateReply reply = (AdvCheckStateReply) parsedResponse;
            if ((reply.getResultCode() == 0) && (reply.getReplyCode() == 0)) {
                DebugLog.debug("", "CheckAdvState update, size:" + reply.getAdvResults().size());
                if (reply.getAdvResults().size() > 0) {
                    AdvDataManager.getInstance().updateAdvStates(reply.getAdvResults());
                    JaldaniaApplication jaldaniaApplication = JaldaniaApplication.getInstance();
                    jaldaniaApplication.sendBroadcast(new Intent("com.jaldania.application.ACTION_ADV_DATA_CHANGED"));
                }

                // These are saved even for an empty state list, so an empty reply still counts as
                // a completed check.
                ServerConfig.saveLastCheckAdvStamp();
                ServerConfig.setCheckAdvDone(true);
            }
        }
    }
}
