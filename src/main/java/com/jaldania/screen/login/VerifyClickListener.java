/*
 * Checks the phone number and code typed on the registration screen and sends them for
 * verification. VerifyCodeCallback handles the answer and re-enables the OK button.
 */
package com.jaldania.screen.login;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jaldania.account.AccountManager;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;

class VerifyClickListener implements View.OnClickListener {
	final RegisterPhoneActivity activity;
	
	VerifyClickListener(RegisterPhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Both values go into static fields before validation, so RegisterPasswordClickListener
		// later reads whatever was last typed here, even when a check fails.
		RegisterPhoneActivity.phone = ((EditText) activity.findViewById(R.id.editTextPhone)).getText().toString();
		RegisterPhoneActivity.code = ((EditText) activity.findViewById(R.id.editTextVericfication)).getText().toString();
		if (RegisterPhoneActivity.phone.length() < activity.getResources().getInteger(R.integer.user_phone_min_length)) {
			ToastUtil.showToast(activity, String.format("手机号最小长度为%d个字符！", 
					activity.getResources().getInteger(R.integer.user_phone_min_length)),
							Toast.LENGTH_SHORT);
			return;
		}
		// An empty code is rejected locally; checking its content is left to verifyPhone.
		if (RegisterPhoneActivity.code.isEmpty()) {
			ToastUtil.showToast(activity, "请输入验证码！", Toast.LENGTH_SHORT);
			return;
		}

		// The button stays disabled while the check is pending, which blocks duplicate requests.
		activity.findViewById(R.id.buttonOK).setEnabled(false);
		AccountManager.getInstance().verifyPhone(RegisterPhoneActivity.phone, RegisterPhoneActivity.code,new VerifyCodeCallback(VerifyClickListener.this));

	}
}
