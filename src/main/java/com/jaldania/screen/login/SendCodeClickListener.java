/*
 * Requests an SMS verification code for the entered phone and starts the button countdown. The
 * phone is stored in a static field of RegisterPhoneActivity, which later screens read.
 */
package com.jaldania.screen.login;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jaldania.account.AccountManager;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;

class SendCodeClickListener implements View.OnClickListener {
	final RegisterPhoneActivity activity;
	
	SendCodeClickListener(RegisterPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		RegisterPhoneActivity.phone = ((EditText) activity.findViewById(R.id.editTextPhone)).getText().toString();
		// A number that is too short stops here, before the button is disabled or the counter is
		// set.
		if (RegisterPhoneActivity.phone.length() < activity.getResources().getInteger(R.integer.user_phone_min_length)) {
			ToastUtil.showToast(activity, String.format("手机号最小长度为%d个字符！", 
					activity.getResources().getInteger(R.integer.user_phone_min_length)),
							Toast.LENGTH_SHORT);
			return;
		}
		AccountManager.getInstance().sendSmsCode(RegisterPhoneActivity.phone, true, new SendCodeCallback(SendCodeClickListener.this));
		activity.findViewById(R.id.buttonVerification).setEnabled(false);
		// The counter comes from an integer resource; the immediate message 1 starts the
		// CountdownHandler loop, which then reposts itself every second.
		activity.countdown = activity.getResources().getInteger(R.integer.verification_time_out);
		activity.handler.sendEmptyMessage(1);
	}
}
