/*
 * Stores the inverse of the switch as the sound setting, so a checked switch turns sound off. It
 * then logs the raw checked state.
 */
package com.jaldania.screen;

import android.widget.CompoundButton;

import com.jaldania.appconfig.PrefsHolder;
import com.jaldania.user.log.LogManager;

class NegateSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    NegateSwitchListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        PrefsHolder.setSoundEnable(!flag);
        LogManager.logSwitch(flag);
    }
}
