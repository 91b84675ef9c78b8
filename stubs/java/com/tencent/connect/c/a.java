/* Stand-in for the QQ connect SDK's share client, kept under its obfuscated name (com.tencent.connect.c.a).
 * a(activity, params, listener) shares the Bundle: when the package manager knows no QQ client
 * (QQ_PACKAGE) the listener gets onError; otherwise the share is handed over (kept, see lastShared())
 * and the listener gets onComplete with the shared Bundle. */
package com.tencent.connect.c;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class a {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static Bundle lastShared;

    private final String appId;

    public a(Context context, String appId) {
        this.appId = appId;
    }

    public static synchronized Bundle lastShared() {
        return lastShared;
    }

    public void a(Activity activity, Bundle params, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-1, "QQ client not installed"));
            return;
        }
        synchronized (a.class) {
            lastShared = params;
        }
        listener.onComplete(params);
    }
}
