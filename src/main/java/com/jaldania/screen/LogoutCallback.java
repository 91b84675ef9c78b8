/*
 * Handles the server's reply to a logout request made from LogoutClickListener. On success it
 * records analytics events, finishes MainActivity through its static instance, thanks the user and
 * finishes the listener's activity. On failure it shows the message and records a failure event
 * that carries the message.
 */
package com.jaldania.screen;

import android.widget.Toast;

import com.jaldania.account.SimpleCallback;
import com.jaldania.screen.base.ToastUtil;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

class LogoutCallback implements SimpleCallback {
    final LogoutClickListener listener;

    LogoutCallback(LogoutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, String message) {
        if (success) {
            TCAgent.onEvent(this.listener.activity, "登录统计", "会员登出成功");
            Properties properties = new Properties();
            properties.setProperty("会员登出", "成功");
            StatService.trackCustomKVEvent(this.listener.activity, "member_logout", properties);
            MainActivity.instance.finish();
            ToastUtil.showToast(this.listener.activity, "感谢您的使用！", Toast.LENGTH_SHORT);
            this.listener.activity.finish();
            return;
        }
        // On failure the activity stays open, so the user can try again.
        ToastUtil.showToast(this.listener.activity, message, Toast.LENGTH_SHORT);
        Map<String, Object> map = new HashMap();
        Properties properties = new Properties();
        // Properties.setProperty rejects null values, so a null message is recorded as an empty
        // string in both the map and the properties.
        if (message != null) {
            map.put("失败类型", message);
            properties.setProperty("失败类型", message);
        } else {
            map.put("失败类型", "");
            properties.setProperty("失败类型", "");
        }
        StatService.trackCustomKVEvent(this.listener.activity, "member_logouterror", properties);
        TCAgent.onEvent(this.listener.activity, "登录统计", "会员登出失败", map);
    }
}
