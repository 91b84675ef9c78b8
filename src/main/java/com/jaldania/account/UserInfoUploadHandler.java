/*
 * Handles the reply to a user-info upload. Past the session-expired check, the reply is cast to
 * UserInfoUploadReply. When both codes are 0 and the reply marks the profile full (1),
 * LuckyPackageManager.replyPackageByCpaType is called with type 4 and a LuckyBagFinishListener for
 * its toast, and the callback then gets success. Other codes report failure together with the
 * reply.
 */
package com.jaldania.account;

import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.UserInfoUploadReply;
import com.jaldania.user.net.CommReply;

class UserInfoUploadHandler implements ResponseListener {
    final AccountManager2 owner;
    final UserInfoCallback callback;
    UserInfoUploadHandler(AccountManager2 owner, UserInfoCallback cb)
    {
        this.owner = owner;
        this.callback = cb;
    }

    public void onResponse(int resultCode, int replyCode, String message, final CommReply reply) {
        if (resultCode == NetBase.RESULT_SESSION_EXPIRED) {
            if (this.callback != null) this.callback.onResult(false, null);
        } else {
            UserInfoUploadReply userInfoResp = (UserInfoUploadReply) reply;

            if (userInfoResp.getReplyCode() == 0 && userInfoResp.getResultCode() == 0) {
                if (userInfoResp.getFull() == 1) {
                    LuckyPackageManager.getInstance().replyPackageByCpaType(4, new LuckyBagFinishListener(this));
                }
                if (this.callback != null) {
                    this.callback.onResult(true, userInfoResp);
                }
            } else {
                if (this.callback != null) {
                    this.callback.onResult(false, userInfoResp);
                }
            }
        }
    }
}
