/*
 * Listens for the app's installed-package broadcast while the download screen is open and relabels
 * its button to open when the reported package is the one this screen offers.
 */
package com.jaldania.screen.welfare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.jaldania.screen.R;
import com.jaldania.util.DebugLog;

class InstalledPackageReceiver extends BroadcastReceiver {
	final WelfareDownloadActivity activity;
	InstalledPackageReceiver(WelfareDownloadActivity activity){
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.debug("", "onReceive: " + intent.getAction());
		if ("com.jaldania.screen.welfaredownloadactvity.ACTION_INSTALLED_PACKAGE".equals(intent
				.getAction())) {
			String packageName = intent.getStringExtra("packagename");
			DebugLog.debug("", "packageName: " + packageName + "; cur packagename:" 
					+ activity.panning.getDown().getApkPackageName());
			// Only the label changes here; the button tag, which decides the click action, is
			// reset the next time updateButton runs, for example in onResume.
			if (packageName.equals(activity.panning.getDown().getApkPackageName())) {
				((TextView) activity.findViewById(R.id.textViewDownload)).setText("打开");
			} else {
				DebugLog.debug("", "dont match! cur packagename:" + activity.panning.getDown().getApkPackageName());
			}
		}
	}
}
