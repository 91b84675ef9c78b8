/*
 * Opens a new ResetPasswordDialog over MineProfileActivity on every click; this listener keeps no
 * reference to it.
 */
package com.jaldania.screen.mine;

import android.view.View;

import com.jaldania.screen.address.ResetPasswordDialog;

class ProfileOptionsClickListener implements View.OnClickListener {

	final MineProfileActivity activity;

	ProfileOptionsClickListener(MineProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ResetPasswordDialog resetPwdDlg = new ResetPasswordDialog(activity);
		resetPwdDlg.show();
	}

}
