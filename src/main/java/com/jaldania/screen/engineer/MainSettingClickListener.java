/*
 * Opens the network mode dialog when the server setting item on the engineering menu is tapped.
 */
package com.jaldania.screen.engineer;

import android.view.View;

class MainSettingClickListener implements View.OnClickListener {

	final EngineerMainActivity activity;

	MainSettingClickListener(EngineerMainActivity enmainactivity)
	{
		activity = enmainactivity;
	}

	public void onClick(View view)
	{
		activity.showModeDialog();
	}
}
