package com.jaldania.account;

import android.widget.Toast;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.appconfig.TimeUtils;
import com.jaldania.screen.base.ToastUtil;

/**
 * Shows a reward toast when a package finishes. A false result shows nothing, and tryNum and
 * message are never read.
 */
class BagRewardToastB implements FinishCallback {
	BagRewardToastB(LuckyPackageManager luckyPackageManager) {
		this.manager = luckyPackageManager;
	}

	final LuckyPackageManager manager;

	@Override
	public void onFinish(boolean success, Long award, Integer tryNum, String message) {
		if (success) {
			ToastUtil.showToast(JaldaniaApplication.getContext(), "福袋完成，获得" + TimeUtils.toSeconds(award)
					+ "元宝奖励！", Toast.LENGTH_SHORT);
		}
	}
}
