/*
 * Receives the broadcast sent when a CPA task started from the lock screen finishes. On a
 * successful result it stores the new coin total in ServerConfig and shows a congratulation dialog
 * over the activity. The action string it checks is the one LuckyClickListener puts into the web
 * intent's "action" extra.
 */
package com.jaldania.screen.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.TimeUtils;
import com.jaldania.screen.address.MessageDialog;
import com.jaldania.util.DebugLog;

class CpaFinishReceiver extends BroadcastReceiver {
	
	final LockScreenJaldaniaActivity activity;

	CpaFinishReceiver(LockScreenJaldaniaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.info("", "LockScreenJaldaniaActivity onReceive() ACTION:" + intent.getAction());
		if (intent.getAction().equals("com.jaldania.screen.lockscreen.ACTION_LOCK_SCREEN_CPA_FINISH")) {
			// Only a true "result" extra counts, and a missing extra defaults to false, so nothing
			// is stored or shown without it.
			if (intent.getBooleanExtra("result", false)) {
				Long award = intent.getLongExtra("award", 0);
				Long total = intent.getLongExtra("total", 0);
				ServerConfig.setWinCoinCount(total);

				DebugLog.verbose("", String.format("award:%d, total:%d", award, total));
				
				MessageDialog mdg = new MessageDialog(activity, "恭喜您!", String.format("获取%d个元宝！",
					TimeUtils.toSeconds(award)));
				mdg.show();
				mdg.setOkText("知道了");
			}
		}
	}
}
