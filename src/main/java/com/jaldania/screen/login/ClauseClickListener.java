/*
 * Opens the clause settings screen when clicked from the phone registration screen. The single-top
 * and brought-to-front flags reuse an instance that is already on top instead of stacking another
 * copy.
 */
package com.jaldania.screen.login;

import android.content.Intent;
import android.view.View;

import com.jaldania.screen.setting.SettingClauseActivity;

class ClauseClickListener implements View.OnClickListener {
	final RegisterPhoneActivity activity;
	
	ClauseClickListener(RegisterPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SettingClauseActivity.class)
			.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
			.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
	}
}
