/* Stand-in for the youdao ad SDK (obfuscated name kept): com.youdao.sdk.other.K, an Android API level. */
package com.youdao.sdk.other;

import android.os.Build;

public class K {
    public static final K HONEYCOMB = new K(11);

    private final int level;

    private K(int level) {
        this.level = level;
    }

    public static K currentApiLevel() {
        return new K(Build.VERSION.SDK_INT);
    }

    public boolean isAtLeast(K other) {
        return level >= other.level;
    }
}
