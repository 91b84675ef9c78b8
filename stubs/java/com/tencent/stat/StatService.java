/* Stand-in for the Tencent MTA analytics SDK (com.tencent.stat.StatService): nothing is sent anywhere;
 * sessions and events go to the Android log (tag "MTA") while StatConfig's debug switch is on. */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

public class StatService {
    private static String appKey;

    /** Fails with MtaSDkException when no app key is given. */
    public static void startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
        if (appKey == null || appKey.length() == 0) {
            throw new MtaSDkException("MTA app key is empty");
        }
        StatService.appKey = appKey;
        log("start appKey=" + appKey + " version=" + sdkVersion);
    }

    public static void onResume(Context context) {
        log("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("pause " + context.getClass().getSimpleName());
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        log("event " + eventId + " " + properties);
    }

    private static void log(String text) {
        if (StatConfig.debugEnable) {
            Log.i("MTA", text);
        }
    }
}
