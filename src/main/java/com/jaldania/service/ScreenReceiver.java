package com.jaldania.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.jaldania.account.SyncTaskScheduler;
import com.jaldania.util.DebugLog;

/**
 * The receiver JaldaniaService registers for screen, power, call, notification and schedule
 * broadcasts.
 */
class ScreenReceiver extends BroadcastReceiver {

	final JaldaniaService service;

	ScreenReceiver(JaldaniaService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		DebugLog.debug("JaldaniaService", "ScreenReceiver action:" + action);
		if (action == null) {
			return;
		}

		if (Intent.ACTION_SCREEN_OFF.equals(action)
				|| "com.jaldania.screen.ACTION_SHOW_SCREENLOCK".equals(action)) {
			ScreenLockManager.getInstance().onScreenOff();
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			service.logScreenOn();
		} else if ("com.jaldania.screen.ACTION_CLICK_NOTIFICATION".equals(action)) {
			Intent top = service.getTopActivityIntent(service.getPackageName());
			if (top != null) {
				service.startActivityNewTask(top);
			}
		} else if ("com.jaldania.screen.ACTION_SCHEDULE_TASK_STATE".equals(action)) {
			// The daily alarm set by registerScheduleTask: timed sync.
			SyncTaskScheduler.getInstance().handleSyncTrigger(2);
		} else if ("com.jaldania.screen.service.ACTION_SERVICE_SCHEDULE_TRIGGER".equals(action)) {
			SyncTaskScheduler.getInstance().handleSyncTrigger(1);
		} else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
			String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			ScreenLockManager.getInstance().setInCall(state != null
					&& !TelephonyManager.EXTRA_STATE_IDLE.equals(state));
		} else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
			ScreenLockManager.getInstance().setInCall(true);
		}
	}
}
