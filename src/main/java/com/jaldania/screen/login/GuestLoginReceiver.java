/*
 * Listens for the two guest-login broadcasts sent by GuestLoginRunnable and moves the splash
 * screen on to the home screen.
 */
package com.jaldania.screen.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GuestLoginReceiver extends BroadcastReceiver
{
    /**
     * These action strings must match both the broadcasts in GuestLoginRunnable and the filter
     * that SplashActivity registers.
     */
    public static final String MSG_GUEST_LOGIN_SUCCESS_ACTION = "com.jaldania.screen.MSG_GUEST_LOGIN_SUCCESS_ACTION";
    public static final String MSG_GUEST_LOGIN_FAIL_ACTION = "com.jaldania.screen.MSG_GUEST_LOGIN_FAIL_ACTION";

    final SplashActivity activity;

    GuestLoginReceiver(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (MSG_GUEST_LOGIN_SUCCESS_ACTION.equals(intent.getAction()))
        {
            // Success and failure lead to the same navigation; any other action is ignored.
            activity.navigateToHome();
        }
        else if (MSG_GUEST_LOGIN_FAIL_ACTION.equals(intent.getAction()))
        {
            activity.navigateToHome();
        }
    }
}
