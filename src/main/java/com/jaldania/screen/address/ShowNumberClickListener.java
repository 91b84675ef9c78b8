/*
 * Flips the dialog's showPassword flag on each tap and sets the radio button to match, which fires
 * PasswordVisibilityListener when the state changes.
 */
package com.jaldania.screen.address;

import android.view.View;

class ShowNumberClickListener implements View.OnClickListener {

	final ResetPasswordDialog dialog;

	ShowNumberClickListener(ResetPasswordDialog resetPasswordDialog) {
		this.dialog = resetPasswordDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.showPassword = !dialog.showPassword;
		dialog.showNumberCheck.setChecked(dialog.showPassword);
	}
}
