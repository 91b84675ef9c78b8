/*
 * Keeps a switch exclusive with downloadWifiButton: checking the watched button unchecks
 * downloadWifiButton, while unchecking it changes nothing.
 */
package com.jaldania.screen.setting;

import android.widget.CompoundButton;

class UncheckDownloadWifiListener implements CompoundButton.OnCheckedChangeListener {
	final SettingWifiActivity activity;
	UncheckDownloadWifiListener(SettingWifiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.downloadWifiButton.setChecked(false);
		}
	}

}
