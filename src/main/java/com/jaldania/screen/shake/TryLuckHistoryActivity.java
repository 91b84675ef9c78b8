/*
 * Shows the user's lucky packages, split into valid and invalid lists taken from
 * LuckyPackageManager, through a HistoryAdapter that reads those package-private lists.
 * ACTION_UNREPLY_CHANGED broadcasts reach HistoryReceiver, and each redraw is requested as message
 * 1 on HistoryHandler. When the manager holds no packages yet, a loading dialog is shown and the
 * history is fetched with HistoryLoadCallback.
 */
package com.jaldania.screen.shake;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.jaldania.account.LuckyPackageManager;
import com.jaldania.screen.R;
import com.jaldania.screen.address.LoadingDialog;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.user.data.LuckyPackage;

import java.util.ArrayList;
import java.util.List;

public class TryLuckHistoryActivity extends BackTitleActivity {
	private ListView listView;
	List<LuckyPackage> validPackages;
	List<LuckyPackage> invalidPackages;
	int count;
	long timestamp;
	LoadingDialog loadingDialog;  
	
	/**
	 * Finds the HistoryAdapter behind the list, unwrapping it when the ListView has put it inside
	 * a HeaderViewListAdapter for header or footer views, and asks it to redraw.
	 */
	protected void refreshAdapter() {
		HistoryAdapter adapter = null;
		if (listView.getAdapter() instanceof HeaderViewListAdapter) {
			HeaderViewListAdapter headerViewListAdapter =
					(HeaderViewListAdapter) listView.getAdapter();
			adapter = (HistoryAdapter) headerViewListAdapter.getWrappedAdapter();
		} else {
			adapter = (HistoryAdapter) listView.getAdapter();
		}
		adapter.notifyDataSetChanged();
	}
	
	private Handler handler = new HistoryHandler(this);
	
	/**
	 * Replaces both lists with fresh results from the manager (true for valid, false for invalid),
	 * then posts message 1 so the view updates through the handler.
	 */
	protected void loadPackages() {
		validPackages = 
				LuckyPackageManager.getInstance().getPackagesByStatus(true);
		invalidPackages = 
				LuckyPackageManager.getInstance().getPackagesByStatus(false);
		
		handler.sendEmptyMessage(1);
	}
	
	private BroadcastReceiver packageReceiver = new HistoryReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lucky_history);		
		setTitleColor("未领取的福袋", Color.WHITE);
		setTitleBarColor(0xfff49f44);
		
		loadingDialog = new LoadingDialog(this);
		setLeftButton(true, "", R.drawable.ic_wback_white_bg, 
				getResources().getColor(R.color.transparent));
		
		// Empty lists are set before the adapter is created, so it never sees null lists even
		// before loadPackages runs.
		validPackages = new ArrayList<LuckyPackage>();
		invalidPackages = new ArrayList<LuckyPackage>();
				
		listView = (ListView) findViewById(R.id.listView1);
        
		HistoryAdapter adapter = new HistoryAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(
				new HistoryItemClickListener(this));
		listView.setOnItemLongClickListener(
				new HistoryItemLongClickListener(this));
		
		IntentFilter intentFilter = new IntentFilter(
				LuckyPackageManager.ACTION_UNREPLY_CHANGED);
		registerReceiver(packageReceiver, intentFilter);

		loadPackages();

		findViewById(R.id.layoutInvalid).setOnClickListener(
				new InvalidHistoryClickListener(this));
		
		if (LuckyPackageManager.getInstance().getPackages().size() == 0) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			
			LuckyPackageManager.getInstance().loadLuckyTryHistory(
					new HistoryLoadCallback(this));
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(packageReceiver);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume posts a redraw, so changes made on other screens are shown.
		handler.sendEmptyMessage(1);
	}
}
