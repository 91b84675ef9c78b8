/*
 * Shows the two-hour income history. onCreate binds the header views and list, shows a loading
 * dialog and asks GoldpoolManager for the data. TwelveZoneGainCallback later fills the fields
 * below and attaches the adapter. The fields are package-visible so the callback and adapter can
 * read and write them.
 */
package com.jaldania.screen.YongjinPool;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldania.account.GoldpoolManager;
import com.jaldania.screen.R;
import com.jaldania.screen.address.LoadingDialog;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.user.goldpool.TwoHour;

import java.util.List;

public class TwelveZoneGainHistoryActivity extends BackTitleActivity {

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	ListView listView;
	TextView titleView;
	TextView incomeView;
	/**
	 * Set by the callback from the reply's first entry, which is then removed from twoHourList.
	 */
	TwoHour latestTwoHour;
	/**
	 * The reply maximum divided by 1000; the header and the adapter multiply it back by 1000 for
	 * bar units.
	 */
	double twoHourMax;
	LoadingDialog loadingDialog;
	ProgressBar progressBar;
	/**
	 * Null until the callback assigns it; the adapter reads it, so it is attached only afterwards.
	 */
	List<TwoHour> twoHourList;
	TwelveZoneGainAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_history_gain);

		listView =(ListView) findViewById(R.id.lv_history_listview);
		titleView=(TextView) findViewById(R.id.tv_history_shouyi_title);
		incomeView=(TextView) findViewById(R.id.tv_history_shouyi);
		progressBar=(ProgressBar) findViewById(R.id.progressbar_rich);
		progressBar.setVisibility(View.VISIBLE);
		adapter=new TwelveZoneGainAdapter(this);
		setTitleColorHex("钱庄", "#ffffff");;

		loadingDialog=new LoadingDialog(this);
		loadingDialog.show();

		setTitleBarColor(Color.parseColor("#b49a66"));
		setLeftButton(true, "", R.drawable.ic_wback_white_bg,getResources().getColor(R.color.transparent));
		GoldpoolManager.getInstance().loadTwoHourIncome(new TwelveZoneGainCallback(TwelveZoneGainHistoryActivity.this));
	}

}
