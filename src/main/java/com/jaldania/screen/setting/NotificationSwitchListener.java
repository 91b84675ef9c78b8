/*
 * Writes each change of the status-bar switch row to PreferenceBase.setStatusBarEnabled.
 * SettingActivity reads that stored value back to set the switch's starting state.
 */
package com.jaldania.screen.setting;

import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.screen.funcview.SettingItemView;

class NotificationSwitchListener implements SettingItemView.onCheckedChangeListener {

    NotificationSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(boolean on) {

        PreferenceBase.setStatusBarEnabled(on);
    }

    final SettingActivity activity;
}
