/*
 * Completes the login started by LoginClickListener. On success it records analytics events,
 * clears lucky packages, broadcasts the login-success action, and refreshes the user info and the
 * home tab. On failure it records the failure reason and shows it. On both paths it re-enables the
 * login button and dismisses the loading dialog.
 */
package com.jaldania.screen;

import android.content.Intent;
import android.widget.Toast;

import com.jaldania.account.LuckyPackageManager;
import com.jaldania.account.ResultWithCodeCallback;
import com.jaldania.screen.base.ToastUtil;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

class MemberLoginCallback implements ResultWithCodeCallback {
    final LoginClickListener listener;

    MemberLoginCallback(LoginClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResultWithCode(boolean success, int code, String message) {
        if (success) {
            TCAgent.onEvent(this.listener.activity, "登录统计", "会员登录成功");
            TCAgent.onEvent(this.listener.activity, "会员统计", "老会员登录成功");
            Properties properties = new Properties();
            properties.setProperty("类型", "会员");
            StatService.trackCustomKVEvent(this.listener.activity, "member_login", properties);
            LuckyPackageManager.getInstance().clearPackages();
            // UserLoginReceiver listens for this action and reselects the current wallpaper
            // category.
            this.listener.activity.sendBroadcast(new Intent("com.jaldania.screen.ACTION_MSG_MEMBER_LOGIN_SUCCESS"));
            this.listener.activity.refreshUserInfo();
            this.listener.activity.homeTab.refreshData();
        } else {
            Map<String, Object> map = new HashMap();
            Properties properties = new Properties();
            // Properties rejects null values, so a null message is stored as an empty string in
            // both the map and the properties.
            if (message != null) {
                map.put("失败类型", message);
                properties.setProperty("失败类型", message);
            } else {
                map.put("失败类型", "");
                properties.setProperty("失败类型", "");
            }
            TCAgent.onEvent(this.listener.activity, "登录统计", "会员登录失败", map);
            StatService.trackCustomKVEvent(this.listener.activity, "member_loginerror", properties);
            ToastUtil.showToast(this.listener.activity, message, Toast.LENGTH_SHORT);
        }
        // This runs on both paths, so the button that LoginClickListener disabled is enabled again
        // whatever the outcome.
        this.listener.activity.loginLayout.findViewById(R.id.buttonOK).setEnabled(true);
        // The null check guards against addressDialog not yet being assigned, since
        // LoginClickListener sets it only after calling memberLogin.
        if (this.listener.activity.addressDialog != null) {
            this.listener.activity.addressDialog.dismiss();
        }
    }
}
