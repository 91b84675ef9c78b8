/*
 * Refreshes WelfareManager's welfare list from the server reply. A session-expired result reports
 * failure with the no-network message. On a reply with both codes 0, it sets the owner's
 * welfareList to the reply's list and saves it through DaoHelper before reporting success. Other
 * codes leave the list and storage untouched and report the server's message.
 */
package com.jaldania.account;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.database.DaoHelper;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.WelfareReply;
import com.jaldania.user.net.CommReply;

class WelfareListResponseHandler implements ResponseListener {
    final WelfareManager owner;
    final WelfareListCallback callback;
    WelfareListResponseHandler(WelfareManager owner, WelfareListCallback cb)
    {
        this.owner = owner;
        this.callback = cb;
    }

    public void onResponse(int resultCode, int replyCode, String message, final CommReply reply) {
        if (resultCode == NetBase.RESULT_SESSION_EXPIRED) {
            if (this.callback != null) this.callback.onWelfareList(false, "没有可用网络，请稍后再试");
        } else {
            WelfareReply welfareResp = (WelfareReply)reply;

            if (welfareResp.getReplyCode() == 0 && welfareResp.getResultCode() == 0) {
                // Both the in-memory list and the saved copy are replaced, not merged.
                owner.welfareList = welfareResp.getWelfareList();
                DaoHelper.getInstance(JaldaniaApplication.getContext()).setWelfareSavedList(owner.welfareList);
                if (this.callback != null)
                    this.callback.onWelfareList(true, "成功");
            } else {
                if (this.callback != null)
                    this.callback.onWelfareList(false, welfareResp.getMessage());
            }
        }
    }
}
