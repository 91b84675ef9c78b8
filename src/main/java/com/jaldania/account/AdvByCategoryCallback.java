/*
 * Handles the reply to a request for adverts by category. On success it stores the returned
 * categories and window adverts, reports the new-advert count to the optional listener, and
 * broadcasts a category-changed intent with count, direct key and category key. A session-expired
 * result or any nonzero result or reply code broadcasts a network error instead and reports
 * failure to the listener. directKey and categoryKey are taken from the request and passed back
 * unchanged.
 */
package com.jaldania.account;

import android.content.Intent;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.AdvPushReply;
import com.jaldania.user.net.CommReply;
import com.jaldania.util.DebugLog;

class AdvByCategoryCallback implements ResponseListener {

    final AdvManager advManager;
    final ActionCallback advListener;
    /**
     * A directKey of 0 makes updateWindowAdvs receive true for its flag.
     */
    final int directKey;
    final long categoryKey;

    AdvByCategoryCallback(AdvManager advManager, ActionCallback advListener, int directKey, long categoryKey) {
        this.advManager = advManager;
        this.advListener = advListener;
        this.directKey = directKey;
        this.categoryKey = categoryKey;
    }

    @Override
    public void onResponse(int resultCode, int replyCode, String message, CommReply parsedResponse) {
        if (resultCode == NetBase.RESULT_SESSION_EXPIRED) {
            JaldaniaApplication.getContext().sendBroadcast(new Intent("com.jaldania.application.ACTION_NET_ERROR"));
            if (advListener != null) {
                // Failure is reported as category -2 with a count and key of 0.
                advListener.onResult(false, -2L, 0, 0);
            }
        } else {
            DebugLog.debug("", "NetUpdateAdvByCategory update");
            AdvPushReply reply = (AdvPushReply) parsedResponse;
            if ((reply.getResultCode() == 0) && reply.getReplyCode() == 0) {
                AdvDataManager.getInstance().updateCategories(reply.getCategory());

                // The count stays 0 unless hasNewNetAdv finds something new in the reply; then it
                // is the full reply size. For example, 5 adverts of which one is new give a count
                // of 5.
                int count = 0;
                Long _category_id = categoryKey;
                if (reply.getAdv() != null && reply.getAdv().size() > 0) {
                    if (AdvDataManager.getInstance().hasNewNetAdv(reply.getAdv()))
                    {
                        count = reply.getAdv().size();
                    }
                    // The adverts are stored even when none are new; only the count depends on
                    // whether any are new.
                    AdvDataManager.getInstance().updateWindowAdvs(reply.getAdv(), _category_id, (directKey == 0));
                }

                // The push-advert update stamp is saved only for category 3.
                if (categoryKey == 3L) {
                    com.jaldania.appconfig.ServerConfig.saveLastUpdatePushAdvStamp();
                }

                if (advListener != null) {
                    advListener.onResult(true, _category_id, count, directKey);
                }

                Intent intent = new Intent("com.jaldania.application.ACTION_ADV_DATA_BY_CATEGORY_CHANGED");
                intent.putExtra("count", count);
                intent.putExtra("direct_key", directKey);
                intent.putExtra("category_key", _category_id);
                JaldaniaApplication.getContext().sendBroadcast(intent);
            } else {
                JaldaniaApplication.getContext().sendBroadcast(new Intent("com.jaldania.application.ACTION_NET_ERROR"));
                if (advListener != null) {
                    advListener.onResult(false, -2L, 0, 0);
                }
            }
        }
    }
}
