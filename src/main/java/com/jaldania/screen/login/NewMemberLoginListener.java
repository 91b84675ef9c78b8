/*
 * Receives the result of the automatic login that RegisterCallback starts right after a successful
 * guest upgrade. On success it records new-member analytics, finishes the phone registration
 * screen through its static instance, dismisses the loading dialog and finishes the password
 * screen, closing the whole registration flow. On failure it records the message, dismisses the
 * dialog and shows the message in a toast, leaving the password screen open. This listener does
 * not touch the OK button, because RegisterCallback re-enables it.
 */
package com.jaldania.screen.login;

import android.widget.Toast;

import com.jaldania.account.ResultWithCodeCallback;
import com.jaldania.screen.base.ToastUtil;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

class NewMemberLoginListener implements ResultWithCodeCallback {
    final  RegisterCallback registerCallback;

    NewMemberLoginListener(RegisterCallback registerCallback) {
        this.registerCallback = registerCallback;
    }

    @Override
    public void onResultWithCode(boolean successful, int code, String message) {
        if (successful) {
            Properties mtaProperties = new Properties();
            mtaProperties.setProperty("类型", "新会员");
            StatService.trackCustomKVEvent(registerCallback.registerPasswordListener.activity, "member_login", mtaProperties);

            TCAgent.onEvent(registerCallback.registerPasswordListener.activity,  "登录统计", "新会员登录成功");
            TCAgent.onEvent(registerCallback.registerPasswordListener.activity,  "会员统计", "新会员登录成功");



            // The phone screen stays in the back stack while the password screen is shown; the
            // null check skips this when no instance is recorded.
            if (RegisterPhoneActivity.instance != null) {
                RegisterPhoneActivity.instance.finish();
            }
            if (registerCallback.registerPasswordListener.activity.loadingDialog != null) {
                registerCallback.registerPasswordListener.activity.loadingDialog.dismiss();
            }
            registerCallback.registerPasswordListener.activity.finish();
        } else {
        	Map tcparams = new HashMap();
			Properties mtaProperties = new Properties();

			if (message != null) {
				tcparams.put("失败类型", message);
				// The StatService property uses a different key from the TCAgent parameter, and a
				// null message becomes an empty string, which Properties accepts.
				mtaProperties.setProperty("新会员登录失败", message);
			} else {
				tcparams.put("失败类型", "");
				mtaProperties.setProperty("新会员登录失败", "");
			}

			TCAgent.onEvent(registerCallback.registerPasswordListener.activity, "登录统计", "新会员登录失败", tcparams);
			
			StatService.trackCustomKVEvent(registerCallback.registerPasswordListener.activity, "member_loginerror", mtaProperties);
            
            if (registerCallback.registerPasswordListener.activity.loadingDialog != null) {
                registerCallback.registerPasswordListener.activity.loadingDialog.dismiss();
            }
            ToastUtil.showToast(registerCallback.registerPasswordListener.activity, message, Toast.LENGTH_SHORT);
        }
    }
}
