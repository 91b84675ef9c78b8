/*
 * Exchange screen with two tabs held in a RadioGroup. onCreate fills five tip lines with their
 * amounts highlighted in colour and sets a click listener on a layout inside the first tab panel.
 * It then registers the tab listener and loads the donation list for the second panel's ListView
 * through DonateManager.
 */
package com.jaldania.screen.commonwealUnition;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldania.account.DonateManager;
import com.jaldania.database.CoDonate;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;

import java.util.ArrayList;
import java.util.List;

public class GoldIngotExchange extends BackTitleActivity
{
	RadioButton option1Button, option2Button;
	RadioGroup exchangeGroup;
	GoldIngotExchangeAdapter exchangeAdapter;
	RelativeLayout exchangeLayout1, fromAilpayLayout;
	LinearLayout exchangeLayout2;
	/**
	 * Starts as an empty list, not null, before the list reply arrives.
	 */
	List<CoDonate> donateItems = new ArrayList<CoDonate>();
	private TextView tip1View, tip2View, tip3View, tip4View, tip5View;
	private ListView exchangeList;

	/**
	 * Called in onCreate only after exchangeLayout1 and exchangeLayout2 are looked up, so both
	 * fields are set before any tab change is delivered.
	 */
	public void setupGroupListener()
	{
		this.exchangeGroup.setOnCheckedChangeListener(new GoldIngotExchangeTabListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goldexchange);
		setTitle("元宝兑换");

		this.exchangeGroup = (RadioGroup) findViewById(R.id.rg_goldingot_exchange);
		option1Button = (RadioButton) findViewById(R.id.rb_exchange_1);
		option2Button = (RadioButton) findViewById(R.id.rb_exchange_2);
		tip1View = (TextView) findViewById(R.id.tv_hint_howtorich_1);
		tip2View = (TextView) findViewById(R.id.tv_hint_howtorich_2);
		tip3View = (TextView) findViewById(R.id.tv_hint_howtorich_3);
		tip4View = (TextView) findViewById(R.id.tv_hint_howtorich_4);
		tip5View = (TextView) findViewById(R.id.tv_hint_howtorich_5);
		// Each span's start and end are fixed character indices into its literal, so editing a tip
		// string means recounting them. Here, 9 to 14 covers 1-200 inside the parentheses. The
		// other four spans likewise cover the amount or rate in their parentheses; for example, 14
		// to 16 is the 10 of tip 4.
		SpannableStringBuilder spanString1 = new SpannableStringBuilder("1.摇钱树摇一摇（1-200元宝)。");
		spanString1.setSpan(new ForegroundColorSpan(Color.parseColor("#d54f10")), 9, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tip1View.setText(spanString1);
		SpannableStringBuilder spanString2 = new SpannableStringBuilder("2.聚宝盆赚钱壁纸（1-500元宝）。");
		spanString2.setSpan(new ForegroundColorSpan(Color.parseColor("#d54f10")), 10, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tip2View.setText(spanString2);
		SpannableStringBuilder spanString3 = new SpannableStringBuilder("3.财神福利版块完成元宝任务（1-不封顶）。");
		spanString3.setSpan(new ForegroundColorSpan(Color.parseColor("#d54f10")), 15, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tip3View.setText(spanString3);
		SpannableStringBuilder spanString4 = new SpannableStringBuilder("4.保持财神锁屏是开启状态（10元宝/一天）。");
		spanString4.setSpan(new ForegroundColorSpan(Color.parseColor("#d54f10")), 14, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tip4View.setText(spanString4);
		SpannableStringBuilder spanString5 = new SpannableStringBuilder("5.进入元宝钱庄（平均年化收益率43.8%）");
		spanString5.setSpan(new ForegroundColorSpan(Color.parseColor("#d54f10")), 16, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tip5View.setText(spanString5);
		exchangeLayout1 = (RelativeLayout) findViewById(R.id.rl_exchange_1);
		// Looked up inside exchangeLayout1, so this view belongs to the first tab's panel.
		fromAilpayLayout = (RelativeLayout) exchangeLayout1.findViewById(R.id.rl_exchange_from_ailpay);
		fromAilpayLayout.setOnClickListener(new GoldIngotExchangeLoginListener(this));
		exchangeLayout2 = (LinearLayout) findViewById(R.id.rl_exchange_2);

		setupGroupListener();

		// The adapter and item listener are set before the load request below, so the list is
		// already attached when the reply callback runs.
		exchangeAdapter = new GoldIngotExchangeAdapter(this);
		exchangeList = (ListView) findViewById(R.id.lv_exchange_2);
		exchangeList.setAdapter(exchangeAdapter);
		exchangeList.setOnItemClickListener(new GoldIngotExchangeItemClickListener(this));
		// Requests the first page (-1), as the home page does on its first load.
		DonateManager.getInstance().loadCoDonateList(new GoldIngotExchangeListReplyCallback(this), Long.valueOf(-1));
	}
}
