/*
 * Handles a reply that carries advert details by id. Each advert is logged, then the same list
 * updates first the network advert store and then the local one, and a data-changed broadcast
 * follows. Session expiry, error codes or an empty or null list change nothing except for a log
 * line.
 */
package com.jaldania.account;

import android.content.Intent;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.AdvInfoByIdReply;
import com.jaldania.user.data.Adv;
import com.jaldania.user.net.CommReply;
import com.jaldania.util.DebugLog;

class AdvInfoCallback implements ResponseListener {
    final AdvManager advManager;

    AdvInfoCallback(AdvManager advManager) {
        this.advManager = advManager;
    }

    @Override
    public void onResponse(int resultCode, int replyCode, String message, CommReply parsedResponse) {
        if (resultCode != NetBase.RESULT_SESSION_EXPIRED) {
            AdvInfoByIdReply reply = (AdvInfoByIdReply) parsedResponse;
            if ((reply.getResultCode() == 0) && (reply.getReplyCode() == 0)) {

                if (reply.getAdvs() != null && reply.getAdvs().size() > 0) {
                    DebugLog.debug("", "GetAdvInfo() size:" + reply.getAdvs().size());

                    for (Adv adv : reply.getAdvs()) {
                        AdvDataManager.logAdv("update_Advs()", adv);
                    }
                    AdvDataManager.getInstance().updateNetAdvs(reply.getAdvs());
                    AdvDataManager.getInstance().updateLocalAdvs(reply.getAdvs());

                    JaldaniaApplication.getContext().sendBroadcast(new Intent("com.jaldania.application.ACTION_ADV_DATA_CHANGED"));
                } else {
                    DebugLog.debug("", "GetAdvInfo () size:0");
                }
            }
        }
    }
}
