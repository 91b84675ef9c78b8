/*
 * Hands every received broadcast's context to as.b().a(context) and ignores the intent itself.
 */
package com.youdao.sdk.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youdao.sdk.other.as;

public class AdAppTrackerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        as.b().a(context);
    }

}
