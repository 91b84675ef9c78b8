/*
 * Handles the reply to a donation that DonateSubmitClickListener sends. On success, it thanks the
 * user, swaps the share panel for the success layout, updates DonateManager's cached member count
 * for the donation and rewrites the raised-amount and supporter labels. On failure, it shows the
 * server message, or a fixed one when there is no reply.
 */
package com.jaldania.screen.commonwealUnition;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaldania.account.DonateManager;
import com.jaldania.account.DonateResultListener;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.AssnDonateSetReply;
import com.jaldania.user.net.CommReply;

class DonateResultCallback implements DonateResultListener {

	final DonateSubmitClickListener submitListener;
	
	DonateResultCallback(DonateSubmitClickListener submitListener) {
		this.submitListener = submitListener;
	}
	
	@Override
	public void onDonateResult(boolean success, CommReply reply) {
		
		if (success) {
			
			ToastUtil.showToast(submitListener.activity, "感谢您的支持", Toast.LENGTH_SHORT);
			
			//显示成功交互界面
			submitListener.activity.donateSuccessLayout.setVisibility(LinearLayout.VISIBLE);
			submitListener.activity.sharePanelLayout.setVisibility(LinearLayout.GONE);
			
			AssnDonateSetReply setReply = (AssnDonateSetReply) reply;
			
			DonateManager.getInstance().updateAssnDonateMembers(
					submitListener.activity.detailReply.getId(), setReply.getDonate_members());
			
			if (setReply.getDonate_coins() != null) {
				// The coin total is divided by 1000 for display. The span starts after "已筹" (index
				// 2) and ends two chars before the end, so it covers only the number.
				String bagString = "已筹" + setReply.getDonate_coins() / 1000 + "元宝";
				SpannableString bagSource = new SpannableString(bagString);
				bagSource.setSpan(new ForegroundColorSpan(Color.RED), "已筹".length(), bagString.length() 
						- "元宝".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				submitListener.activity.moneyView.setText(bagSource);
			}
			
			if (setReply.getDonate_members() != null) {
				// Same pattern: the span skips the one-char prefix and the three-char suffix.
				String peopleString = "共" + setReply.getDonate_members() + "人支持";
				SpannableString joinerSource = new SpannableString(peopleString);
				joinerSource.setSpan(new ForegroundColorSpan(Color.RED), "共".length(), peopleString.length()
						- "人支持".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				submitListener.activity.joinerCountView.setText(joinerSource);
			}
			
		} else {
			ToastUtil.showToast(submitListener.activity, reply == null ? "没有可用网络，请稍后再试" 
					: reply.getMessage(), Toast.LENGTH_SHORT);
		}
		
		// Re-enabled on both outcomes, undoing the disable done before sending.
		submitListener.activity.confirmButton.setEnabled(true);
	}

}
