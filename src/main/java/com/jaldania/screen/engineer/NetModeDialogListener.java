/*
 * Handles both the mode list and the OK button of the network mode dialog: list taps only record
 * selectedMode, while OK saves it and applies it.
 */
package com.jaldania.screen.engineer;

import android.content.DialogInterface;
import android.widget.Toast;

import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.net.NetParam;

class NetModeDialogListener implements DialogInterface.OnClickListener {

	final EngineerMainActivity activity;

	NetModeDialogListener(EngineerMainActivity enmainactivity)
	{
		activity = enmainactivity;
	}

	public void onClick(DialogInterface dialog, int result)
	{
		// Dialog button codes are negative, so a value of zero or more is a tapped list position.
		if (result == DialogInterface.BUTTON_POSITIVE) {
			// 确定
			PreferenceBase.setNetMode(activity.selectedMode);
			// The saved mode is read back and passed to NetParam, and its name from networkModes
			// is shown in a toast.
			NetParam.setNetMode(PreferenceBase.getNetMode());
			ToastUtil.showToast(activity, EngineerMainActivity.networkModes[PreferenceBase.getNetMode()], Toast.LENGTH_SHORT);
		} else if (result >= 0) {
			// 直接选择
			activity.selectedMode = result;
		}
	}
}
