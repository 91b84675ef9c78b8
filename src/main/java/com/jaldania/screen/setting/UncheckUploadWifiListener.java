/*
 * Keeps a switch exclusive with uploadWifiButton: checking the watched button clears
 * uploadWifiButton, and unchecking it leaves everything alone.
 */
package com.jaldania.screen.setting;

import android.widget.CompoundButton;

class UncheckUploadWifiListener implements CompoundButton.OnCheckedChangeListener {
	final SettingWifiActivity activity;
	UncheckUploadWifiListener(SettingWifiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.uploadWifiButton.setChecked(false);
		}
	}

}
