/*
 * Keeps the one active script run in static state and drives its lifecycle. startTest builds a
 * ScriptTester from a file path and starts it, each reply comes back through an observer made by
 * createObserver, and stopTest clears the running flag. NetTestObserver reads the shared fields
 * script and replyContent directly, so a reply's text must be stored with setReplyContent before
 * that observer records the result. Updates go out as a broadcast whose action is the package name
 * plus this class's simple name, the same action NetTestStatusChecker sends when a run ends. Each
 * report method wraps the current script in a new NetTestReport.
 */
package com.jaldania.test.net;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jaldania.appconfig.PrefsHolder;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.util.DebugLog;

public class NetTestMain {

	/**
	 * The one current run, replaced by each startTest and null until the first.
	 */
	static ScriptTester script = null;
	private static NetTestReport reporter = null;
	/**
	 * Reply text of the latest script request, which NetTestObserver passes into recordResult.
	 */
	static String replyContent = null;
	/**
	 * Copied into a script only in startTest, so changing it does not affect a run already
	 * started.
	 */
	private static boolean loop = false;
	
	public static ResponseListener createObserver(Bundle bundle) {
		return new NetTestObserver(bundle);
	}
	
	public static String getScriptPath() {
		String path = PrefsHolder.getPrefs().getString(
				"key_script_path_name", null);
		// Falls back to CaseSample.txt in ScriptTester.defaultDir when no path has been saved.
		return (null == path) ? ScriptTester.defaultDir + "/CaseSample.txt" : path;
	}
	
	public static void saveScriptPath(String path) {
		// commit writes synchronously, so the path is stored before this returns.
		PrefsHolder.getPrefs().edit()
				.putString("key_script_path_name", path).commit();
	}
	
	/**
	 * Keeps the text of a script request's reply for the checks of its case.
	 */
	public static void setReplyContent(String content) {
		replyContent = content;
	}

	public static void setLoop(boolean isloop) {
		loop = isloop;
	}
	
	public static String getScriptName() {
		return (null == script) ? null : script.getScriptPath();
	}
	
	public static void startTest(String scriptFile) {

		DebugLog.debug("NetTestMain", "net script test start");

		int pos = scriptFile.indexOf("/");
		String scriptPath = "";
		String scriptName = scriptFile;
		int posDelta = 0;
		
		// split the given path into directory and file name at the last '/'
		while (pos >= 0) {
			// Example: "/sdcard/test/Case.txt" raises posDelta to 1, 8 and then 13, and leaves the
			// name "Case.txt"; the directory becomes the first 12 characters, "/sdcard/test",
			// without the last slash.
			posDelta += pos + 1;
			scriptName = scriptName.substring(pos + 1);
			pos = scriptName.indexOf("/");
		}
		
		// With no slash, or only a leading one as in "/Case.txt", the directory stays empty.
		if (posDelta > 0) {
			scriptPath = scriptFile.substring(0, posDelta - 1);
		}
		
		DebugLog.debug("NetTestMain", String.format("script path - %s\nscript file - %s", scriptPath, scriptName));
		
		script = new ScriptTester(scriptPath, scriptName);
		
		// Looping is set before notifyUpdated calls start on the script.
		script.setLooping(loop);
		
		notifyUpdated();
		
		// Stores the path reported by the new ScriptTester, so getScriptPath returns it next time.
		saveScriptPath(NetTestMain.getScriptName());
	}
	
	public static void stopTest() {

		DebugLog.debug("NetTestMain", "net script test stop");

		if (null != script) {
			// Only clears the running flag; isRunning then turns false, which ends the polling
			// loop in NetTestStatusChecker.
			script.setRunning(false);
		}
	}

	public static String getSimpleReport() {

		reporter = new NetTestReport(script);
		
		return reporter.getSimpleReport();
	}

	public static String getFullReport() {
		
		reporter = new NetTestReport(script);
		
		return reporter.getFullReport();
	}
	
	public static String saveReport() {
		
		reporter  = new NetTestReport(script);
		
		return reporter.saveReport();
	}

	public static boolean isRunning() {
		return (null != script) ? script.isRunning() : false;
	}
	
	public static String getStatusText() {
		return (null != script) ? script.buildProgressText() : "尚无脚本测试对象 ...";
	}
	
	public static boolean isLoop() {
		return loop;
	}
	
	protected static void notifyUpdated() {
		
		// The broadcast goes out only when start() reports true and an application context exists.
		if ((null == script) || !script.start()) {
			return;
		}
		
		Context context = JaldaniaApplication.getContext();
		if (null == context) {
			return;
		}
		
		// send net script test update message
		Intent intent = new Intent("com.jaldania.test.net."+NetTestMain.class.getSimpleName());
		context.sendBroadcast(intent);
	}
	
	protected static void notifyFinished() {
		
		// Sends the same broadcast as notifyUpdated but is gated on resume(); NetTestObserver
		// calls this after every reply, whether it was recorded or not.
		if ((null == script) || !script.resume()) {
			return;
		}
		
		Context context = JaldaniaApplication.getContext();
		if (null == context) {
			return;
		}
		
		// send net script test update message
		Intent intent = new Intent("com.jaldania.test.net."+NetTestMain.class.getSimpleName());
		context.sendBroadcast(intent);
	}
}
