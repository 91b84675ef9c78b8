package com.jaldania.screen.engineer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetTestReceiver extends BroadcastReceiver {

	final EngineerTestActivity activity;

	NetTestReceiver(EngineerTestActivity engineertestactivity)
	{
		activity = engineertestactivity;
	}

	/**
	 * NetTestMain and NetTestService broadcast this action when a test starts, a case finishes or
	 * the run ends. Set after the refresh so the next report press shows the full report.
	 */
	public void onReceive(Context context, Intent intent)
	{
		if ("com.jaldania.test.net.NetTestMain".equals(intent.getAction())) {
			activity.refreshUi(false);
			activity.detailedReport = true;
		}
	}
}
