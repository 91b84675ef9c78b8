/*
 * Makes a switch exclusive with uploadAllButton: once the watched button is checked,
 * uploadAllButton is unchecked; unchecking is ignored.
 */
package com.jaldania.screen.setting;

import android.widget.CompoundButton;

class UncheckUploadAllListener implements CompoundButton.OnCheckedChangeListener {
	final SettingWifiActivity activity;
	UncheckUploadAllListener(SettingWifiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.uploadAllButton.setChecked(false);
		}
	}

}
