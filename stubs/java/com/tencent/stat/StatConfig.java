/* Stand-in for the Tencent MTA analytics SDK's settings (com.tencent.stat.StatConfig): holds the debug
 * switch; native crash reporting is only noted. */
package com.tencent.stat;

import android.content.Context;

public class StatConfig {
    static boolean debugEnable = false;
    static boolean nativeCrashReport = false;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void initNativeCrashReport(Context context, String dumpDir) {
        nativeCrashReport = true;
    }
}
