/*
 * Switches from the normal login screen to the forgotten-password screen, finishing the login
 * screen so back does not return to it.
 */
package com.jaldania.screen.login;

import android.content.Intent;
import android.view.View;

class ForgetPasswordClickListener implements View.OnClickListener {
	final LoginNormalActivity activity;
	
	ForgetPasswordClickListener(LoginNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ForgetPasswordActivity.class));
		activity.finish();
	}
}
