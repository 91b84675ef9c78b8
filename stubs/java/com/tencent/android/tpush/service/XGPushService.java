/* Stand-in for the Tencent XG push SDK's background service (com.tencent.android.tpush.service.XGPushService).
 * There is no push server to keep a connection to, so the started service stops itself at once. */
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XGPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
