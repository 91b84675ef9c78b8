/*
 * Receives the result of a member login started from the login button. On success it records
 * analytics events, clears the lucky package list, broadcasts the member-login-success action and
 * finishes the login screen. On failure it records the failure message and shows it as a toast.
 * Both outcomes end by re-enabling the OK button and dismissing the loading dialog.
 */
package com.jaldania.screen.login;

import android.content.Intent;
import android.widget.Toast;

import com.jaldania.account.LuckyPackageManager;
import com.jaldania.account.ResultWithCodeCallback;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

class MemberLoginListener implements ResultWithCodeCallback {
	final LoginButtonListener loginButtonListener;

	MemberLoginListener(LoginButtonListener loginButtonListener) {
		this.loginButtonListener = loginButtonListener;
	}

	@Override
	public void onResultWithCode(boolean successful, int code, String message) {
	
		if (successful) {
		 	TCAgent.onEvent(loginButtonListener.activity,  "登录统计", "会员登录成功");
			TCAgent.onEvent(loginButtonListener.activity,"会员统计","老会员登录成功");
			
			Properties mtaProperties = new Properties();
		    mtaProperties.setProperty("类型", "会员");
		    StatService.trackCustomKVEvent(loginButtonListener.activity, "member_login", mtaProperties);
		    
			LuckyPackageManager.getInstance().clearPackages();

			loginButtonListener.activity.sendBroadcast(new Intent("com.jaldania.screen.ACTION_MSG_MEMBER_LOGIN_SUCCESS"));
			loginButtonListener.activity.finish();

		} else {
			Map tcparams = new HashMap();
			Properties mtaProperties = new Properties();

			// A null message is recorded as an empty string, because Properties, being a
			// Hashtable, rejects null values.
			if (message != null) {
				tcparams.put("失败类型", message);
				mtaProperties.setProperty("失败类型", message);
			} else {
				tcparams.put("失败类型", "");
				mtaProperties.setProperty("失败类型", "");
			}

			TCAgent.onEvent(loginButtonListener.activity,  "登录统计", "会员登录失败",tcparams);
			
			StatService.trackCustomKVEvent(loginButtonListener.activity, "member_loginerror", mtaProperties);
			ToastUtil.showToast(loginButtonListener.activity, message, Toast.LENGTH_SHORT);
		}

		// Runs after either branch; finish only schedules the close, so the view is still
		// reachable on success.
		loginButtonListener.activity.findViewById(R.id.buttonOK).setEnabled(true);
		// LoginButtonListener creates the dialog after issuing the login call, so it is
		// null-checked here.
		if (loginButtonListener.activity.loadingDialog != null) {
			loginButtonListener.activity.loadingDialog.dismiss();
		}
	}
}
