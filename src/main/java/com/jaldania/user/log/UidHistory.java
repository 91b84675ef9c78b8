package com.jaldania.user.log;

import com.jaldania.application.ApplicationInit;
import com.jaldania.util.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class UidHistory {
	private static final String TAG = "UidHistory";

	private static final String FILE_PATH = ApplicationInit.getJaldaniaSdcardDir();
	private static final String FILE_NAME = "uid.dat"; // 保存历史UID的文件
	private static final long MAX_FILE_SIZE = 1000; // 最大限制

	public static final String KEY_UID = "uid";

	/**
	 * Over 1000 the whole file is deleted, including the entry just appended, so the history
	 * starts empty.
	 */
	protected static void checkFileSize() {
		long size = LogManager.logGetSize(FILE_PATH, FILE_NAME);

		if (size > MAX_FILE_SIZE) {// too long, delete file
			DebugLog.debug(TAG, String.format("uid history file > %d, delete %s", size, FILE_NAME));
			clear();
		}
	}

	public static void clear() {
		LogManager.logDelete(FILE_PATH, FILE_NAME);
	}

	// get the size of history file
	public static long getSize() {
		return LogManager.logGetSize(FILE_PATH, FILE_NAME);
	}

	public static boolean isExist(String uid) {
		if (null == uid || uid.isEmpty()) {
			return false;
		}

		boolean result = true;

		String text = LogManager.logRead(FILE_PATH, FILE_NAME, true);

		if ((null == text) || text.isEmpty()) {
			result = false;
		} else {
			// Matches a whole recorded entry: ", uid = " + uid followed by end of line or end of file.
			String marker = ", uid = " + uid;
			int i = text.indexOf(marker);
			while (i >= 0) {
				int end = i + marker.length();
				if (end == text.length() || text.charAt(end) == '\n' || text.charAt(end) == '\r') {
					break;
				}
				i = text.indexOf(marker, i + 1);
			}

			if (i < 0) {
				result = false;
			}
		}

		return result;
	}

	// 读取历史记录
	public static String readHistory() {
		String msg = LogManager.logRead(FILE_PATH, FILE_NAME, true);

		// Empty history is returned as null, the same as no file.
		if (null != msg && msg.isEmpty()) {
			msg = null;
		}

		return msg;
	}

	// 记录uid
	public static synchronized void setUid(String uid) {
		if (null == uid || uid.isEmpty()) {
			return;
		}

		SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss.SSS ", Locale.CHINA);
		// Each entry is time without year, then ", uid = " and the uid. Entries are appended as
		// given, one line each.
		String msg = df.format(new Date()) + ", uid = " + uid;

		DebugLog.debug(TAG, String.format("add uid %s -> %s/%s", uid, FILE_PATH, FILE_NAME));

		// 追加uid记录
		LogManager.logAppend(msg, FILE_PATH, FILE_NAME, true);

		// check size of history file, delete it when too large
		checkFileSize();
	}
}
