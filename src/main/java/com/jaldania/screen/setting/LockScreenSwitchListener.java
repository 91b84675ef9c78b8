package com.jaldania.screen.setting;

import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.screen.funcview.SwitchListener;
import com.jaldania.user.log.LogManager;

class LockScreenSwitchListener implements SwitchListener {

    LockScreenSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchChanged(boolean on) {
        // Saves the new switch state first, then logs the change.
        PreferenceBase.setLockScreenEnabled(on);
        LogManager.logSwitch(on);
    }

    final SettingActivity activity;

}
