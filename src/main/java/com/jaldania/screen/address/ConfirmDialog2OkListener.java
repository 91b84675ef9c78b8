/*
 * OK handler: saves the checkbox choice, closes the dialog and starts LoginNormalActivity from the
 * dialog's context. FLAG_ACTIVITY_SINGLE_TOP reuses the login screen if it is already on top of
 * the task instead of stacking another.
 */
package com.jaldania.screen.address;

import android.content.Intent;
import android.view.View;

import com.jaldania.screen.login.LoginNormalActivity;

class ConfirmDialog2OkListener implements View.OnClickListener {
	final ConfirmDialog2 owner;
	ConfirmDialog2OkListener(ConfirmDialog2 owner) {
		this.owner = owner;
	}
    @Override
    public void onClick(View v) {
        // 跳转到登陆界面
        owner.saveLoginPromptState();
        owner.dismiss();
        owner.context.startActivity(new Intent(owner.context,
                LoginNormalActivity.class).addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
