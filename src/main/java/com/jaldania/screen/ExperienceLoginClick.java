/*
 * On click, sends a user whose type is "experience" to the normal login screen. For any other user
 * type the click does nothing.
 */
package com.jaldania.screen;

import android.content.Intent;
import android.view.View;

import com.jaldania.appconfig.ServerConfig;
import com.jaldania.screen.login.LoginNormalActivity;

class ExperienceLoginClick implements android.view.View.OnClickListener {
    final MainActivity activity;

    ExperienceLoginClick(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onClick(View view) {
        if (ServerConfig.getUserType().equals("experience")) {
            // Single-top keeps a second login screen from stacking if one is already on top.
            activity.startActivity(new Intent(activity, LoginNormalActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }
}
