/*
 * Makes a switch exclusive with downloadAllButton: when the watched button becomes checked,
 * downloadAllButton is unchecked; unchecking does nothing.
 */
package com.jaldania.screen.setting;

import android.widget.CompoundButton;

class UncheckDownloadAllListener implements CompoundButton.OnCheckedChangeListener {
	final SettingWifiActivity activity;
	UncheckDownloadAllListener(SettingWifiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.downloadAllButton.setChecked(false); 
		}
	}

}
