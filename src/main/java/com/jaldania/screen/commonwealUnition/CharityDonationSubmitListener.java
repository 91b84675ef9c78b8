/*
 * Click handler for the donate button. When the account state is not 2, it shows a ConfirmDialog2
 * in mode 3 instead of donating. Otherwise it checks the typed amount, disables the confirm button
 * and sends the donation with this detail's id and commonweal id. CharityDonationReplyCallback
 * then handles the reply.
 */
package com.jaldania.screen.commonwealUnition;

import android.view.View;
import android.widget.Toast;

import com.jaldania.account.DonateManager;
import com.jaldania.account.AccountManager;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.address.ConfirmDialog2;

class CharityDonationSubmitListener implements View.OnClickListener {
	final CharityDonationDetailActivity activity;

	CharityDonationSubmitListener(CharityDonationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (AccountManager.getInstance().getAccountState() != 2) {
			ConfirmDialog2 dialog = new ConfirmDialog2(activity, 3, new CharityDonationDialogCallback(this));
			dialog.show();
		}
		else {
			// Empty input and an amount that parses to 0 both get the same toast. In both cases
			// nothing is sent and the button stays enabled.
			if (activity.donateAmount.getText().length() > 0) {
				if (Long.parseLong(activity.donateAmount.getText().toString()) == 0) {
					ToastUtil.showToast(activity, "您还没有输入捐助金额", Toast.LENGTH_SHORT);
					return;
				}
				// Disabling the button before sending stops a second tap from sending a duplicate
				// donation until the reply callback re-enables it.
				activity.confirmButton.setEnabled(false);
				DonateManager.getInstance().sendCoDonate(activity.detail.getId().longValue(),
						activity.detail.getCommonweal_id().longValue(),
						Long.parseLong(activity.donateAmount.getText().toString()),
						new CharityDonationReplyCallback(this));
			}
			else {
				ToastUtil.showToast(activity, "您还没有输入捐助金额", Toast.LENGTH_SHORT);
			}
		}
	}
}
