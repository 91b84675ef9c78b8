package com.jaldania.user.log;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.user.net.CommReply;
import com.jaldania.user.net.NetParam;
import com.jaldania.util.DebugLog;
import com.jaldania.util.FileUtil;
import com.jaldania.util.SysInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Buffers the BI logs in encoded files and uploads them through LogController.
 *
 * Each record is a line of fields: the fields are separated by SG and the line ends with SN. A
 * log file given with a null dir lives in the app's private files directory.
 *
 * An upload moves the text of a log file into a sending file (its name plus ".up") and posts it.
 * A confirmed reply deletes the sending file; a failed one puts the text back in front of the
 * records logged meanwhile, so it goes with the next upload. A heartbeat sent without saveFlag
 * is dropped on failure instead, since the next heartbeat replaces it.
 */
public final class LogManager {
	private static final String TAG = "LogManager";

	public static final String SG = "\t";
	public static final String SN = "\n";

	public static final String TRUE_FILE_LIGHTUP = "log_lightup.dat";
	public static final String TRUE_FILE_DRAG_UP = "log_dragup.dat";
	public static final String TRUE_FILE_DRAG_LEFT = "log_dragleft.dat";
	public static final String TRUE_FILE_DRAG_RIGHT = "log_dragright.dat";
	public static final String TRUE_FILE_CHANGE_PIC = "log_changepic.dat";
	public static final String TRUE_FILE_CLICKURL = "log_clickurl.dat";
	public static final String TRUE_FILE_DIALUP = "log_dialup.dat";
	public static final String TRUE_FILE_ERROR = "log_error.dat";
	public static final String TRUE_FILE_APP_RUNNING = "log_apprunning.dat";
	public static final String TRUE_FILE_APP_TOP = "log_apptop.dat";
	private static final String TRUE_FILE_SIGNIN = "log_signin.dat";
	private static final String TRUE_FILE_UI_SWITCH = "log_uiswitch.dat";
	private static final String TRUE_FILE_UI_DURATION = "log_uiduration.dat";
	private static final String FILE_HEARTBEAT_PREFIX = "log_heartbeat_";
	private static final String FILE_HEARTBEAT_HISTORY = "log_heartbeat_history.dat";
	private static final String SENDING_SUFFIX = ".up";

	private static final boolean ENCODE = true;
	/**
	 * A log file above this size keeps only its newer half at the next logCheck.
	 */
	private static final long MAX_FILE_SIZE = 100000;

	private static final int TYPE_HEARTBEAT = 2;

	/**
	 * Log files uploaded by logUpload, each with its BI address. NetParam fills the addresses in
	 * setNetMode, so they are looked up at upload time.
	 */
	private static final String[] UPLOAD_FILES = new String[] {
		TRUE_FILE_SIGNIN, TRUE_FILE_LIGHTUP, TRUE_FILE_DRAG_UP, TRUE_FILE_DRAG_LEFT, TRUE_FILE_DRAG_RIGHT,
		TRUE_FILE_CHANGE_PIC, TRUE_FILE_CLICKURL, TRUE_FILE_DIALUP, TRUE_FILE_ERROR, TRUE_FILE_APP_RUNNING,
		TRUE_FILE_APP_TOP, TRUE_FILE_UI_SWITCH, TRUE_FILE_UI_DURATION
	};

	/**
	 * Sending files whose upload has not been answered yet.
	 */
	private static final Set<String> sending = new HashSet<String>();

	private static Long serverTime = null;
	private static long serverTick = 0;

	private LogManager() {
	}

	private static String urlOf(String trueName) {
		if (TRUE_FILE_SIGNIN.equals(trueName)) return NetParam.URL_LOG_SIGNIN;
		if (TRUE_FILE_LIGHTUP.equals(trueName)) return NetParam.URL_LOG_SCREEN_LIGHTUP;
		if (TRUE_FILE_DRAG_UP.equals(trueName)) return NetParam.URL_LOG_DRAG_UP;
		if (TRUE_FILE_DRAG_LEFT.equals(trueName)) return NetParam.URL_LOG_DRAG_LEFT;
		if (TRUE_FILE_DRAG_RIGHT.equals(trueName)) return NetParam.URL_LOG_DRAG_RIGHT;
		if (TRUE_FILE_CHANGE_PIC.equals(trueName)) return NetParam.URL_LOG_CHANGE_PIC;
		if (TRUE_FILE_CLICKURL.equals(trueName)) return NetParam.URL_LOG_DEEP_CLICKURL;
		if (TRUE_FILE_DIALUP.equals(trueName)) return NetParam.URL_LOG_DEEP_DIALUP;
		if (TRUE_FILE_ERROR.equals(trueName)) return NetParam.URL_LOG_ERROR;
		if (TRUE_FILE_APP_RUNNING.equals(trueName)) return NetParam.URL_LOG_APP_RUNNING;
		if (TRUE_FILE_APP_TOP.equals(trueName)) return NetParam.URL_LOG_APP_TOP;
		if (TRUE_FILE_UI_SWITCH.equals(trueName)) return NetParam.URL_LOG_UI_SWITCH;
		if (TRUE_FILE_UI_DURATION.equals(trueName)) return NetParam.URL_LOG_UI_DURATION;
		return null;
	}

	// ---- files ----

	public static String logRead(String dir, String file, boolean decode) {
		return FileUtil.readTextIn(dir, file, decode);
	}

	/**
	 * Appends text as one line. A null dir means the app's private files directory.
	 */
	public static synchronized void logAppend(String text, String dir, String file, boolean encode) {
		if (null == text || text.isEmpty()) {
			return;
		}
		String path = pathOf(dir, file);
		if (null != path) {
			FileUtil.appendText(path, text + SN, encode);
		}
	}

	public static long logGetSize(String dir, String file) {
		return FileUtil.getFileSize(dir, file);
	}

	public static synchronized void logDelete(String dir, String file) {
		File f = FileUtil.getExistingFileIn(dir, file);
		if (null != f) {
			f.delete();
		}
	}

	private static String pathOf(String dir, String file) {
		if (null != dir) {
			return dir + "/" + file;
		}
		Context context = JaldaniaApplication.getContext();
		if (null == context || null == context.getFilesDir()) {
			DebugLog.error(TAG, "no files dir for " + file);
			return null;
		}
		return context.getFilesDir().getPath() + "/" + file;
	}

	// ---- records ----

	/**
	 * Current time in ms by the server's clock, when a reply has told it; else the device's.
	 */
	private static long now() {
		if (null != serverTime) {
			return serverTime.longValue() + (SystemClock.elapsedRealtime() - serverTick);
		}
		return System.currentTimeMillis();
	}

	public static synchronized void updateServerTime(Long time) {
		if (null != time) {
			serverTime = time;
			serverTick = SystemClock.elapsedRealtime();
		}
	}

	/**
	 * One record: uid, time, then the given fields. A null field is written as an empty one.
	 */
	private static String record(String uid, Object... fields) {
		StringBuilder sb = new StringBuilder();
		sb.append(null == uid ? "" : uid).append(SG).append(now());
		for (Object field : fields) {
			sb.append(SG).append(null == field ? "" : field.toString());
		}
		return sb.toString();
	}

	private static void logEvent(String trueName, Object... fields) {
		logAppend(record(UserProfile.getUid(), fields), null, trueName, ENCODE);
	}

	public static void logLightUp(Long advId) {
		logEvent(TRUE_FILE_LIGHTUP, advId);
	}

	public static void logDragLeft(Long advId) {
		logEvent(TRUE_FILE_DRAG_LEFT, advId);
	}

	public static void logDragRight(String advId) {
		logEvent(TRUE_FILE_DRAG_RIGHT, advId);
	}

	public static void logChangePic(String oldId, String oldUrl, String newId, String newUrl) {
		logEvent(TRUE_FILE_CHANGE_PIC, oldId, oldUrl, newId, newUrl);
	}

	public static void logClickUrl(String advId, String url) {
		logEvent(TRUE_FILE_CLICKURL, advId, url);
	}

	public static void logDialUp(String advId, String phone) {
		logEvent(TRUE_FILE_DIALUP, advId, phone);
	}

	/**
	 * from is null when a screen is entered, to is null when it is left.
	 */
	public static void logUiSwitch(String from, String to) {
		logEvent(TRUE_FILE_UI_SWITCH, from, to);
	}

	public static void logUiDuration(String name, long ms) {
		logEvent(TRUE_FILE_UI_DURATION, name, Long.valueOf(ms));
	}

	/**
	 * Records the login and sends the pending logs.
	 */
	public static void logSignIn(String uid, Long time) {
		updateServerTime(time);
		logAppend(record(uid, SysInfo.getVersionName(), SysInfo.getChannelName(), SysInfo.getUidCode()),
				null, TRUE_FILE_SIGNIN, ENCODE);
		addToHeartBeatHistory("sign in, uid " + uid);
		logUpload();
	}

	/**
	 * Sends the pending logs while the leaving user's uid is still current.
	 */
	public static void logSignOut() {
		addToHeartBeatHistory("sign out, uid " + UserProfile.getUid());
		logUpload();
	}

	/**
	 * The switch state goes out with a heartbeat at once.
	 */
	public static void logSwitch(boolean on) {
		addToHeartBeatHistory("switch " + (on ? "on" : "off"));
		logHeartBeat();
	}

	/**
	 * Notes who checked and cuts log files that grew past MAX_FILE_SIZE.
	 */
	public static synchronized void logCheck(String from) {
		addToHeartBeatHistory("check from " + from);
		for (String name : UPLOAD_FILES) {
			checkFileSize(name);
		}
		checkFileSize(FILE_HEARTBEAT_HISTORY);
	}

	private static void checkFileSize(String name) {
		if (logGetSize(null, name) <= MAX_FILE_SIZE) {
			return;
		}
		String text = logRead(null, name, ENCODE);
		logDelete(null, name);
		if (null != text) {
			String half = text.substring(text.length() / 2);
			int index = half.indexOf(SN);
			// The cut is made after a line end so no partial record is kept.
			if (index >= 0 && index + SN.length() < half.length()) {
				FileUtil.writeTextCoded(null, name, half.substring(index + SN.length()), ENCODE);
			}
		}
		DebugLog.debug(TAG, String.format("log file %s > %d, cut", name, MAX_FILE_SIZE));
	}

	// ---- heartbeat ----

	private static String heartBeatFile(String uid) {
		return FILE_HEARTBEAT_PREFIX + uid + ".dat";
	}

	/**
	 * The heartbeats of uid not yet confirmed by the server.
	 */
	public static String logReadHeartBeat(String uid) {
		if (null == uid || uid.isEmpty()) {
			return null;
		}
		return logRead(null, heartBeatFile(uid), ENCODE);
	}

	public static String logReadHeartBeatHistory() {
		return logRead(null, FILE_HEARTBEAT_HISTORY, ENCODE);
	}

	public static void addToHeartBeatHistory(String text) {
		SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.CHINA);
		logAppend(df.format(new Date()) + " " + text, null, FILE_HEARTBEAT_HISTORY, ENCODE);
	}

	public static void logHeartBeat() {
		logHeartBeat(false);
	}

	/**
	 * Records a heartbeat of the current user and sends it with the ones still pending. With
	 * saveFlag the heartbeats are kept for the next try when the upload fails.
	 */
	public static synchronized void logHeartBeat(boolean saveFlag) {
		String uid = UserProfile.getUid();
		if (null == uid || uid.isEmpty()) {
			DebugLog.debug(TAG, "heartbeat skipped, no uid");
			return;
		}
		String trueName = heartBeatFile(uid);
		logAppend(record(uid, SysInfo.getVersionName(), SysInfo.getChannelName(), SysInfo.getUidCode(),
				PreferenceBase.isLockScreenEnabled() ? "1" : "0"), null, trueName, ENCODE);

		String text = takeForSending(trueName);
		if (null != text) {
			LogController.getInstance().uploadLogHeartBeat(text, trueName + SENDING_SUFFIX, trueName, uid, saveFlag);
		}
	}

	// ---- upload ----

	/**
	 * Sends every log file that has records and no upload under way.
	 */
	public static synchronized void logUpload() {
		for (String trueName : UPLOAD_FILES) {
			String url = urlOf(trueName);
			if (null == url) {
				continue;
			}
			String text = takeForSending(trueName);
			if (null != text) {
				LogController.getInstance().uploadLogNormal(url, text, trueName + SENDING_SUFFIX, trueName);
			}
		}
	}

	/**
	 * Moves the records of trueName into its sending file and returns them, or returns null when
	 * there is nothing to send or an upload of that file is under way. A sending file left by an
	 * earlier run is sent again together with the newer records.
	 */
	private static String takeForSending(String trueName) {
		String fileName = trueName + SENDING_SUFFIX;
		if (sending.contains(fileName)) {
			return null;
		}
		String old = logRead(null, fileName, ENCODE);
		String text = logRead(null, trueName, ENCODE);
		if (null != old) {
			text = (null == text) ? old : old + text;
		}
		if (null == text || text.isEmpty()) {
			return null;
		}
		if (!FileUtil.writeTextCoded(null, fileName, text, ENCODE)) {
			return null;
		}
		logDelete(null, trueName);
		sending.add(fileName);
		return text;
	}

	/**
	 * Ends an upload: the sending file is deleted, after its text has been put back in front of
	 * the newer records when keep is true.
	 */
	private static synchronized void finishSending(String fileName, String trueName, boolean keep) {
		if (keep) {
			String old = logRead(null, fileName, ENCODE);
			if (null != old && !old.isEmpty()) {
				String newer = logRead(null, trueName, ENCODE);
				FileUtil.writeTextCoded(null, trueName, null == newer ? old : old + newer, ENCODE);
			}
		}
		logDelete(null, fileName);
		sending.remove(fileName);
	}

	/**
	 * The listener LogController gives each upload. The bundle holds type (1 normal, 2
	 * heartbeat), url, log, fileName, trueName and, for a heartbeat, uid and saveFlag.
	 */
	public static ResponseListener getLogUploadResponse(final Bundle bundle) {
		return new ResponseListener() {
			@Override
			public void onResponse(int resultCode, int replyCode, String message, CommReply reply) {
				int type = bundle.getInt("type");
				String fileName = bundle.getString("fileName");
				String trueName = bundle.getString("trueName");
				boolean ok = NetBase.RESULT_OK.intValue() == resultCode && NetBase.RESULT_DONE.intValue() == replyCode;

				DebugLog.debug(TAG, String.format("upload %s -> %s: %s (%d, %d, %s)", trueName,
						bundle.getString("url"), ok ? "ok" : "failed", resultCode, replyCode, message));

				if (TYPE_HEARTBEAT == type) {
					addToHeartBeatHistory(String.format("heartbeat uid %s %s", bundle.getString("uid"),
							ok ? "sent" : "failed(" + resultCode + ", " + replyCode + ")"));
					finishSending(fileName, trueName, !ok && bundle.getBoolean("saveFlag"));
				} else {
					finishSending(fileName, trueName, !ok);
				}
			}
		};
	}
}
