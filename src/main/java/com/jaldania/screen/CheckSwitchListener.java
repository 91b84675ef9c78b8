/*
 * Applies a switch toggle at once. The checked state is written as the lock-screen-enabled
 * preference, and the new state is then passed to the switch log.
 */
package com.jaldania.screen;

import android.widget.CompoundButton;

import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.user.log.LogManager;

class CheckSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    CheckSwitchListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        PreferenceBase.setLockScreenEnabled(flag);
        LogManager.logSwitch(flag);
    }
}
