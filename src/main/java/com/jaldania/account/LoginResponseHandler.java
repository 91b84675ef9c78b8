/*
 * Handles the reply to a login only while AccountManager's online status is 1, and ignores replies
 * in any other status. Success restores ad data, fills the pending user bundle and the stored
 * account with the returned uid and session, saves the login stamp and signals 3. A negative
 * resultCode signals 1 and a refused login signals 2, and both of these clear user after sending.
 */
package com.jaldania.account;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.appconfig.Account;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.action.param.LoginReply;
import com.jaldania.user.net.CommReply;
import com.tendcloud.tenddata.TCAgent;

class LoginResponseHandler implements ResponseListener {
    final AccountManager accountManager;

    LoginResponseHandler(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
        if (accountManager.getOnlineStatus() == 1) {
            if (resultCode < 0) {
                accountManager.account = "没有可用网络，请稍后再试";
                // The event text carries the constant NetBase.RESULT_SESSION_EXPIRED, not the
                // resultCode that was received.
                TCAgent.onEvent(JaldaniaApplication.getContext(), "游客分析", "回应登录 没有可用网络，请稍后再试 code=" + NetBase.RESULT_SESSION_EXPIRED);
                accountManager.handler.sendEmptyMessage(1);
                accountManager.user = null;
                return;
            }
            LoginReply loginReply = (LoginReply) reply;
            // Both codes in the reply must be zero. Otherwise the server message becomes account.
            if (loginReply.getReplyCode() == 0 && loginReply.getResultCode() == 0) {
                TCAgent.onEvent(JaldaniaApplication.getContext(), "游客分析", "回应登录 登录成功 开始拉数据");
                AdvDataManager.getInstance().restoreData();
                // user is dereferenced here, so it must still be set. Only the failure paths clear
                // it. uid and account both receive the uid.
                accountManager.user.uid = loginReply.getUid();
                accountManager.user.account = loginReply.getUid();
                accountManager.user.session = loginReply.getSession();
                accountManager.user.utag = loginReply.getUtag();
                // The stored account name receives the uid, matching user.account.
                Account.setAccount(loginReply.getUid());
                Account.setSession(loginReply.getSession());
                Account.saveLastLoginStamp();
                accountManager.account = "成功";
                accountManager.handler.sendEmptyMessage(3);
                return;
            }
            accountManager.account = loginReply.getMessage();
            TCAgent.onEvent(JaldaniaApplication.getContext(), "游客分析", "回应登录 " + accountManager.account + " replyCode=" + loginReply.getReplyCode() + " resultCode=" + loginReply.getResultCode());
            accountManager.handler.sendEmptyMessage(2);
            accountManager.user = null;
        }
    }
}
