/*
 * A long press on the version label asks AdvManager's shared instance to request ads with the
 * fixed arguments 3L, null, 18 and null. It then returns false, so the long press is not marked as
 * consumed.
 */
package com.jaldania.screen.setting;

import android.view.View;

import com.jaldania.account.AdvManager;

class VersionLongClickListener implements android.view.View.OnLongClickListener {

    VersionLongClickListener(SettingAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {

        AdvManager.getInstance().requestAdvs(3L, null,  18, null);

        return false;
    }

    final SettingAboutActivity activity;
}
