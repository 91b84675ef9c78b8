/*
 * Sets a repeating hourly wake-up alarm and runs background update jobs each time it fires. How
 * often each job runs depends on how many alarms have fired so far. start registers the broadcast
 * PendingIntent with AlarmManager. onAlarmTrigger reads and bumps a trigger count kept through
 * JaldaniaInfo and hands it to triggerTasks, which tests it against several divisors
 * independently.
 */
package com.jaldania.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.JaldaniaInfo;
import com.jaldania.manager.AppManager;
import com.jaldania.manager.ShakeTreeManager;
import com.jaldania.manager.VersionManager;
import com.jaldania.manager.WallpaperManager;
import com.jaldania.net.log.LogManager;
import com.jaldania.util.Trace;

// 定时任务
public class ScheduleTask {

	// alarm触发间隔，1小时
	private static final int ALARM_TRIGGER_TIME = 60 * 60 * 1000;// 1h

	public static final String ACTION_SERVICE_SCHEDULE_TRIGGER = "com.jaldania.screen.service.ACTION_SERVICE_SCHEDULE_TRIGGER";

	private static final String tag = "ScheduleTask";

	/**
	 * Created lazily by getInstance; syncInit is synchronized so threads racing on the first call
	 * still end with one instance.
	 */
	private static ScheduleTask instance = null;

	private static synchronized void syncInit() {
		if (instance == null) {
			instance = new ScheduleTask();
		}
	}

	public static ScheduleTask getInstance() {
		if (instance == null) {
			syncInit();
		}
		return instance;
	}

	private static AlarmManager mAlarm;

	/**
	 * The context argument is unused. With request code 0 and FLAG_UPDATE_CURRENT a repeated start
	 * reuses the same PendingIntent, so setRepeating replaces the earlier alarm. The first time is
	 * the current elapsedRealtime, so it fires at once.
	 */
	public void start(Context context) {

		// 使用以开机时间为基准的时钟，设备睡眠时也会唤醒设备触发
		Intent alarm_It = new Intent(ACTION_SERVICE_SCHEDULE_TRIGGER);
		PendingIntent alarm_Intent = PendingIntent.getBroadcast(
				JaldaniaApplication.getContext(), 0, alarm_It,
				PendingIntent.FLAG_UPDATE_CURRENT);

		// 得到AlarmManager实例
		mAlarm = (AlarmManager) JaldaniaApplication.getContext()
				.getSystemService(Context.ALARM_SERVICE);

		// 以ALARM_TRIGGER_TIME作为固定时间间隔，定时发送任务广播
		mAlarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime(), ALARM_TRIGGER_TIME,
				alarm_Intent);
	}

	public void onAlarmTrigger(Intent intent) {

		Trace.d("", "onAlarmTrigger()");

		// 记录alarm到底触发了多少次
		int triggerCount = JaldaniaInfo.getAlarmTriggerCount();

		// The first alarm ever (count 0) runs no job and only stores 1; the next runs
		// triggerTasks(1) and stores 2.
		if (triggerCount > 0) {
			int passed_hours = triggerCount;// 已经过去 h
			triggerTasks(passed_hours);
		}
		triggerCount++;
		JaldaniaInfo.setAlarmTriggerCount(triggerCount);
	}

	// 根据时间，执行定时任务
	protected void triggerTasks(int passed_hours) {

		// The checks are not exclusive: passed_hours 154 runs the log, 2-hour, 7-hour and 22-hour
		// blocks but not the 27-hour one. The % 1 test is always true, so logs run on every call.
		Trace.d("", "trigger_task passed_house:" + passed_hours);

		// 上报日志
		if (passed_hours % 1 == 0) {
			Trace.d("yifeng", String.format(
					"taskUploadLogNormal called, serverTime %d s",
					JaldaniaInfo.getServerTime() / 1000));
			// 检查服务器如果有新版本的log规则，重新下载log规则文件
			LogManager.logUpdate();
			// 上传log日志
			LogManager.logUpload();
		}
		if (passed_hours % 2 == 0) {
			// 检测设置
			Trace.d("", "trigger_task updateConfigInfo");
			AppManager.getInstance().updateConfigInfo(null);
		}
		if (passed_hours % 7 == 0) {
			// 检测广告
			Trace.d("", "trigger_task getAdvsByPushCategory");
			WallpaperManager
					.getInstance()
					.getWallpaperByCategory(
							3L, null,
							18, null);
		}
		if (passed_hours % 22 == 0) {
			// 检测本地存储的广告是否下架了
			Trace.d("", "trigger_task checkAdvsState");
			WallpaperManager.getInstance().checkWallpaperStatus();

			// 检测摇钱树记录
			Trace.d("", "trigger_task getUnreplyLuckyHistory");
			ShakeTreeManager.getInstance().getUnreplyLuckyHistory(null);
		}
		if (passed_hours % 27 == 0) {
			// 检测版本升级
			Trace.d("", "trigger_task checkVersion");
			VersionManager.getInstance().updateRemoteVersionInfo(null);
		}

	}
}
