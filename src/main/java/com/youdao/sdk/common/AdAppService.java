/*
 * A started service that reads a "url" string from the intent extras and looks it up through
 * as.b(). When an entry is found and its f() is false, it runs aI with the application context and
 * that entry. Every start command, including one with a null intent, posts au after 100 ms, and
 * destruction calls as.b().a().
 */
package com.youdao.sdk.common;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.youdao.sdk.other.aI;
import com.youdao.sdk.other.as;
import com.youdao.sdk.other.au;

public class AdAppService extends Service {

    Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service is reachable only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {

        as.b().a();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            String channel = bundle.getString("url");

            if(channel != null) {
                as.a tracking = as.b().a(channel);
                if(tracking != null) {
                    if(!tracking.f()) {
                        new aI(getApplicationContext(), tracking).a();
                    }
                }
            }
        }
        // Posted whether or not the intent carried a url.
        handler.postDelayed(new au(this), 100);
        return super.onStartCommand(intent, flags, startId);
    }
}
