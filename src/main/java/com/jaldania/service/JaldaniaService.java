/*
 * Long-lived background service that keeps the lock screen running. onCreate registers
 * ScreenReceiver for screen, power, call, alarm and app-defined actions, goes foreground with a
 * persistent notification, creates a keyguard lock, schedules a daily alarm and starts the
 * uninstall observer. onStartCommand then turns the system keyguard off or on from the saved
 * preference and restarts the log timer. ScreenReceiver and ServiceHandler are both built with
 * this service. The package-private methods logScreenOn, uploadHeartBeat and startLockScreen are
 * not called within this class.
 */
package com.jaldania.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.AlarmClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.jaldania.account.AdvDataManager;
import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.R;
import com.jaldania.screen.lockscreen.LockScreenJaldaniaActivity;
import com.jaldania.user.data.Adv;
import com.jaldania.user.log.BranchInfoManager;
import com.jaldania.user.log.LogManager;
import com.jaldania.user.net.NetParam;
import com.jaldania.util.DebugLog;
import com.jaldania.util.MyApkObserver;
import com.jaldania.util.SysInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class JaldaniaService extends Service {
	public static JaldaniaService instance = null;
	public static boolean lockScreenStarted = false;

	/**
	 * Delay in milliseconds before message 3 fires after startLogTimer; 15000 ms is the "15 s"
	 * shown in its log line.
	 */
	private final int logTimerDelay = 15000;
	private final int heartbeatInterval = 60000;
	private final int scheduleInterval = 60000*5;
	private final int uploadInterval = 60000*6;
	KeyguardManager.KeyguardLock keyguardLock = null;
	static int startCount = 0;
	PhoneStateListener phoneListener;

	@Override
	public IBinder onBind (Intent arg0) {
		return null;
	}

	@Override
	public void onConfigurationChanged (Configuration newConfig) {
		super.onConfigurationChanged (newConfig);
		DebugLog.debug ("JaldaniaService", "LockScreenService onConfigurationChanged()");
	}

	@Override
	public void onCreate () {
		super.onCreate ();
		startCount = 0;
		DebugLog.debug ("JaldaniaService", "onCreate()");

		IntentFilter filter = new IntentFilter ();
		filter.addAction (Intent.ACTION_SCREEN_OFF);
		filter.addAction (Intent.ACTION_SCREEN_ON);
		filter.addAction ("com.jaldania.screen.ACTION_SHOW_SCREENLOCK");
		filter.addAction (Intent.ACTION_POWER_CONNECTED);
		filter.addAction (Intent.ACTION_POWER_DISCONNECTED);
		filter.addAction ("com.jaldania.screen.ACTION_CLICK_NOTIFICATION");
		filter.addAction ("com.jaldania.screen.service.ACTION_SERVICE_SCHEDULE_TRIGGER");
		filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
		filter.addAction(AlarmClock.ACTION_SET_ALARM);
		filter.addAction("com.jaldania.screen.ACTION_SCHEDULE_TASK_STATE");
		// Paired with unregisterReceiver in onDestroy. The filter mixes system actions with
		// app-defined ones sent by this service's own PendingIntents, such as the notification
		// click and the daily schedule broadcast.
		registerReceiver (screenReceiver, filter);

		//调整优先级
		startForegroundCompat();

		//锁屏状态
		KeyguardManager km = (KeyguardManager)getSystemService (KEYGUARD_SERVICE);
		// One keyguard lock serves the whole lifetime of the service. onStartCommand toggles it
		// and onDestroy re-enables it, so both rely on onCreate having run first.
		keyguardLock = km.newKeyguardLock ("screen");

		ScreenLockManager.getInstance().register(this);

		instance = this;

		LogManager.logCheck("JaldaniaService.onCreate");
		LogManager.logHeartBeat(true);
		
		String url = NetParam.URL_LOG_APP_UNINSTALL;
		// Runs on every onCreate. Because the request code and intent are the same each time, the
		// alarm manager replaces the earlier alarm instead of adding another.
		registerScheduleTask();
		
		String uid = UserProfile.getUid();
		// A missing uid becomes an empty string, so the URL reads ?uid=&uidcode=… instead of
		// containing null.
		if (uid == null)
			uid = "";

		//注册程序卸载 监听
		if((Build.VERSION.SDK_INT) < 17) {
			// Below API 17 no user serial is passed. From API 17 on, getUserSerial supplies one,
			// which is null if the reflection fails.
			apkObserverId = MyApkObserver.getInstance().init(
					null,
					url + "?uid=" + uid + "&uidcode=" + SysInfo.getUidCode(),
                    MyApkObserver.getInstance().resolved,
					MyApkObserver.getInstance().resolvedComponent,
                    MyApkObserver.getInstance().shouldRestart());
		}

		else {
			String serialnumber = getUserSerial();
			apkObserverId = MyApkObserver.getInstance().init(
					serialnumber,
					url + "?uid=" + uid + "&uidcode=" + SysInfo.getUidCode(),
                    MyApkObserver.getInstance().resolved,
					MyApkObserver.getInstance().resolvedComponent,
                    MyApkObserver.getInstance().shouldRestart());
		}
	}

    private int apkObserverId = -1;

	/**
	 * Looks up Process.myUserHandle and UserManager.getSerialNumberForUser by reflection and
	 * returns the serial as a decimal string. Any of the four caught reflection exceptions leaves
	 * the result null.
	 */
	private String getUserSerial() {
		// 通过反射获取当前用户的序列号
		String number = null;
		Object userManager = getSystemService(Context.USER_SERVICE);
		if (userManager == null) {
			return null;
		}
		try {
			Method myUserHandleMethod = android.os.Process.class
					.getMethod("myUserHandle", (Class<?>[]) null);
			Object myUserHandle = myUserHandleMethod.invoke(
					android.os.Process.class, (Object[]) null);
			Method getSerialNumberForUser = userManager.getClass()
					.getMethod("getSerialNumberForUser",
							myUserHandle.getClass());
			long userSerial = (Long) getSerialNumberForUser.invoke(
					userManager, myUserHandle);
			number = String.valueOf(userSerial);
		} catch (NoSuchMethodException e) {

		} catch (IllegalArgumentException e) {

		} catch (IllegalAccessException e) {

		} catch (InvocationTargetException e) {

		}
		return number;
	}
	
	@Override
	public void onDestroy () {
		DebugLog.debug ("JaldaniaService", "LockScreenService onDestroy()");
		LogManager.addToHeartBeatHistory("JaldaniaService.onDestroy()");

		super.onDestroy ();
		startCount = 0;
		// Passing false ends foreground state but leaves the notification posted. Re-enabling the
		// keyguard hands locking back to the system once this service is gone.
		stopForeground(false);
		keyguardLock.reenableKeyguard ();
		unregisterReceiver (screenReceiver);
	}

	@Override
	public int onStartCommand (Intent intent, int flags, int startId) {
		DebugLog.debug ("JaldaniaService", "LockScreenService onStartCommand() intent:" + intent + "; startId:"
				+ startId + ", uid:" + UserProfile.getUid () + ", time:"
				+ ServerConfig.getLastCheckVersionAdvStamp ());
		// The preference is read on each start command, so a change takes effect the next time the
		// service is started.
		if(PreferenceBase.isLockScreenEnabled()) {
			keyguardLock.disableKeyguard ();
		} else {
			keyguardLock.reenableKeyguard ();
		}

		LogManager.logCheck("JaldaniaService.onStartCommand");
		startLogTimer();

		// START_STICKY asks the system to recreate the service after killing it. That restart may
		// pass a null intent, which here is only logged.
		return START_STICKY;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onTaskRemoved (Intent rootIntent) {
		DebugLog.debug ("JaldaniaService", "LockScreenService onTaskRemoved()");
		LogManager.addToHeartBeatHistory("JaldaniaService.onTaskRemoved()");

		super.onTaskRemoved (rootIntent);
	}

	Handler handler = new ServiceHandler(this);

    private void startForegroundCompat() {
        DebugLog.verbose("JaldaniaService", "Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
        try {
            DebugLog.verbose("JaldaniaService", "startForgroundCompat");
            Intent notificationIntent = new Intent("com.jaldania.screen.ACTION_CLICK_NOTIFICATION");
            // Tapping the notification sends the app-defined click broadcast that screenReceiver
            // is registered for.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent, 0);

            Notification notification;
            
            @SuppressWarnings("deprecation")
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.drawable.ic_launcher).setTicker ("财神，您好！").setContentTitle ("财神锁屏")
            .setContentText ("财神锁屏——养眼聚财的创意锁屏").setContentIntent (pendingIntent);
            builder.setOngoing(true);
            if (Build.VERSION.SDK_INT >= 17){
                builder.setShowWhen(false);
            }

            // build() and the priority field exist from API 16 on; older versions fall back to the
            // deprecated getNotification().
            if (Build.VERSION.SDK_INT >= 16) {
                builder.setPriority (Notification.PRIORITY_MIN);
                notification = builder.build();
                notification.priority = Notification.PRIORITY_MIN;
            }
            else
                notification = builder.getNotification();
            // These flags stop the notification from being swiped away or cleared while the
            // service runs in the foreground.
            notification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT
                    | Notification.FLAG_FOREGROUND_SERVICE;
            this.startForeground(3451, notification);
        } catch (Exception e) {
            DebugLog.error("JaldaniaService", e.toString());
        }
    }

	private void startLogTimer() {
		// Removing any pending message 3 first keeps at most one timer queued, and each call
		// pushes the timer 15 s out. For example, calls at 0 s and 10 s produce a single firing,
		// at 25 s.
		handler.removeMessages (3);
		DebugLog.debug ("JaldaniaService", String.format ("startLogTimer, next is %d s later", logTimerDelay/1000));
		handler.sendEmptyMessageDelayed (3, logTimerDelay);
	}
	
	private void stopLogTimer() {
		DebugLog.debug ("JaldaniaService", String.format ("stopLogTimer, remove MSG_LOG_TIMER_LOOP"));
		handler.removeMessages (3);
	}

	final void logScreenOn() {
		startLogTimer();
		Adv a = AdvDataManager.getInstance().getScreenAdv();
		if (a != null) {
			LogManager.logLightUp (a.getId());
		}
		else {
			DebugLog.error ("JaldaniaService", "log for Screen-On error: invalid adv info");
		}
	}

	private BroadcastReceiver screenReceiver = new ScreenReceiver(this);

	final void uploadHeartBeat() {
		//整合上传内容：获取分公司编号
		BranchInfoManager branchInfoManager = BranchInfoManager.getInstance();
		branchInfoManager.upload();

		// The timer is cancelled before the heartbeat is logged, so no queued message 3 fires
		// after an upload until startLogTimer runs again.
		stopLogTimer();
		LogManager.logHeartBeat();
	}

	/**
	 * Starts the lock-screen activity if none exists. Otherwise it refreshes the existing one with
	 * the adv it shows and brings it back to the front.
	 */
	final void startLockScreen() {
		if (LockScreenJaldaniaActivity.instance == null) {
			Intent theMainIntent = new Intent (this, LockScreenJaldaniaActivity.class);
			theMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			DebugLog.info ("JaldaniaService", "LockScreenJaldaniaActivity startActivity!");
			startActivity (theMainIntent);
			// Set to true on the first launch here; nothing in this class sets it back.
			if (lockScreenStarted == false) {
				lockScreenStarted = true;
			}
		}
		else {
			LockScreenJaldaniaActivity.instance.refreshScreenAdv(LockScreenJaldaniaActivity.currentAdvIndex);
			LockScreenJaldaniaActivity.instance.requestClose ();
		}
	}

	protected void registerScheduleTask(){

		Intent scheduleIntent = new Intent("com.jaldania.screen.ACTION_SCHEDULE_TASK_STATE");
		PendingIntent pendingIntent = PendingIntent.getBroadcast (this, 1, scheduleIntent, 0);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
		String currentDateTime = sdf.format(new Date()); // 当前时间
		Calendar calendar = Calendar.getInstance();
		DebugLog.debug("", String.format("registerScheduleTask() now time:%s", sdf.format(calendar
				.getTime())));
		// 定时为明天凌晨2时
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		// Only the day and the hour change, so the minutes and seconds stay as they are now.
		// Called at 15:42:10, the first alarm fires the next day at 02:42:10 and then once a day
		// after that.
		calendar.set(Calendar.HOUR_OF_DAY, 2);
		
		Date date = calendar.getTime();
		DebugLog.debug("", String.format("registerScheduleTask() trigger time:%s", sdf.format(date)));

		AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 
			AlarmManager.INTERVAL_DAY, pendingIntent);

	}

	public Intent getTopActivityIntent(String packageName) {
		Intent startIntent = null;
		String[] className = new String[1];
		// A one-element array carries the class name out of findTopActivityClass alongside its
		// boolean result.
		boolean find = findTopActivityClass(packageName, className);
		if (find) {
			try {
				DebugLog.debug("UTIL", "className:" + className[0]);
				// Class.forName resolves through this app's class loader. A class that this app
				// cannot load throws, and the intent falls back to MainActivity.
				Class<?> cls = Class.forName(className[0]);
				startIntent = new Intent(this, cls);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				startIntent = new Intent(this, MainActivity.class);
			}
			// These flags reuse an existing instance at the top of its task and clear the
			// activities above it, instead of stacking a new copy.
			startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else {
			// If no task matched, the launch intent of this app's own package is returned,
			// whatever packageName was passed.
			startIntent = getPackageManager().getLaunchIntentForPackage(this.getPackageName());
		}

		return startIntent;
	}

	public void startActivityNewTask(Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public boolean findTopActivityClass(String packageName, String[] classNamesReturn) {
		boolean find = false;
		ActivityManager manager = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> apps = manager.getRunningAppProcesses();
		// The number of running processes caps how many tasks are returned; with 12 processes, at
		// most 12 tasks are scanned.
		List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(apps.size());
		for (ActivityManager.RunningTaskInfo info : list) {
			// Only the top activity of each task is compared, and the first task whose top
			// activity belongs to packageName wins.
			if (!info.topActivity.getPackageName().equals(packageName)) {
				continue;
			}
			find = true;
			DebugLog.debug("UTIL", "packageName:" + info.topActivity.getPackageName());
			DebugLog.debug("UTIL", "className:" + info.topActivity.getClassName());
			classNamesReturn[0] = info.topActivity.getClassName();
			break;
		}
		if (!find) {
			DebugLog.debug("UTIL", "no found");
		}
		return find;
	}
}
