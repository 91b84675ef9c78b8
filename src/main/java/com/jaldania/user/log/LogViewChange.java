/*
 * Tracks which UI section is showing and for how long, using two static fields. showOn records the
 * start time and name and logs a switch to that section. showOff for the same name logs the switch
 * away and the elapsed time, then clears the name.
 */
package com.jaldania.user.log;

import android.os.SystemClock;

import com.jaldania.util.DebugLog;

/**
 * 记录用户界面切换大类的信息
 */
public class LogViewChange {
	private static final boolean DEBUG = false;

	private static final String TAG = "LogViewChange";

	private static long sStartTimeTick = 0; // 启动时间
	private static String sCurrName = null;

	public static void showOff(String name) {
		// A name other than the current one is ignored, so a stray showOff does not end another
		// section's timing.
		if ((null != sCurrName) && sCurrName.equals(name)) {
			long duration = SystemClock.elapsedRealtime() - sStartTimeTick;

			DebugLog.debug(TAG, String.format("showOff-OK - %s, duration %d ms", name, duration));

			LogManager.logUiSwitch(sCurrName, null);
            LogManager.logUiDuration(sCurrName, duration);

			sCurrName = null;
		}
	}

	public static void showOffDebug(String name, String from) {
        DebugLog.debug(TAG, String.format("showOff from %s", from));
        
        showOff(name);
    }

	public static void showOn(String name) {
		// Repeating showOn for the current name keeps the original start time. A new name replaces
		// the old one without logging the old one's duration.
		if ((null == sCurrName) || !sCurrName.equals(name)) {
			sStartTimeTick = SystemClock.elapsedRealtime();
			sCurrName = name;

            DebugLog.debug(TAG, String.format("showOn-OK - %s", sCurrName));

            LogManager.logUiSwitch(null, sCurrName);
		}
	}
	
	public static void showOnDebug(String name, String from) {
	    DebugLog.debug(TAG, String.format("showOn from %s", from));
	    
        showOn(name);
    }
}
