/*
 * Validates and sends a donation from UnitonDetailActivity. Any account state other than 2 opens a
 * ConfirmDialog2 with LoginPromptCallback instead of sending. Otherwise, an empty or zero amount
 * shows a toast, and any other amount is sent through sendAssnDonate with the detail's id, its
 * assn id and the parsed value.
 */
package com.jaldania.screen.commonwealUnition;

import android.view.View;
import android.widget.Toast;

import com.jaldania.account.AccountManager;
import com.jaldania.account.DonateManager;
import com.jaldania.screen.address.ConfirmDialog2;
import com.jaldania.screen.base.ToastUtil;

class DonateSubmitClickListener implements View.OnClickListener {

	final UnitonDetailActivity activity;
	
	DonateSubmitClickListener(UnitonDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		if (AccountManager.getInstance().getAccountState() != 2) {
			
			ConfirmDialog2 loginDialog = new ConfirmDialog2(activity, 3, 
					new LoginPromptCallback(this));
			loginDialog.show();
			
		} else {
		
			if (activity.donateEditText.getText().length() > 0) {
				
				if (Long.parseLong(activity.donateEditText.getText().toString()) == 0) {
					ToastUtil.showToast(activity, "您还没有输入支持金额", Toast.LENGTH_SHORT);
				} else {
					
					// Disabling the button blocks repeat submits until DonateResultCallback
					// re-enables it after the reply.
					activity.confirmButton.setEnabled(false);
					
					//发送募捐信息请求
					DonateManager.getInstance().sendAssnDonate(activity.detailReply.getId(), 
							activity.detailReply.getAssn_id(), 
							Long.parseLong(activity.donateEditText.getText().toString()), 
							new DonateResultCallback(this));
				}
			} else {
				
				ToastUtil.showToast(activity, "您还没有输入捐助金额", Toast.LENGTH_SHORT);
			}
		}
	}

}
