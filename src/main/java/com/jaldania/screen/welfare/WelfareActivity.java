/*
 * Lists the user's welfares and opens the detail of a tapped one. onCreate records installed
 * packages first, shows the saved list at once, then fetches a fresh list whose LoadCallback
 * reloads and refreshes. Row taps go through ItemClickListener and DetailReplyCallback. The
 * welfares, request and progressDialog fields are shared with those helpers, and onResume posts a
 * refresh so the rows reflect current download and install state.
 */
package com.jaldania.screen.welfare;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jaldania.account.WelfareManager;
import com.jaldania.database.Welfare;
import com.jaldania.request.RequestLoop;
import com.jaldania.request.api.NetBase;
import com.jaldania.screen.R;
import com.jaldania.screen.address.LoadingDialog;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.util.DebugLog;
import com.jaldania.util.SysInfo;

import java.util.ArrayList;
import java.util.List;

public class WelfareActivity extends BackTitleActivity {
	/**
	 * Used by WelfareAdapter for every row image: the default picture stands in while loading, for
	 * an empty address and on failure, and RGB_565 takes two bytes per pixel against four for
	 * ARGB_8888.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_welfare_default)
			.showImageForEmptyUri(R.drawable.ic_welfare_default)
			.showImageOnFail(R.drawable.ic_welfare_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	List<Welfare> welfares;
	NetBase request;
	LoadingDialog progressDialog;
	
	private ListView listView;
	private List<String> installedPackages;
	
	private Handler handler = new RefreshHandler(this);

	/**
	 * Builds the rows to show from the saved list, keeping its order.
	 */
	protected List<Welfare> loadWelfares() {
		List<Welfare> app_welfares = new ArrayList<Welfare>();
		List<Welfare> welfares = WelfareManager.getInstance().getSavedWelfareList();
		for(int i = 0; i < welfares.size(); i++) {
			Welfare welfare = welfares.get(i);
			
			if (welfare.getType() != null && welfare.getType().equals(1)) {
				DebugLog.debug("", welfare.getPackageName() + " is installed:" + welfare.getIsInstall());
				
				// A type-1 welfare is dropped when it is not marked installed yet its package is
				// already on the device; for example, isInstall 0 with its package in
				// installedPackages hides the row, while isInstall 1 keeps it.
				if (welfare.getIsInstall() == 0 && containsPackage(installedPackages, welfare.getPackageName())) {
					DebugLog.warn("", welfare.getPackageName() + " is installed, but dont from examplecorp.");
					continue;
				}
			}
			app_welfares.add(welfare);
		}
		return app_welfares;
	}
	
	/**
	 * Linear search by exact string match; a null list counts as containing nothing.
	 */
	protected boolean containsPackage(List<String> packages, String packageName){
		if(packages != null){
			for(String pack:packages){
				if(pack.equals(packageName)){
					return true;
				}
			}
		}
		return false;
	}
	
	protected void refreshAdapter(){
		//刷新列表
		WelfareAdapter adapter;
		// When the list has header or footer views, ListView wraps the adapter in a
		// HeaderViewListAdapter, so the real adapter is unwrapped before notifying.
		if(listView.getAdapter() instanceof HeaderViewListAdapter){
			adapter = 
					(WelfareAdapter) ((HeaderViewListAdapter)listView.getAdapter()).getWrappedAdapter();
		}else{
			adapter = (WelfareAdapter) listView.getAdapter();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welfare_main);

		setTitle("福利");
		setTitleBarColor(0xfff0f0f0);
		
		progressDialog = new LoadingDialog(this); 

		
		Log.d("", "getAllApp start");
		// Must run before loadWelfares, since the install filter reads this list; while it is
		// still null, the filter drops nothing.
		installedPackages = SysInfo.getInstalledAppPackages();	
		Log.d("", "getAllApp end");

		//本地数据显示
		welfares = loadWelfares();

		listView = (ListView) findViewById(R.id.listView1);
		WelfareAdapter adapter = new WelfareAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		
		if(progressDialog != null){
			progressDialog.show();
		}
		//请求数据
		request = WelfareManager.getInstance().fetchWelfareList(new LoadCallback(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (request != null) {
			// Cancels whichever request was stored last, the list fetch or a later detail fetch.
			RequestLoop.cancelRequest(request);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		handler.sendEmptyMessage(1);//刷新列表,显示下载和安装状态
	}
}
