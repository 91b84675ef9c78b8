/*
 * Handles a registration reply only while AccountManager's online status is 3, setting its account
 * text and signalling its handler. It sends 17 when there is no usable reply, 19 on success and 18
 * on a refused registration. Replies in other statuses change nothing.
 */
package com.jaldania.account;

import com.jaldania.appconfig.TextBundle;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.RegisterReply;
import com.jaldania.user.net.CommReply;
import com.tendcloud.tenddata.TCAgent;

class RegisterResponseHandler implements ResponseListener {
    final AccountManager accountManager;

    RegisterResponseHandler(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
        if (accountManager.getOnlineStatus() == 3) {
            if (resultCode < 0) {
                accountManager.account = "没有可用网络，请稍后再试";
                // The analytics text logs the constant NetBase.RESULT_SESSION_EXPIRED, not the
                // received resultCode.
                TCAgent.onEvent(JaldaniaApplication.getContext(), "游客分析", "回应注册 没有可用网络，请稍后再试 code=" + NetBase.RESULT_SESSION_EXPIRED);
                accountManager.handler.sendEmptyMessage(17);
                return;
            }
            RegisterReply registerReply = (RegisterReply) reply;
            // Only success replaces user, so both failure paths leave the previous user in place.
            if (registerReply.getReplyCode() == 0 && registerReply.getResultCode() == 0) {
                // A fresh TextBundle replaces user and holds only the new uid.
                accountManager.user = new TextBundle();
                accountManager.user.uid = registerReply.getUid();
                accountManager.account = "成功";
                TCAgent.onEvent(JaldaniaApplication.getContext(), "游客分析", "回应注册 注册成功");
                accountManager.handler.sendEmptyMessage(19);
                return;
            }
            accountManager.account = registerReply.getMessage();
            // This event reuses the no-network text even for a server refusal, so only the two
            // codes in it tell the cases apart.
            TCAgent.onEvent(JaldaniaApplication.getContext(), "游客分析", "回应注册 没有可用网络，请稍后再试 replyCode=" + registerReply.getReplyCode() + " resultCode=" + registerReply.getResultCode());
            accountManager.handler.sendEmptyMessage(18);
        }
    }
}
