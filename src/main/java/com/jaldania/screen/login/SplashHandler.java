/*
 * Runs the splash screen's two delayed steps. Message 1 is the guest-login fallback that goes
 * home, and message 2 starts the login check and turns off StatConfig debug mode. Both are skipped
 * once the activity is finishing.
 */
package com.jaldania.screen.login;

import android.os.Handler;
import android.os.Message;

import com.tencent.stat.StatConfig;

class SplashHandler extends Handler
{
    final SplashActivity activity;

    SplashHandler(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                if (!activity.isFinishing())
                {
                    activity.navigateToHome();
                }
                break;

            case 2:
                if (!activity.isFinishing())
                {
                    activity.checkLoginState();
                    StatConfig.setDebugEnable(false);
                }
        }
    }
}
