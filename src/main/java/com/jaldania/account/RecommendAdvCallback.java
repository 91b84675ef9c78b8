/*
 * Handles the recommended-advert reply. It compares the reply's version with the stored one, saves
 * the new version, stores the list, and reports success with the fixed category key 5 to the
 * listener and to a category-changed broadcast. A session-expired result or error codes broadcast
 * a network error and report failure with category -2.
 */
package com.jaldania.account;

import android.content.Intent;

import com.jaldania.appconfig.ServerConfig;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.AdvRecommendReply;
import com.jaldania.user.data.RecommendAdvPojo;
import com.jaldania.user.net.CommReply;
import com.jaldania.util.DebugLog;

import java.util.List;

class RecommendAdvCallback implements ResponseListener {
    final AdvManager advManager;
    final ActionCallback advListener;
    final int directKey;

    RecommendAdvCallback(AdvManager advManager, ActionCallback advListener, int directKey) {
        this.advManager = advManager;
        this.advListener = advListener;
        this.directKey = directKey;
    }

    @Override
    public void onResponse(int resultCode, int replyCode, String message, CommReply parsedResponse) {
        if (resultCode == NetBase.RESULT_SESSION_EXPIRED) {
            JaldaniaApplication.getInstance().sendBroadcast(new Intent("com.jaldania.application.ACTION_NET_ERROR"));
            if (advListener != null) {
                advListener.onResult(false, -2L,0 , 0);
            }
        }
        else {
            DebugLog.debug("", "NetUpdateRecommendAdv update");
            AdvRecommendReply reply = (AdvRecommendReply) parsedResponse;
            if ((reply.getResultCode() == 0) && reply.getReplyCode() == 0 ) {
                int count = 0;
                int _direct_key = directKey;
                Long _category_key = 5L;

                Long version = reply.getRecommendVersion();
                // A version change forces the direct key to 0, so updateRecommendList receives
                // true and listeners see 0. For example, stored version 7, reply version 8 and
                // directKey 1 give 0, while equal versions keep 1.
                if (!version.equals(ServerConfig.getRecommendVersion())) {
                    _direct_key = 0;
                }

                // Saved after the comparison, so the next reply is compared against this version.
                ServerConfig.setRecommendVersion(version);

                List<RecommendAdvPojo> reco = reply.getRecommendAdvs();
                if (reco != null && reco.size() > 0) {
                    AdvDataManager.getInstance().updateRecommendList(reco, (_direct_key == 0));
                    // The count is the list size whether or not the version changed, and it stays
                    // 0 for a null or empty list.
                    count = reco.size();
                }
                if (advListener != null) {
                    advListener.onResult(true, _category_key, count, _direct_key);
                }

                Intent intent = new Intent("com.jaldania.application.ACTION_ADV_DATA_BY_CATEGORY_CHANGED");
                intent.putExtra("count", count);
                intent.putExtra("direct_key", _direct_key);
                intent.putExtra("category_key", _category_key);
                JaldaniaApplication.getInstance().sendBroadcast(intent);

            }
            else
            {
                JaldaniaApplication.getInstance().sendBroadcast(new Intent("com.jaldania.application.ACTION_NET_ERROR"));
                if (advListener != null) {
                    advListener.onResult(false, -2L, 0 ,0);
                }
            }
        }
    }
}
