/*
 * Shows only the invalid lucky packages from LuckyPackageManager through InvalidHistoryAdapter,
 * with item click and long-click listeners and buttonEmpty wired to
 * InvalidHistoryDeleteAllListener. The list, loading flag, dialog, count and handler are
 * package-private so these helpers can share them; dataListener is an InvalidHistoryDeleteCallback
 * bound to this activity.
 */
package com.jaldania.screen.shake;

import android.os.Bundle;
import android.os.Handler;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.jaldania.account.LuckyPackageManager;
import com.jaldania.account.ResultCallback;
import com.jaldania.screen.R;
import com.jaldania.screen.address.LoadingDialog;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.user.data.LuckyPackage;

import java.util.List;

public class TryLuckInvalidHistoryActivity extends BackTitleActivity {
	private ListView listView;
	
	List<LuckyPackage> invalidPackages;
	boolean loading = false;
	LoadingDialog loadingDialog;
	int count;
	Handler handler = new InvalidHistoryHandler(this);
	
	ResultCallback dataListener = new InvalidHistoryDeleteCallback(this); 

	/**
	 * The real InvalidHistoryAdapter may sit inside a HeaderViewListAdapter, so it is unwrapped
	 * first before being notified.
	 */
	protected void refreshAdapter() {
		InvalidHistoryAdapter adapter = null;
		if (listView.getAdapter() instanceof HeaderViewListAdapter) {
			HeaderViewListAdapter headerViewListAdapter =
					(HeaderViewListAdapter) listView.getAdapter();
			adapter = (InvalidHistoryAdapter) headerViewListAdapter.getWrappedAdapter();
		} else {
			adapter = (InvalidHistoryAdapter) listView.getAdapter();
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lucky_invalid_history);
		setTitle("已失效的福袋");
		
		loadingDialog = new LoadingDialog(this);
		setTitleBarColor(0xfff49f44);
		
		setLeftButton(true, "", R.drawable.ic_wback_white_bg, 
				getResources().getColor(R.color.transparent));
		
		// The list is taken from the manager once here; this screen registers no broadcast
		// receiver to reload it.
		invalidPackages = 
				LuckyPackageManager.getInstance().getPackagesByStatus(false);
		
		loading = false;
		listView = (ListView) findViewById(R.id.listView1);
        
		InvalidHistoryAdapter adapter = new InvalidHistoryAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(
				new InvalidHistoryItemClickListener(this));
		listView.setOnItemLongClickListener(
				new InvalidHistoryItemLongClickListener(this));
		
		findViewById(R.id.buttonEmpty).setOnClickListener(
				new InvalidHistoryDeleteAllListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
