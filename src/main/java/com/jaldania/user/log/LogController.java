/*
 * Builds log upload requests and queues them on RequestLoop, packing each upload's parameters into
 * a Bundle that LogManager turns into the response handler. Heartbeat uploads use type 2 and the
 * fixed heartbeat URL and also carry a uid and a save flag. Normal uploads use type 1 and a URL
 * chosen by the caller.
 */
package com.jaldania.user.log;

import android.os.Bundle;

import com.jaldania.request.RequestLoop;
import com.jaldania.request.api.LogApi;
import com.jaldania.user.net.NetParam;

public class LogController {
	private static final String TAG = "LogController";
	private static LogController instance;

	/**
	 * Lazy singleton; syncInit repeats the null check under the class lock so only one instance is
	 * created.
	 */
	public static LogController getInstance() {
		if (null == instance) {
			syncInit();
		}

		return instance;
	}

	OnResultListener mOnResultListener;

	private LogController() {
	}

	private static synchronized void syncInit() {
		if (null == instance) {
			instance = new LogController();
		}
	}

	public void uploadLogHeartBeat(String logText, String fileName, String trueName, String uid, boolean isSendWifi) {
		int type = 2;
		String url = NetParam.URL_LOG_HEARTBEAT;

		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putString("url", url);
		bundle.putString("log", logText);
		bundle.putString("fileName", fileName);
		bundle.putString("trueName", trueName);
		bundle.putString("uid", uid);
		// isSendWifi is stored under the key "saveFlag"; normal uploads put no such key and no
		// uid.
		bundle.putBoolean("saveFlag", isSendWifi);

		RequestLoop.addRequest(new LogApi().requestLog(url, logText, LogManager.getLogUploadResponse(bundle)));
	}

	public void uploadLogNormal(String url, String logText, String fileName, String trueName) {
		int type = 1;

		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putString("url", url);
		bundle.putString("log", logText);
		bundle.putString("fileName", fileName);
		bundle.putString("trueName", trueName);

		RequestLoop.addRequest(new LogApi().requestLog(url, logText, LogManager.getLogUploadResponse(bundle)));
	}

	public interface OnResultListener {
		public abstract void logUploadResult(String stamp, String file);

		public abstract void logNoFile();
	}
}
