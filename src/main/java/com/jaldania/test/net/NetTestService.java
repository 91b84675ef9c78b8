/*
 * Started, unbound service; each start command launches a new thread running NetTestStatusChecker,
 * which waits for the script run to stop.
 */
package com.jaldania.test.net;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jaldania.util.DebugLog;

public class NetTestService extends Service {

	public NetTestService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; returning null tells the system there is no client interface.
		return null;
	}

	@Override
	public int onStartCommand(Intent arg0, int arg1, int arg2) {
		DebugLog.debug("NetTestService", String.format("onStartCommand - start checking test status"));
		
		startStatusChecker();
		
		// Asks the system to recreate the service if it is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		DebugLog.debug("NetTestService", String.format("onDestroy"));
		
		super.onDestroy();
	}
	
	public void startStatusChecker() {
		Thread thread = new Thread(new NetTestStatusChecker(this));
		thread.start();
	}

}
