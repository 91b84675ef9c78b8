/*
 * Handles the lock-screen switch row in the settings list. Each change is first written to
 * preferences with PreferenceBase.setLockScreenEnabled and then logged with LogManager.logSwitch.
 */
package com.jaldania.screen.setting;

import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.screen.funcview.SettingItemView;
import com.jaldania.user.log.LogManager;

class LockScreenSwitchListener implements SettingItemView.onCheckedChangeListener {

    LockScreenSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean on) {
        PreferenceBase.setLockScreenEnabled(on);
        LogManager.logSwitch(on);
    }

    final SettingActivity activity;

}
