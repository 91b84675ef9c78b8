/*
 * Waits the given delay on its own thread, then checks once a second whether a package's process
 * is running, and broadcasts the package name with the outcome.
 */
package com.jaldania.account;

import android.content.Intent;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.util.AndroidUtils;

/**
 * 检查指定包名的APP是否在运行，并广播检查结果
 */
class TopAppCheckTask implements Runnable {
	final PanningManager manager;
	final int delaySeconds;
	final int retryCount;
	final String packageName;

	TopAppCheckTask(PanningManager manager, int delaySeconds, int retryCount, String packageName) {
		this.manager = manager;
		this.delaySeconds = delaySeconds;
		this.retryCount = retryCount;
		this.packageName = packageName;
	}

	@Override
	public void run() {
		try {
			if(delaySeconds > 0){
				Thread.sleep(delaySeconds*1000);
			}
			boolean result = true;
			// Loops retryCount + 1 times, so 2 gives three checks over about three seconds; result
			// stays true only if the process is running at every check.
			for (int index = retryCount; index >= 0; index--) {
				// 一秒检查一次
				Thread.sleep(1000);
				if (!AndroidUtils.isProcessRunning(JaldaniaApplication.getContext(), packageName)) {
					result = false;
					break;
				}
			}
			JaldaniaApplication.getContext().sendBroadcast(
	                 new Intent("com.jaldania.manager.ACTION_PANNINGMANAGER_CHECK_TOP_APP").putExtra("packageName", packageName).putExtra("result", result));
		} catch (Exception e) {   
			JaldaniaApplication.getContext().sendBroadcast(
	                 new Intent("com.jaldania.manager.ACTION_PANNINGMANAGER_CHECK_TOP_APP").putExtra("packageName", packageName).putExtra("result", false));
		}
	}

}
