/*
 * Broadcast receiver for the valid-history screen. On any broadcast it logs and dismisses the
 * loading dialog if one exists; it reloads the packages only when the action equals
 * LuckyPackageManager.ACTION_UNREPLY_CHANGED.
 */
package com.jaldania.screen.shake;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldania.account.LuckyPackageManager;
import com.jaldania.util.DebugLog;

class HistoryReceiver extends BroadcastReceiver
{
	final TryLuckHistoryActivity activity;

	HistoryReceiver(TryLuckHistoryActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		DebugLog.info("", "TryLuckHistoryActivity onReceive() ACTION:" + intent.getAction());
		// This log reads validPackages.size(), so the list must be non-null whenever a broadcast
		// arrives.
		DebugLog.info("", "mPosition:" + activity.count + "; history.size:" + activity.validPackages.size());

		if (activity.loadingDialog != null)
		{
			activity.loadingDialog.dismiss();
		}

		if (intent.getAction().equals(LuckyPackageManager.ACTION_UNREPLY_CHANGED))
		{
			activity.loadPackages();
		}
	}
}
