/*
 * On boot it schedules the service to start one second later. On a package install it rebroadcasts
 * the package name. If that package matches an install record in PanningManager, it also marks the
 * app as installed, shows a toast, reports the install and drops the record. isServiceRunning then
 * checks the running-service list and starts JaldaniaService directly if it is missing.
 */
package com.jaldania.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.widget.Toast;

import com.jaldania.account.PanningHandleListener;
import com.jaldania.account.PanningManager;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.PanningDown;
import com.jaldania.user.action.param.PanningHandleRequest;
import com.jaldania.util.DebugLog;

import java.util.List;

/**
 * Handles boot and package-install broadcasts. Every broadcast it receives also makes sure
 * JaldaniaService is running.
 */
public class JaldaniaReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.info ("", "intent.Action:" + intent.getAction ());
		
		// Connectivity and user-present broadcasts have empty branches, but they still reach the
		// service check below.
		if (intent.getAction().equals (Intent.ACTION_BOOT_COMPLETED)) {
			restartService (context);
		}
		else if (intent.getAction ().equals (ConnectivityManager.CONNECTIVITY_ACTION)) {
		}
		else if(intent.getAction ().equals (Intent.ACTION_USER_PRESENT)){
		}
		else if(intent.getAction ().equals (Intent.ACTION_PACKAGE_ADDED)){
			Intent installIntent= new Intent("com.jaldania.screen.welfaredownloadactvity.ACTION_INSTALLED_PACKAGE");
			// An install broadcast's data URI has the form package:<name>, so the scheme-specific
			// part is the bare package name.
			String packagename=intent.getData().getSchemeSpecificPart();	
			DebugLog.info ("",  "packagename:" +packagename);
			installIntent.putExtra("packagename", packagename);
			// 广播新安装的包名
			context.sendBroadcast(installIntent);
			
			PanningManager panningManager = PanningManager.getInstance();
			PanningDown panning = panningManager.findInstallingRecord(packagename);
			// Only installs that PanningManager was tracking lead to the award report; any other
			// package stops after the rebroadcast.
			if (panning!=null) {
				ServerConfig.addPanningInstalledApp(packagename);
				
				Context cc = JaldaniaApplication.getContext();
				ToastUtil.showToast(cc, "安装成功", Toast.LENGTH_SHORT);
				
				panningManager.handleDownInstall(panning.getId(), PanningHandleRequest.HANDLE_DOWN_INSTALL, new PanningHandleListener() {
					
					@Override
					public void onResult(boolean success, String msg, Long awardWincoin, Long wincoin) {
						
					}
				});
				// The record is removed right after the report, so a later reinstall of the same
				// package is reported only if a new record is added.
				panningManager.removeInstallingRecord(packagename);
			}
		}
		
		if(isServiceRunning(context,JaldaniaService.class.getName()) == false) {
			DebugLog.debug ("", "LockScreenService dont running...");
			Intent theMainIntent = new Intent (context, JaldaniaService.class);
			context.startService (theMainIntent);
		} else {
			DebugLog.debug ("", "LockScreenService is running...");
		}
	}

	/**
	 * Scans the running services for a class name equal to serviceName. A match whose pid is 0
	 * does not count, because that service has no live process.
	 */
	public static boolean isServiceRunning (Context context, String serviceName) {
		boolean isRunning = false;
		ActivityManager am = (ActivityManager)context.getSystemService (Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices (Integer.MAX_VALUE);
		if (serviceList.size () <= 0) {
			return false;
		}
		for (int i=0; i<serviceList.size (); i++) {
			ActivityManager.RunningServiceInfo iService = serviceList.get (i);
			ComponentName mName = iService.service;
			DebugLog.verbose ("", "serviceList serviceName:" + mName.getClassName ());
			if (mName.getClassName ().equals (serviceName) && iService.pid != 0) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	/**
	 * Schedules the start instead of starting at once: a one-shot PendingIntent fires one second
	 * of uptime from now. ELAPSED_REALTIME does not wake a sleeping device, so the start may wait
	 * until the device wakes.
	 */
	protected void restartService (Context context) {
		DebugLog.debug ("", "BootCompletedReceiver restartService()");
		Intent startIntent = new Intent (context.getApplicationContext(), JaldaniaService.class);
		startIntent.setPackage (context.getPackageName ());
		PendingIntent pi = PendingIntent.getService (context.getApplicationContext(),
				1, startIntent, PendingIntent.FLAG_ONE_SHOT);
		AlarmManager mgr = (AlarmManager)context.getApplicationContext().getSystemService (Context.ALARM_SERVICE);
		mgr.set (AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime () + 1000, pi);
	}
}
