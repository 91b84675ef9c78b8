/*
 * Moves from the normal login screen to the phone registration screen and finishes the login
 * screen so it is not left underneath.
 */
package com.jaldania.screen.login;

import android.content.Intent;
import android.view.View;

class RegisterEntryClickListener implements View.OnClickListener {
	final LoginNormalActivity activity;
	
	RegisterEntryClickListener(LoginNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, RegisterPhoneActivity.class));
		activity.finish();
	}
}
