/*
 * The second step of an Alipay cash-out collects the Alipay password, account and real name behind
 * a protocol checkbox. On OK it checks that each field is filled, hashes the password with MD5 and
 * submits a fixed cash-out through DonateManager2 with AliaPayCommitCallback. A success dialog is
 * built up front so the callback side can show it, and its dismissal is handled by
 * AliaPayDismissListener. The buttons start disabled, and AgreementCheckListener is wired to the
 * checkbox to change that.
 */
package com.jaldania.screen.exchange;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.account.DonateManager2;
import com.jaldania.screen.R;
import com.jaldania.screen.address.TimedMessageDialog;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.FloatEditLineTextView;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.util.Md5Hasher;

public class AliaPayStepTwoActivity extends BackTitleActivity {
	
	private RadioButton protocolCheckBox;
	private TextView protocolText;
	private FloatEditLineTextView passwordInput;
	FloatEditLineTextView accountInput;
	FloatEditLineTextView realNameInput;
	TextView confirmButton, confirmText;
	
	TimedMessageDialog exchangeSuccessDialog;
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_alia_steptwo_cancel:
			finish();
			break;
		case R.id.tv_alia_steptwo_ok:
				// Fields are checked in the order password, real name, account. Only the first
				// empty one is reported, and nothing is submitted until all three have text.
				if (passwordInput.getInputText().length() == 0) {
					ToastUtil.showToast(this, "密码不能为空", Toast.LENGTH_SHORT);
				} else if (realNameInput.getInputText().length() == 0) {
					ToastUtil.showToast(this, "名字不能为空", Toast.LENGTH_SHORT);
				} else if (accountInput.getInputText().length() == 0) {
					ToastUtil.showToast(this, "支付宝账号不能为空", Toast.LENGTH_SHORT);
				} else {
					// Only the hex MD5 digest of the password leaves this method. The amount
					// 5000000 is the coin count that the success dialog describes as 5000, the
					// same factor of 1000 used in step one.
					String passMd5 = Md5Hasher.getInstance().md5Hex(
							passwordInput.getInputText());
					//支付宝5000对应5000000币
					DonateManager2.getInstance().checkCash(passMd5, 5000000L, new AliaPayCommitCallback(this));
				}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alia_steptwo);
		
		setTitleBarColor(getResources().getColor(R.color.title_bg_color));
		setTitleColor("支付宝提现", getResources().getColor(R.color.base_text_color));
		
		// Created once per activity and kept in a package-private field so the commit callback,
		// which receives this activity, can reach it.
		exchangeSuccessDialog = new TimedMessageDialog(this, "兑换成功", "您申请了5000元宝提现，将在五个工作日内，完成提现服务。", new AliaPayDismissListener(this));
		
		confirmButton = (TextView) findViewById(R.id.tv_alia_steptwo_ok);
		confirmText = (TextView) findViewById(R.id.tv_alia_steptwo_cancel);
		
		// Despite its name, confirmText is the cancel button. Both buttons start unclickable at
		// 30% alpha until the protocol listener changes them.
		confirmButton.setClickable(false);
		confirmText.setClickable(false);
		confirmButton.setAlpha(0.3f);
		confirmText.setAlpha(0.3f);
		
		passwordInput = (FloatEditLineTextView) findViewById(R.id.fetv_alia_passwd);
		accountInput = (FloatEditLineTextView) findViewById(R.id.fetv_alia_account);
		realNameInput = (FloatEditLineTextView) findViewById(R.id.fetv_alia_realname);
		
		findViewById(R.id.tv_alia_forgetpasswd).setOnClickListener(new ForgotPasswordClickListener(this));
		
		protocolCheckBox = (RadioButton) findViewById(R.id.rb_exchange_alia_protol);
		protocolCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
		
		protocolText = (TextView) findViewById(R.id.tv_exchange_alia_protol);
		
		SpannableString styledText = new SpannableString("元宝兑换充值卡协议");
		// As in step one, the span end comes from protocolText's layout text, so that text must
		// not be longer than the styled string.
		styledText.setSpan(new AliaPayStepTwoClauseSpan(this), 0, protocolText.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#b2d0f4")), 0, protocolText.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		protocolText.setText(styledText);
		protocolText.setMovementMethod(LinkMovementMethod.getInstance());
	}

}
