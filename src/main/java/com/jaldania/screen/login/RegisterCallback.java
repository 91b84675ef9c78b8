/*
 * Handles the result of upgrading the guest account to a registered member. On success it records
 * analytics, asks the lucky package manager to reply to the package of type 3 with a
 * RewardCallback, shows the loading dialog again, and logs the new member in with the same phone
 * and password through NewMemberLoginListener. On failure it records the error and shows it in a
 * toast. Either way, the OK button that RegisterPasswordClickListener disabled is re-enabled.
 */
package com.jaldania.screen.login;

import android.widget.Toast;

import com.jaldania.account.LuckyPackageManager;
import com.jaldania.account.PasswordCallback;
import com.jaldania.account.AccountManager;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.util.Md5Hasher;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

class RegisterCallback implements PasswordCallback {
	final RegisterPasswordClickListener registerPasswordListener;
	/**
	 * The plain password is kept only so the follow-up login can hash it the same way the upgrade
	 * request did.
	 */
	final String password;

	RegisterCallback(RegisterPasswordClickListener registerPasswordListener,String password) {
		this.registerPasswordListener = registerPasswordListener;
		this.password=password;

	}

	@Override
	public void onResult(boolean successful, String error) {

		if (successful) {
			TCAgent.onEvent(registerPasswordListener.activity,  "注册统计", "注册成功");
			
			Properties mtaProperties = new Properties();
			mtaProperties.setProperty("结果", "成功");
			StatService.trackCustomKVEvent(registerPasswordListener.activity, "register_success", mtaProperties);
			
			LuckyPackageManager.getInstance().replyPackageByCpaType(3, new RewardCallback(RegisterCallback.this));

			// The dialog is reused rather than created here; if the password screen never created
			// one, the login still runs without it.
			if (registerPasswordListener.activity.loadingDialog != null) {
				registerPasswordListener.activity.loadingDialog.show();
			}
			
			// The last flag is false here, while LoginButtonListener passes true; the phone comes
			// from the activity, which copied it earlier from RegisterPhoneActivity.
			AccountManager.getInstance().memberLogin(new NewMemberLoginListener(RegisterCallback.this),
					registerPasswordListener.activity.phone,
					Md5Hasher.getInstance().md5Hex(password),false);
		} else {
			Map tcparams = new HashMap();
			Properties mtaProperties = new Properties();

			if (error != null) {
				tcparams.put("失败类型", error);
				mtaProperties.setProperty("失败类型", error);
			} else {
				tcparams.put("失败类型", "");
				mtaProperties.setProperty("失败类型", "");
			}

			TCAgent.onEvent(registerPasswordListener.activity, "注册统计", "注册失败", tcparams);
			
			StatService.trackCustomKVEvent(registerPasswordListener.activity, "register_error", mtaProperties);
			ToastUtil.showToast(registerPasswordListener.activity, error, Toast.LENGTH_SHORT);
		}

		registerPasswordListener.activity.findViewById(R.id.buttonOK).setEnabled(true);
	}
}
