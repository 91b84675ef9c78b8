/* Stand-in for the Tencent Bugly crash-report SDK's entry class, kept under its obfuscated name
 * (com.tencent.bugly.crashreport.a): a(Context, appId, debug) starts it, a(userId) names the user.
 * Nothing is reported anywhere; both values are only kept. */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class a {
    private static String appId;
    private static String userId;
    private static boolean debug;

    public static void a(Context context, String appId, boolean debug) {
        a.appId = appId;
        a.debug = debug;
        if (debug) {
            Log.d("Bugly", "init appId=" + appId);
        }
    }

    public static void a(String userId) {
        a.userId = userId;
        if (debug) {
            Log.d("Bugly", "user " + userId);
        }
    }
}
