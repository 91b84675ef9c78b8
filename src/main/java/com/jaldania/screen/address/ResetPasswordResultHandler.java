/*
 * Applies the password-change result. Success stores the new hash in Account and dismisses the
 * dialog, and a message equal to the fixed old-password error text turns the old password row red.
 * Any other message is shown as a toast.
 */
package com.jaldania.screen.address;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.jaldania.account.ResetPasswordCallback;
import com.jaldania.appconfig.Account;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;

class ResetPasswordResultHandler implements ResetPasswordCallback {

	final ResetPasswordClickListener parent;

	ResetPasswordResultHandler(
			ResetPasswordClickListener resetPasswordClickListener) {
		this.parent = resetPasswordClickListener;
	}

	@Override
	public void onResult(boolean success, String message) {
		if (success) {

			ToastUtil.showToast(parent.dialog.context, "密码已修改", Toast.LENGTH_SHORT);
			Account.setPassword(parent.dialog.encryptedNewPassword);
			parent.dialog.dismiss();
		} else if(message.equals("原密码错误")) {
			parent.dialog.findViewById(R.id.ll_show_error_old).setVisibility(View.VISIBLE);
			parent.dialog.oldPasswordTitle.setTextColor(Color.RED);
			parent.dialog.oldPasswordLine.setBackgroundColor(Color.RED);
			parent.dialog.oldPasswordEdit.setTextColor(Color.RED);
		}else{
			ToastUtil.showToast(parent.dialog.context, message, Toast.LENGTH_SHORT);
		}
		// Enabled again in every case, undoing the disable done before the request.
		parent.dialog.findViewById(R.id.tv_member_reset_success)
				.setEnabled(true);
	}
}
