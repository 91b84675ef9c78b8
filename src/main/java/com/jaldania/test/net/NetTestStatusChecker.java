/*
 * Polls NetTestMain.isRunning every CHECK_STEP milliseconds on its own thread. Once the run stops,
 * it sends the same update broadcast NetTestMain uses, so listeners can refresh.
 */
package com.jaldania.test.net;

import android.content.Context;
import android.content.Intent;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.util.DebugLog;

class NetTestStatusChecker implements Runnable {

	static final int CHECK_STEP = 600; //ms
	final NetTestService service;
	
	NetTestStatusChecker(NetTestService service) {
		this.service = service; 
	}
	
	@Override
	public void run() {

		DebugLog.debug("NetTestService", "checkStatus - start check");

		Context context = JaldaniaApplication.getContext();
		if (null == context) {
			DebugLog.error("NetTestService", "checkStatus error - context null");
			// Without a context no broadcast can be sent, so the check ends at once.
			return;
		}

		int loopTimes = 0;
		
		while (NetTestMain.isRunning()) {
			try {
				// Logs on every 20th pass, which is about every 12 seconds at 600 ms per pass.
				if ((loopTimes++) % 20 == 0) {
					DebugLog.debug("NetTestService", String.format("checkStatus - check running ..."));
				}
				Thread.sleep(CHECK_STEP);
			} catch (InterruptedException e) {
				e.printStackTrace();
				
				DebugLog.error("NetTestService", String.format("Thread.sleep(%d) error - %s", CHECK_STEP, e.toString()));
			}
		}
		
		DebugLog.debug("NetTestService", String.format("checkStatus - check end"));

		// send net script test update message
		Intent intent = new Intent("com.jaldania.test.net."+NetTestMain.class.getSimpleName());
		context.sendBroadcast(intent);
	}
	
}
