/*
 * Handles a uid request reply only while online status is 5. Success stores the returned uid and
 * server time on AccountManager and signals 51. No usable reply signals 49, and a refusal signals
 * 50 with the server message.
 */
package com.jaldania.account;

import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.RegisterReply;
import com.jaldania.user.net.CommReply;

class UidCheckResponseHandler implements ResponseListener {
    final AccountManager accountManager;

    UidCheckResponseHandler(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
        if (accountManager.getOnlineStatus() == 5) {
            if (resultCode < 0) {
                accountManager.account = "没有可用网络，请稍后再试";
                accountManager.handler.sendEmptyMessage(49);
                return;
            }
            RegisterReply registerReply = (RegisterReply) reply;
            if (registerReply.getResultCode() == 0 && registerReply.getReplyCode() == 0) {
                // uid and loginTime are set before message 51 is sent, so they are filled when the
                // handler runs. On failure they keep their earlier values.
                accountManager.uid = registerReply.getUid();
                accountManager.loginTime = registerReply.getServerTime();
                accountManager.account = "成功";
                accountManager.handler.sendEmptyMessage(51);
                return;
            }
            accountManager.account = registerReply.getMessage();
            accountManager.handler.sendEmptyMessage(50);
        }
    }
}
