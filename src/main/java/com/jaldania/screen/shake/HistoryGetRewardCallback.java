/*
 * Result handler for claiming a package from the history list. On success it shows a short toast
 * with the reward passed through TimeUtils.toSeconds, on the application context; on failure
 * nothing is shown.
 */
package com.jaldania.screen.shake;

import android.widget.Toast;

import com.jaldania.account.FinishCallback;
import com.jaldania.appconfig.TimeUtils;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.base.ToastUtil;

class HistoryGetRewardCallback implements FinishCallback
{

	final HistoryAdapter adapter;

	HistoryGetRewardCallback(HistoryAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onFinish(boolean success, Long reward, Integer newTryTimes, String newNextTryTime)
	{
		if (success)
		{
			ToastUtil.showToast(JaldaniaApplication.getContext(), "福袋完成，获得" + TimeUtils.toSeconds(reward) + "元宝奖励！", Toast.LENGTH_SHORT);
		}
	}
}
