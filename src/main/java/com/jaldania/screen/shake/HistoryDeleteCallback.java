/*
 * Completion handler for a single delete from the valid-history list. Unless the activity is
 * finishing, it dismisses and drops the loading dialog, then shows a success or failure toast; the
 * list is not reloaded here.
 */
package com.jaldania.screen.shake;

import android.widget.Toast;

import com.jaldania.account.ResultCallback;
import com.jaldania.screen.base.ToastUtil;

class HistoryDeleteCallback implements ResultCallback
{

	final HistoryAdapter adapter;

	HistoryDeleteCallback(HistoryAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onResult(boolean success, String errorMsg)
	{
		if (!adapter.activity.isFinishing())
		{
			if (adapter.activity.loadingDialog != null)
			{
				adapter.activity.loadingDialog.dismiss();
				adapter.activity.loadingDialog = null;
			}
			if (success)
			{
				ToastUtil.showToast(adapter.activity, "删除成功", Toast.LENGTH_SHORT);
			}
			else
			{
				ToastUtil.showToast(adapter.activity, "删除失败", Toast.LENGTH_SHORT);
			}
		}
	}
}
