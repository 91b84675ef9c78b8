/*
 * Handles the login button: hides the keyboard, checks the phone and password lengths against
 * integer resources, then starts a member login with the MD5 hex of the password and shows a
 * loading dialog. MemberLoginListener receives the result, re-enables the button and dismisses the
 * dialog, so both stay in this state until the login call reports back.
 */
package com.jaldania.screen.login;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jaldania.screen.R;
import com.jaldania.screen.address.LoadingDialog;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.util.DebugLog;
import com.jaldania.util.Md5Hasher;

class LoginButtonListener implements View.OnClickListener {
	final LoginNormalActivity activity;
	
	LoginButtonListener(LoginNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		// The focused view's token is preferred; the clicked button is the fallback when nothing
		// has focus.
		imm.hideSoftInputFromWindow((focus != null ? focus : v).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		String password = "" + activity.passwordInput.getText();
		String phone = "" + activity.phoneInput.getText();
		if (phone.length() < activity.getResources().getInteger(R.integer.user_phone_min_length)) {
			ToastUtil.showToast(activity, String.format("手机号最小长度为%d个字符！", 
					activity.getResources().getInteger(R.integer.user_phone_min_length)),
							Toast.LENGTH_SHORT);
			return;
		}
		if (password.length() < activity.getResources().getInteger(R.integer.user_pwd_min_length)) {
			ToastUtil.showToast(activity, String.format("密码最小长度为%d个字符！", 
					activity.getResources().getInteger(R.integer.user_pwd_min_length)),
							Toast.LENGTH_SHORT);
			return;
		}
		
		DebugLog.info("", String.format("LoginNormalActivity, start member login, phone = %s", phone));

		// Disabling the button before the request stops a second tap from starting a parallel
		// login.
		activity.findViewById(R.id.buttonOK).setEnabled(false);
		// The returned task is kept on the activity as pendingTask, and the password is passed
		// only as its MD5 hex.
		activity.pendingTask = activity.userService.memberLogin(new MemberLoginListener(LoginButtonListener.this), phone, Md5Hasher.getInstance().md5Hex(password), true);
		activity.loadingDialog = new LoadingDialog(activity);
		// Not cancelable, so the user cannot dismiss it and tap again while the request is
		// pending.
		activity.loadingDialog.setCancelable(false);
		activity.loadingDialog.show();
	}
}
