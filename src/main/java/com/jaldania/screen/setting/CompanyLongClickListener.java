/*
 * Long-press handler for the company label that does nothing and returns false, so the long press
 * is not marked as consumed.
 */
package com.jaldania.screen.setting;

import android.view.View;

class CompanyLongClickListener implements android.view.View.OnLongClickListener {
    CompanyLongClickListener(SettingAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {

        return false;
    }

    final SettingAboutActivity activity;

}
