/*
 * Reports the reward of the lucky package that RegisterCallback claims after registration. Only a
 * successful result shows a toast, with the reward converted by TimeUtils.toSeconds; a failure is
 * ignored silently.
 */
package com.jaldania.screen.login;

import android.widget.Toast;

import com.jaldania.account.FinishCallback;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.appconfig.TimeUtils;
import com.jaldania.screen.base.ToastUtil;

class RewardCallback implements FinishCallback {
	final RegisterCallback registerCallback;

	RewardCallback(RegisterCallback registerCallback) {
		this.registerCallback = registerCallback;
	}

	@Override
	public void onFinish(boolean successful, Long reward, Integer displayReward, String packageName) {
		if (successful) {
			// The application context lets the toast show even after the registration screens have
			// finished.
			ToastUtil.showToast(JaldaniaApplication.getContext(),"福袋完成，获得"+ TimeUtils.toSeconds(reward)+"元宝奖励！",Toast.LENGTH_SHORT);
		}
	}
}
