/*
 * Gates Android logcat output behind one static switch, mIsLogOpen, which starts false, so nothing
 * reaches logcat until enable(true) is called. The plain methods take an explicit tag. The
 * f-prefixed methods format their arguments, use the shared TAG, and pass the text through
 * buildMessage, which prefixes the current thread id and the first stack frame outside this class.
 * file() also appends a timestamped line to a text file in a directory under external storage.
 */
package com.jaldania.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A log utility class
 * 
 */
public class Trace {

    public static final Locale LOCALE_CHINA = Locale.CHINA;

    /**
     * Read by every logcat method, but not by the file append inside file(), which writes whatever
     * the switch says.
     */
    public static boolean mIsLogOpen = false;

    /**
     * Resolved once, when the class loads.
     */
    private static final String LOG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static final String LOG_DIR = "FabrikamLog";
    private static final String LOG_NAME = "log.txt";

    public static String TAG = "Contoso.Trace";

    public static void setTag(String tag) {
        // Logs before the assignment, so the message shows both the old and new tag and is itself
        // emitted under the old TAG.
        fi("Change Contoso LOG tag : %s -> %s", TAG, tag);
        TAG = tag;
    }

    public static void enable(boolean isEnable) {
        // The flag is set before logging. Enabling therefore prints "ENABLE", while disabling
        // switches output off first, so "DISABLE" never appears.
        mIsLogOpen = isEnable;
        fi("Contoso LOG is %s", isEnable ? "ENABLE" : "DISABLE");
    }

    // standard logging functions
    public static void v(String tag, String msg) {
        if (mIsLogOpen) {
            Log.v(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (mIsLogOpen) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (mIsLogOpen) {
            // Only d() truncates: a 600-character message becomes its first 512 characters
            // followed by six dots.
            if (msg.length() < 512) {
            Log.d(tag, msg);
            } else {
            Log.d(tag, msg.substring(0, 512) + "......");
        }
    }
    }

    public static void w(String tag, String msg) {
        if (mIsLogOpen) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (mIsLogOpen) {
            Log.e(tag, msg);
        }
    }
    
    public static void e(Throwable tr, String tag, String msg) {
        if (mIsLogOpen) {
            Log.e(tag, msg, tr);
        }
    }


    // formatted logging functions, prefixed with thread id and caller
    public static void fv(String format, Object... args) {
        if (mIsLogOpen) {
            Log.v(TAG, buildMessage(format, args));
        }
    }

    public static void fi(String format, Object... args) {
        if (mIsLogOpen) {
            Log.i(TAG, buildMessage(format, args));
        }
    }

    public static void fd(String format, Object... args) {
        if (mIsLogOpen) {
            Log.d(TAG, buildMessage(format, args));
        }
    }

    public static void fw(String format, Object... args) {
        if (mIsLogOpen) {
            Log.w(TAG, buildMessage(format, args));
        }
    }

    public static void fe(String format, Object... args) {
        if (mIsLogOpen) {
            Log.e(TAG, buildMessage(format, args));
        }
    }
    
    public static void fe(Throwable tr, String format, Object... args) {
        if (mIsLogOpen) {
            Log.e(TAG, buildMessage(format, args), tr);
        }
    }
    
    /**
     * 输出到sdcard上的文件 <br/>
     * /sdcard/FabrikamLog/log.txt<br/>
     */
    public synchronized static void file(String tag, String msg) {
        // Only this logcat copy is gated by mIsLogOpen; the file append below always runs.
        v(tag, msg);

        String dirPath = LOG_PATH + "/" + LOG_DIR;
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            // mkdir creates only the last directory level. If it fails, the message is dropped,
            // and the error is logged only when logging is enabled.
            if (!dirFile.mkdir()) {
                e(TAG, "failed creating dir : " + dirPath);
                return;
            }
        }
        // Built per call, with month-day and millisecond time but no year, so a line looks like
        // "03-14 09:05:07.123: tag: msg".
        SimpleDateFormat formater = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.CHINA);
        FileUtil.appendText(dirPath + "/" + LOG_NAME, formater.format(new Date()) + ": " + tag + ": " + msg, false);
    }

    private static String buildMessage(String format, Object... args) {
        
        // A varargs call with no arguments passes an empty array, not null, so it still goes
        // through String.format; only an explicit null array leaves '%' characters unformatted.
        String msg = (args == null) ? format : String.format(LOCALE_CHINA, format, args);
        StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();

        String caller = "<unknown>";
        // Index 0 is buildMessage and index 1 is the calling f-method. Further Trace frames, such
        // as setTag calling fi, are also skipped, so the first outside frame is reported.
        for (int i = 2; i < trace.length; i++) {
            // skip frames that belong to this class
            if (!trace[i].getClassName().equals(Trace.class.getName())) {
                String callingClass = trace[i].getClassName();
                // Strips the package and then any outer-class prefix, so "com.a.Outer$Inner"
                // becomes "Inner".
                callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
                callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);

                caller = callingClass + "(" + String.valueOf(trace[i].getLineNumber()) + ")."
                        + trace[i].getMethodName();
                break;
            }
        }
        // Produces text such as "[1] MainActivity(42).onCreate: hello".
        return String.format(LOCALE_CHINA, "[%d] %s: %s", Thread.currentThread().getId(), caller, msg);
    }
}
