/*
 * Broadcast receiver that, on the member-login-success action sent by MemberLoginCallback,
 * reselects in the wallpaper tab the category currently held by wallpaperSlide.
 */
package com.jaldania.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldania.util.DebugLog;

class UserLoginReceiver extends BroadcastReceiver {
    final MainActivity activity;

    UserLoginReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.debug("", "onReceive: " + intent.getAction());
        // Every action is logged, but only the login-success action is acted on.
        if (intent.getAction().equals("com.jaldania.screen.ACTION_MSG_MEMBER_LOGIN_SUCCESS")) {
            this.activity.wallpaperTab.selectCategory(this.activity.wallpaperSlide.current);
        }
    }
}
