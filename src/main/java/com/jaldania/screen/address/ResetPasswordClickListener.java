/*
 * Handles the cancel and confirm buttons of a ResetPasswordDialog. Confirm checks the old and new
 * passwords against a minimum length taken from resources, then checks that confirm matches new.
 * Only then does it hash both with MD5 and send them to AccountManager with a
 * ResetPasswordResultHandler.
 */
package com.jaldania.screen.address;

import android.view.View;
import android.widget.Toast;

import com.jaldania.account.AccountManager;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.util.Md5Hasher;

class ResetPasswordClickListener implements View.OnClickListener {

	final ResetPasswordDialog dialog;


	ResetPasswordClickListener(ResetPasswordDialog resetPasswordDialog) {
		this.dialog = resetPasswordDialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_member_reset_cancel:
			dialog.dismiss();
			break;
		case R.id.tv_member_reset_success:

		
			String oldPassword = dialog.oldPasswordEdit.getText().toString();

			String newPassword = dialog.newPasswordEdit.getText().toString();

			String confirmPassword = dialog.confirmPasswordEdit.getText().toString();

			// Length is checked first, so a short password gets the length toast even when the
			// confirm field also differs.
			if (newPassword.length() < dialog.context.getResources().getInteger(
					R.integer.user_pwd_min_length)
					|| oldPassword.length() < dialog.context.getResources().getInteger(
							R.integer.user_pwd_min_length)) {
				ToastUtil
						.showToast(
								dialog.context,
								String.format(
										"密码最小长度为%d个字符！",
										dialog.context.getResources().getInteger(
												R.integer.user_pwd_min_length)),
								Toast.LENGTH_SHORT);
			} else if (!newPassword.equals(confirmPassword)) {

				ToastUtil.showToast(dialog.context, "两次密码输入不一致", Toast.LENGTH_SHORT);
			} else {

				Md5Hasher hasher = Md5Hasher.getInstance();
				// Kept on the dialog so the result handler can store this same hash after a
				// successful change.
				dialog.encryptedNewPassword = hasher.md5Hex(newPassword);

				// Disabled while the request runs; ResetPasswordResultHandler enables it again.
				dialog.findViewById(R.id.tv_member_reset_success)
						.setEnabled(false);

				AccountManager.getInstance().changePassword(
						hasher.md5Hex(oldPassword),
						dialog.encryptedNewPassword,
						new ResetPasswordResultHandler(this));

			}
		}
	}
}
