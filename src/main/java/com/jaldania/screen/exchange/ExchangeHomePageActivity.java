/*
 * The mall home page: it lists real and virtual exchange items in one ListView, with a RadioGroup
 * switching between them through ExchangeTabCheckListener. It first fills both lists from JSON
 * cached in ExchangeStore, then asks DonateManager2 for fresh lists while a loading dialog shows.
 * Whatever the lists hold at onDestroy is written back to the cache for the next visit. A receiver
 * for the exchange-finish action, registered in onCreate and unregistered in onDestroy, lets other
 * screens close this one.
 */
package com.jaldania.screen.exchange;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jaldania.account.DonateManager2;
import com.jaldania.appconfig.ExchangeStore;
import com.jaldania.screen.R;
import com.jaldania.screen.address.LoadingDialog;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.user.action.param.MallReal;
import com.jaldania.user.action.param.MallVirtual;

import java.util.ArrayList;
import java.util.List;

public class ExchangeHomePageActivity extends BackTitleActivity {
	ListView listView;
	ExchangeHomeAdapter adapter;
	List<MallReal> realItems;
	List<MallVirtual> virtualItems;
	DisplayImageOptions imageOptions;
	boolean isLoaded;
	LoadingDialog loadingDialog;
	
	private BroadcastReceiver finishReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_homepage);
		((ImageView)findViewById(R.id.imageBack)).setImageResource(R.drawable.ic_wback_white_normal);
		setTitleBarColor(getResources()
				.getColor(R.color.base_text_color));
		setTitleColor("商城", getResources().getColor(R.color.base_light_gray_color));
		setCustomTitle(R.drawable.transparent, -1, 16, "兑换记录", new ExchangeHomeClickListener(this));
		
		String realJson = ExchangeStore.getString(ExchangeStore.EXCHANGE_REAL_KEY);
		// An empty cached string means nothing was saved yet, so an empty list is used instead of
		// parsing. Otherwise fastjson deserialises the stored array into MallReal objects.
		realItems = realJson.isEmpty() ? new ArrayList<MallReal>() : JSON.parseArray(realJson, MallReal.class);
		String virtualJson = ExchangeStore.getString(ExchangeStore.EXCHANGE_VIRTUAL_KEY);
		virtualItems = virtualJson.isEmpty() ? new ArrayList<MallVirtual>() : JSON.parseArray(virtualJson, MallVirtual.class);
		
		listView = (ListView) findViewById(R.id.lv_exchange_type);
		((RadioGroup) findViewById(R.id.rg_exchange_type)).setOnCheckedChangeListener(new ExchangeTabCheckListener(this));

		adapter = new ExchangeHomeAdapter(this);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ExchangeHomeItemClickListener(this));
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		
		// Both requests start together and their callbacks get this activity, so the two lists may
		// be refreshed in either order.
		DonateManager2.getInstance().loadRealList(new ExchangeRealListCallback(this));
		DonateManager2.getInstance().loadVirtualList(new ExchangeVirtualListCallback(this));
		// Every failure case falls back to the same default image. RGB_565 stores 2 bytes per
		// pixel instead of ARGB_8888's 4, halving bitmap memory at the cost of alpha.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_default_exchange).
        showImageForEmptyUri(R.drawable.bg_default_exchange).
        showImageOnFail(R.drawable.bg_default_exchange).
        cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).
        bitmapConfig(Bitmap.Config.RGB_565).
        build();
		
		// Registered for a custom action string. The same string must be used by whoever
		// broadcasts the exchange-finish event.
		finishReceiver = new ExchangeFinishReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.jaldania.screen.ACTION_EXCHANGE_FINISH");
		registerReceiver(finishReceiver, intentFilter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each registerReceiver in onCreate is paired with this call. Skipping it would leak the
		// receiver along with the activity.
		unregisterReceiver(finishReceiver);
		// Persisting here means the next onCreate shows the last fetched items immediately, before
		// its own network load completes.
		ExchangeStore.putString(ExchangeStore.EXCHANGE_REAL_KEY, JSON.toJSONString(realItems));
		ExchangeStore.putString(ExchangeStore.EXCHANGE_VIRTUAL_KEY, JSON.toJSONString(virtualItems));
	}

}
