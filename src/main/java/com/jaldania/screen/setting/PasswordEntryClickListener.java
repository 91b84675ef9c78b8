/*
 * Opens the screen that matches the current password kind when the password row is tapped. A
 * gesture opens the gesture check with request code 1; otherwise a number opens the number check
 * with code 2; with neither, the password-type chooser opens directly. SettingActivity fills both
 * fields in onResume.
 */
package com.jaldania.screen.setting;

import android.content.Intent;
import android.view.View;

class PasswordEntryClickListener implements android.view.View.OnClickListener {
    PasswordEntryClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.gesturePassword != null) {
            activity.startActivityForResult(new Intent(activity, SettingPasswordGustureActivity.class), 1);
        } else if (activity.numberPassword != null) {
            activity.startActivityForResult(new Intent(activity, SettingPasswordNumberActivity.class), 2);
        } else {
            activity.startActivity(new Intent(activity, SettingPasswordActivity.class));
        }

    }

    final SettingActivity activity;
}
