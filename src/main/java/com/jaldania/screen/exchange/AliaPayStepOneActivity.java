/*
 * The first step of an Alipay cash-out: it shows the remaining balance and tips on earning coins,
 * and it keeps the OK and cancel buttons disabled until the user ticks the protocol box. Ticking
 * the box runs AliaProtocolCheckListener, which reads this activity's package-private views and
 * decides whether the buttons become usable. OK then opens AliaPayStepTwoActivity. The static
 * instance field exposes the live activity to other code while it exists.
 */
package com.jaldania.screen.exchange;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jaldania.appconfig.ServerConfig;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AliaPayStepOneActivity extends BackTitleActivity {
	private TextView hintText1, hintText2, hintText3, hintText4, hintText5, hintText6;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this object, so a
	 * later instance is never wiped by an older one being destroyed.
	 */
	public static AliaPayStepOneActivity instance;
	private RadioButton protocolCheckBox;
	private TextView protocolText;
	TextView okButton, cancelButton;
	TextView remainText;
	TextView lessHint;
	LinearLayout bottomLayout;
	
	public void goBack(View v){
		finish();
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_alia_stepone_ok:
				// With SINGLE_TOP, a step-two activity already on top of the task gets the intent
				// instead of a second copy being stacked.
				Intent intent = new Intent(this, AliaPayStepTwoActivity.class).
						addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).
						addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				startActivity(intent);
			break;
		case R.id.tv_alia_stepone_cancel:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alia_stepone);
		
		setTitleBarColor(getResources().getColor(R.color.title_bg_color));
		setTitleColor("支付宝提现", getResources().getColor(R.color.base_text_color));
		
		okButton = (TextView) findViewById(R.id.tv_alia_stepone_ok);
		cancelButton = (TextView) findViewById(R.id.tv_alia_stepone_cancel);
		
		// Both buttons start disabled and dimmed to 30% alpha. Only AliaProtocolCheckListener
		// re-enables them, when the box is ticked and the balance is at least 5000 after dividing
		// by 1000.
		okButton.setClickable(false);
		cancelButton.setClickable(false);
		okButton.setAlpha(0.3f);
		cancelButton.setAlpha(0.3f);
		
		hintText1 = (TextView) findViewById(R.id.tv_hint_howtorich_1);
		hintText1.setText("亲，您的元宝不够提现哦！以下方式可以让您元宝赚不停。");
		hintText2 = (TextView) findViewById(R.id.tv_hint_howtorich_2);
		hintText2.setText("保持财神锁屏是否开启状态（10元宝/天）");
		hintText3 = (TextView) findViewById(R.id.tv_hint_howtorich_3);
		hintText3.setText("摇钱树摇一摇（1-200元宝）");
		hintText4 = (TextView) findViewById(R.id.tv_hint_howtorich_4);
		hintText4.setText("壁纸赚钱（1-500元宝）");
		hintText5 = (TextView) findViewById(R.id.tv_hint_howtorich_5);
		hintText5.setText("元宝钱庄（平均年收益率43.8%）");
		hintText6 = (TextView) findViewById(R.id.tv_hint_howtorich_6);
		hintText6.setText("在财神福利版块完成元宝任务（1-上不封顶）。");
		
		// Published only after the views above are bound, so code reading instance finds
		// initialised fields.
		instance = this;
		
		protocolCheckBox = (RadioButton) findViewById(R.id.rb_exchange_alia_protol);
		protocolCheckBox.setOnCheckedChangeListener(new AliaProtocolCheckListener(this));
		
		protocolText = (TextView) findViewById(R.id.tv_exchange_alia_protol);
		
		SpannableString styledText = new SpannableString("元宝兑换充值卡协议");
		// The span end is taken from the text the layout already put in protocolText, not from
		// styledText. setSpan rejects an end beyond styledText's length, so that layout text must
		// be no longer than this string.
		styledText.setSpan(new AliaPayClauseSpan(this), 0, protocolText.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#b2d0f4")), 0, protocolText.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		protocolText.setText(styledText);
		// LinkMovementMethod is what routes taps on the text to the clickable span. Without it,
		// AliaPayClauseSpan never fires.
		protocolText.setMovementMethod(LinkMovementMethod.getInstance());
		
		bottomLayout = (LinearLayout) findViewById(R.id.ll_alia_tixian_bottom);
		lessHint = (TextView) findViewById(R.id.tv_alia_hint_less);
		
		remainText = (TextView) findViewById(R.id.tv_alia_remain);
		// The stored coin count is shown divided by 1000, the same scale the protocol listener
		// compares against 5000.
		remainText.setText("余额：" + ServerConfig.getWinCoinCount() / 1000);
		
		double normalCoin = ServerConfig.getGoldpoolCoinDouble();
		DecimalFormat df = new DecimalFormat("######0.000", new DecimalFormatSymbols(Locale.US));
		Double dmst = Double.parseDouble(df.format(normalCoin / 1000));
	}

	@Override
	protected void onDestroy() {
		// The identity check keeps a newer activity's reference in place if an older instance is
		// destroyed after it was created.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

}
