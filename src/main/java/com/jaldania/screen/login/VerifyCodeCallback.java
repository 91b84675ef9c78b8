/*
 * Handles the phone verification result. Success opens the password screen on top of the phone
 * screen, which stays open until NewMemberLoginListener finishes it. Failure shows the error and
 * zeroes the countdown so the code button comes back. Both paths re-enable OK.
 */
package com.jaldania.screen.login;

import android.content.Intent;
import android.widget.Toast;

import com.jaldania.account.VerifyCallback;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;

class VerifyCodeCallback implements VerifyCallback {
	final VerifyClickListener verifyListener;

	VerifyCodeCallback(VerifyClickListener verifyListener) {
		this.verifyListener = verifyListener;
	}

	@Override
	public void onResult(boolean successful, String error) {
		if (successful) {
			Intent intent=new Intent(verifyListener.activity, RegisterPasswordActivity.class);
			verifyListener.activity.startActivity(intent);
		} else {
			ToastUtil.showToast(verifyListener.activity, error, Toast.LENGTH_SHORT);
			verifyListener.activity.countdown = 0;
		}
		verifyListener.activity.findViewById(R.id.buttonOK).setEnabled(true);
	}
}
