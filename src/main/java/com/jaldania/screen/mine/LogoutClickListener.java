/*
 * Opens a logout confirmation dialog over MineProfileActivity; the logout itself runs only from
 * the OK button.
 */
package com.jaldania.screen.mine;

import android.view.View;

import com.jaldania.screen.address.ConfirmDialog;

class LogoutClickListener implements View.OnClickListener {

	final MineProfileActivity activity;

	LogoutClickListener(MineProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ConfirmDialog logoutDialog = new ConfirmDialog(
				activity, "退出登录", "聚宝盆将停止计算您的收益，直到下次登录为止。确认退出吗？");
		logoutDialog.show();
		// The dialog is passed along so LogoutConfirmClickListener can dismiss it.
		logoutDialog.setOkButton("确定", new LogoutConfirmClickListener(this, logoutDialog));
	}

}
