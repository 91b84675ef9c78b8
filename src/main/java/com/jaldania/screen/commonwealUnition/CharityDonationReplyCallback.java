/*
 * Handles the server reply to a donation sent by the submit listener. On success it shows a
 * thank-you toast and swaps the third-party area for the success area. It then records the new
 * donor count in DonateManager under this detail's id and refreshes the raised-amount and
 * donor-count labels, with only the number shown in red. On failure it toasts the server message,
 * or a fixed network text when there is no reply. In every case it re-enables the confirm button
 * that the submit listener disabled before sending.
 */
package com.jaldania.screen.commonwealUnition;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import com.jaldania.account.DonateManager;
import com.jaldania.account.DonateResultListener;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.CoDonateSetReply;
import com.jaldania.user.net.CommReply;

class CharityDonationReplyCallback implements DonateResultListener {
	final CharityDonationSubmitListener submitListener;

	CharityDonationReplyCallback(CharityDonationSubmitListener submitListener) {
		this.submitListener = submitListener;
	}

	@Override
	public void onDonateResult(boolean succeed, CommReply reply) {
		if (succeed) {
			ToastUtil.showToast(submitListener.activity, "感谢您的捐助", Toast.LENGTH_SHORT);
			submitListener.activity.successLayout.setVisibility(View.VISIBLE);
			submitListener.activity.thirdPartyLayout.setVisibility(View.GONE);
			// The cast expects every successful donation reply to be a CoDonateSetReply.
			CoDonateSetReply r = (CoDonateSetReply) reply;
			DonateManager.getInstance().updateCoDonateMembers(submitListener.activity.detail.getId().longValue(), r.getDonate_members());
			String text;
			SpannableString str;
			if (r.getDonate_coins() != null) {
				// The coin total is divided by 1000 for display; for example, 5000 shows as 5.
				text = "已筹" + String.valueOf(r.getDonate_coins() / 1000) + "元宝";
				str = new SpannableString(text);
				//set text color
				str.setSpan(new ForegroundColorSpan(Color.RED), "已筹".length(), text.length()-"元宝".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				submitListener.activity.moneyView.setText(str);
			}
			// Each label changes only when its field is present; otherwise the old text stays. For
			// "共12人捐助" (length 6), the span covers index 1 up to 3.
			if (r.getDonate_members() != null) {
				text = "共" + String.valueOf(r.getDonate_members()) + "人捐助";
				str = new SpannableString(text);
				str.setSpan(new ForegroundColorSpan(Color.RED), "共".length(), text.length()-"人捐助".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				submitListener.activity.joinerCountView.setText(str);
			}
		}
		else {
			ToastUtil.showToast(submitListener.activity,
					reply == null ? "没有可用网络，请稍后再试" : reply.getMessage(),
					Toast.LENGTH_SHORT);
		}
		// The button is re-enabled after both success and failure, so the user can donate again or
		// retry.
		submitListener.activity.confirmButton.setEnabled(true);
	}
}
