/*
 * Handles the result of an ad request made after login by setting AccountManager's account text
 * and signalling its handler with message codes.
 */
package com.jaldania.account;

import com.jaldania.application.JaldaniaApplication;
import com.tendcloud.tenddata.TCAgent;

class LoginAdvSyncHandler implements ActionCallback {
    final AccountManager accountManager;

    LoginAdvSyncHandler(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public void onResult(boolean success, Long uid, int code, int total) {
        // With online status 1, an analytics event is always recorded and the handler is signalled
        // only on failure. Statuses 6 and 7 signal on both outcomes.
        if (accountManager.getOnlineStatus() == 1) {
            if (!success) {
                accountManager.account = "没有可用网络，请稍后再试";
                TCAgent.onEvent(JaldaniaApplication.getContext(), "游客分析", "登录成功 拉分类 失败 = " + accountManager.account);
                accountManager.handler.sendEmptyMessage(4);
            } else {
                accountManager.account = "成功";
                TCAgent.onEvent(JaldaniaApplication.getContext(), "游客分析", "登录成功 拉分类 成功");
            }
        } else if (accountManager.getOnlineStatus() == 6 || accountManager.getOnlineStatus() == 7) {
            if (!success) {
                accountManager.account = "没有可用网络，请稍后再试";
                accountManager.handler.sendEmptyMessage(68);
            } else {
                accountManager.account = "成功";
                accountManager.handler.sendEmptyMessage(70);
            }
        }
        // user is cleared on every path, including online statuses that match neither branch.
        accountManager.user = null;
    }
}
