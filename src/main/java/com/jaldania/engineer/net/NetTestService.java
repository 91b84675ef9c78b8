/*
 * Polls NetTestMain.isRunning() on a background thread every CHECK_TIME_GAP milliseconds and
 * broadcasts ACTION_NET_TEST_RUNNING_NOTIFY once the run is no longer running, so the screen can
 * show the final results. Each onStartCommand starts a new polling thread.
 */
package com.jaldania.engineer.net;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.util.Trace;

/**
 * 利用轮询实现检测网络测试是否运行完成的服务
 */
public class NetTestService extends Service {

	public static final String		INTENT_STR_ACTION	= "com.jaldania.test.net.START_SERVICE";

	private static final String		TAG					= "NetTestService";
	private static final int		CHECK_TIME_GAP		= 600;				// ms

	/**
	 * 不断检测测试运行是否完成
	 */
	public void checkStatus() {
		(new Thread(new Runnable() {
			public void run() {
				int loopCnt = 0;
				Trace.d(TAG, "checkStatus - start check");
				Context context = JaldaniaApplication.getContext();
				// Without an application context no broadcast can be sent, so it gives up before
				// polling.
				if (context == null) {
					Trace.e(TAG, "checkStatus error - context null");
					return;
				}
				/**
				 * 循环检测
				 */
				while(NetTestMain.isRunning()) {
					try {
						// Logs only every 20th pass, about every 12 seconds at 600 ms per pass.
						if (loopCnt % 20 == 0) {
							Trace.d(TAG, String.format("checkStatus - check running ..."));
						}
						Thread.sleep(CHECK_TIME_GAP);	// 等待过一定时间再继续循环检测
					} catch (InterruptedException e) {
						e.printStackTrace();
						Trace.e(TAG, String.format("Thread.sleep(%d) error - %s", CHECK_TIME_GAP, e.toString()));
					}
					loopCnt++;
				}
				Trace.d(TAG, String.format("checkStatus - check end"));
				/**
				 * 刷新主界面
				 */
				context.sendBroadcast(new Intent(NetTestMain.ACTION_NET_TEST_RUNNING_NOTIFY));
			}
		})).start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Trace.d(TAG, String.format("onStartCommand - start checking test status"));
		checkStatus();
		// START_STICKY lets the system restart the service after it is killed, and each restart
		// starts a new poll.
		return Service.START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		Trace.d(TAG, String.format("onDestroy"));
		super.onDestroy();
	}
}
