/*
 * Handles the OK button on the password screen. It checks the minimum length and that both entries
 * match, copies the phone and code saved statically by the phone screen, disables the button, and
 * asks the account manager to upgrade the guest account with the password's MD5 hex.
 * RegisterCallback handles the result.
 */
package com.jaldania.screen.login;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jaldania.account.AccountManager;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.shake.FreshMemberAwardRecipients;
import com.jaldania.util.Md5Hasher;

class RegisterPasswordClickListener implements View.OnClickListener {
	final RegisterPasswordActivity activity;
	
	RegisterPasswordClickListener(RegisterPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String password = activity.passwordInput.getText().toString();
		String confirmPassword = activity.confirmInput.getText().toString();
		if (password.length() < activity.getResources().getInteger(R.integer.user_pwd_min_length)) {
			ToastUtil.showToast(activity, String.format("密码最小长度为%d个字符！", 
					activity.getResources().getInteger(R.integer.user_pwd_min_length)),
							Toast.LENGTH_SHORT);
			return;
		}
		if (!password.equals(confirmPassword)) {
			ToastUtil.showToast(activity, "两次密码输入不一致", Toast.LENGTH_SHORT);
			return;
		}
		
		// SendCodeClickListener and VerifyClickListener filled these static fields on the previous
		// screen.
		activity.phone = RegisterPhoneActivity.phone;
		activity.verifyCode = RegisterPhoneActivity.code;

		activity.findViewById(R.id.buttonOK).setEnabled(false);

		AccountManager.getInstance().upgradeGuest(activity.phone,
		Md5Hasher.getInstance().md5Hex(password),null,false,activity.verifyCode,
				new RegisterCallback(RegisterPasswordClickListener.this,password));

		// The award screen opens as soon as the request is issued, not after RegisterCallback
		// reports, and it receives FROM_REGISTER set to 1.
		Intent	intent=new Intent(activity, FreshMemberAwardRecipients.class);
		intent.putExtra("FROM_REGISTER", 1);
		activity.startActivity(intent);

	}
}
