/*
 * Reports whether the SMS code was sent. Success shows a confirmation toast. Failure shows the
 * error and sets countdown to 0, so CountdownHandler restores and re-enables the verification
 * button on its next tick.
 */
package com.jaldania.screen.login;

import android.widget.Toast;

import com.jaldania.account.ChangeCallback;
import com.jaldania.screen.base.ToastUtil;

class SendCodeCallback implements ChangeCallback {
	final SendCodeClickListener sendCodeListener;
	
	SendCodeCallback(SendCodeClickListener sendCodeListener) {
		this.sendCodeListener = sendCodeListener;
	}

	@Override
	public void onResult(boolean successful, String error) {
		if (successful) {
			ToastUtil.showToast(sendCodeListener.activity, "验证码已经发出，请查收", Toast.LENGTH_SHORT);
		} else {
			ToastUtil.showToast(sendCodeListener.activity, error, Toast.LENGTH_SHORT);
			sendCodeListener.activity.countdown = 0;
		}
	}
}
