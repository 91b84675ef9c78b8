/*
 * Keeps a size-capped, encoded text log of network errors in one file. write stamps each message
 * with month-day time and appends it. Once the file is over the limit, write rewrites it with only
 * the newer half of the old content plus the new line. read, getSize and clear let other code
 * fetch, measure and remove the log.
 */
package com.jaldania.user.log;

import com.jaldania.application.ApplicationInit;
import com.jaldania.util.DebugLog;
import com.jaldania.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogNetError {
	private static final String TAG = "LogNetError";
	private static final long MAX_FILE_SIZE = 40000; // 最大限制
	private static final String FILE_PATH = ApplicationInit.getJaldaniaSdcardDir();
	private static final String FILE_NAME = "neterr.dat"; // 存储网络错误日志的文件名，加密
	private static final boolean ENCODE = true;

	public static void clear() {
		File f = new File(FILE_PATH + "/" + FILE_NAME);

		if (f.exists()) {
			f.delete();
		}
	}

	public static long getSize() {
		return FileUtil.getFileSize(FILE_PATH, FILE_NAME);
	}

	public static boolean isEncode() {
		return ENCODE;
	}

	public static String read() {
		String msg = FileUtil.readText(FILE_PATH + "/" + FILE_NAME, ENCODE);

		// An empty file reads as null, so callers need only a null check.
		if (null != msg && msg.isEmpty()) {
			msg = null;
		}

		return msg;
	}

	/**
	 * Synchronized on the class so the read, trim and rewrite below cannot interleave with another
	 * write.
	 */
	public static synchronized void write(String text) {
		if (null == text || text.isEmpty()) {
			return;
		}

		SimpleDateFormat df = new SimpleDateFormat("[MM-dd HH:mm:ss.SSS] ", Locale.CHINA);
		String text2 = df.format(new Date()) + text + "\n";

		// Size is checked before the new entry is added, so the file can exceed the limit by one
		// entry before it is trimmed.
		if (getSize() > MAX_FILE_SIZE) {
			String msg = read();

			if (null != msg) {// exist NET error log
				// For a 1000-character log, the text from index 500 on is kept, then cut after its
				// first newline so the kept text begins on a whole line.
				String m = msg.substring(msg.length() / 2);// keep second half of file
				int index = m.indexOf('\n');

				// No newline in the second half leaves no line boundary to cut at, so the file is
				// deleted and the log restarts with just the new entry.
				if (0 > index) {// invalid content
					DebugLog.debug(TAG, String.format("invalid index for net error log, delete %s", FILE_NAME));
					clear();
					msg = null;
				} else {
					msg = m.substring(index + 1);// drop the partial first line
				}
			}

			if (null == msg) {// no NET error log
				msg = text2;
			} else {// exist NET error log
				msg += text2;
			}

			DebugLog.debug(TAG, String.format("cut file, add netError %s -> %s", text2, FILE_NAME));

			FileUtil.writeFileText(FILE_PATH + "/" + FILE_NAME, msg, ENCODE);
		} else {
			DebugLog.debug(TAG, String.format("add netError %s -> %s", text2, FILE_NAME));

			FileUtil.appendText(FILE_PATH + "/" + FILE_NAME, text2, ENCODE);
		}
	}
}
