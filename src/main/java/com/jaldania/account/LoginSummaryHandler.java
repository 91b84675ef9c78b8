/*
 * Receives the outcome of a fetch after login and signals AccountManager's handler: 6 on success,
 * or 4 on failure after clearing user.
 */
package com.jaldania.account;

import android.widget.Toast;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.net.CommReply;
import com.tendcloud.tenddata.TCAgent;

class LoginSummaryHandler implements LoginCallback {
    final AccountManager accountManager;

    LoginSummaryHandler(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public void onResult(boolean success, CommReply reply) {
        if (success) {
            TCAgent.onEvent(JaldaniaApplication.getContext(), "游客分析", "登录成功 拉总表 成功");
            accountManager.handler.sendEmptyMessage(6);
        } else {
            // A toast and an analytics event appear only when the reply carries a message. A null
            // reply still clears user and signals 4.
            if (reply != null && reply.getMessage() != null) {
                ToastUtil.showToast(JaldaniaApplication.getContext(), reply.getMessage(), Toast.LENGTH_SHORT);
                TCAgent.onEvent(JaldaniaApplication.getContext(), "游客分析", "登录成功 拉总表 失败 = " + reply.getMessage());
            }
            accountManager.user = null;
            accountManager.handler.sendEmptyMessage(4);
        }
    }
}
