/*
 * Delete result handler for the expired list. On success it shows a toast, fetches the expired
 * packages again with getPackagesByStatus(false), and posts message 1 so the handler refreshes the
 * adapter. On failure it shows the error message, and it dismisses the loading dialog in both
 * cases.
 */
package com.jaldania.screen.shake;

import android.widget.Toast;

import com.jaldania.account.LuckyPackageManager;
import com.jaldania.account.ResultCallback;
import com.jaldania.screen.base.ToastUtil;

class InvalidHistoryDeleteCallback implements ResultCallback
{
	final TryLuckInvalidHistoryActivity activity;

	InvalidHistoryDeleteCallback(TryLuckInvalidHistoryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResult(boolean success, String errorMsg)
	{
		if (success)
		{
			ToastUtil.showToast(activity, "删除成功！", Toast.LENGTH_SHORT);
			activity.invalidPackages = LuckyPackageManager.getInstance().getPackagesByStatus(false);
			activity.handler.sendEmptyMessage(1);
		}
		else
		{
			ToastUtil.showToast(activity, "失败， " + errorMsg, Toast.LENGTH_SHORT);
		}
		if (activity.loadingDialog != null)
		{
			activity.loadingDialog.dismiss();
		}
	}
}
