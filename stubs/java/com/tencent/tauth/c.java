/* Stand-in for the QQ connect SDK's session class, kept under its obfuscated name (com.tencent.tauth.c):
 * a(appId, context) makes the session, b() gives what the share client is built with (here the app id). */
package com.tencent.tauth;

import android.content.Context;

public class c {
    private final String appId;

    private c(String appId) {
        this.appId = appId;
    }

    public static c a(String appId, Context context) {
        return new c(appId);
    }

    public String b() {
        return appId;
    }
}
