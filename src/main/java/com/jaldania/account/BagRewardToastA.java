package com.jaldania.account;

import android.widget.Toast;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.appconfig.TimeUtils;
import com.jaldania.screen.base.ToastUtil;

/**
 * Shows a reward toast when a package finishes. A false result shows nothing, and rewardPonds and
 * desc are never read.
 */
class BagRewardToastA implements FinishCallback {
	BagRewardToastA(LuckyPackageManager luckyPackageManager) {
		this.manager = luckyPackageManager;
	}

	final LuckyPackageManager manager;

	@Override
	public void onFinish(boolean result, Long packageId, Integer rewardPonds, String desc) {
		if (result) {
			ToastUtil.showToast(JaldaniaApplication.getContext(), "福袋完成，获得" + TimeUtils.toSeconds(packageId)
					+ "元宝奖励！", Toast.LENGTH_SHORT);
		}
	}
}
