/*
 * Handles the user base-info reply. A session-expired result reports failure with no reply.
 * Otherwise, a reply with both codes 0 stores the win-coin count and gold-pool coin value in
 * ServerConfig, marks the base-info update done, and passes the reply on as success. Any other
 * codes pass the reply on as failure with nothing stored.
 */
package com.jaldania.account;

import com.jaldania.appconfig.ServerConfig;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.UserBaseInfoReply;
import com.jaldania.user.net.CommReply;

class UserBaseInfoHandler implements ResponseListener {
    final AccountManager2 owner;
    final UserInfoCallback callback;
    UserBaseInfoHandler(AccountManager2 owner, UserInfoCallback cb)
    {
        this.owner = owner;
        this.callback = cb;
    }

    public void onResponse(int resultCode, int replyCode, String message, final CommReply reply) {
        if (resultCode == NetBase.RESULT_SESSION_EXPIRED) {
            if (this.callback != null) this.callback.onResult(false, null);
        } else {

            // The cast comes before the check, so every non-expired reply must be a
            // UserBaseInfoReply.
            UserBaseInfoReply userBaseInfoRsp = (UserBaseInfoReply) reply;
            if (userBaseInfoRsp.getResultCode() == 0 && userBaseInfoRsp.getReplyCode() == 0) {
                ServerConfig.setWinCoinCount(userBaseInfoRsp.getWincoin());
                ServerConfig.setGoldpoolCoinDouble(userBaseInfoRsp.getGoldPoolCoin());
                ServerConfig.setUpdateBaseInfoDone(true);
                if (this.callback != null) {
                    this.callback.onResult(true, userBaseInfoRsp);
                }
            } else {
                if (this.callback != null) {
                    this.callback.onResult(false, userBaseInfoRsp);
                }
            }
        }
    }
}
