/*
 * Lists the transfer history. onCreate shows a loading dialog and asks GoldpoolManager for the
 * entries. YongjinInOutDetailCallback later assigns historyList and attaches the adapter, so the
 * list is read only after it is set.
 */
package com.jaldania.screen.YongjinPool;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;

import com.jaldania.account.GoldpoolManager;
import com.jaldania.screen.R;
import com.jaldania.screen.address.LoadingDialog;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.user.goldpool.InOutHistory;

import java.util.List;

public class YongjinInOutDetailActivity extends BackTitleActivity {

	ListView listView;
	LoadingDialog loadingDialog;
	YongjinInOutDetailAdapter adapter;
	/**
	 * Null until the callback assigns it.
	 */
	List<InOutHistory> historyList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_yongjin_inout_detail);
		listView=(ListView) findViewById(R.id.lv_history_listview);
		adapter=new YongjinInOutDetailAdapter(this);
		setTitleColorHex("转入转出明细", "#ffffff");;

		setTitleBarColor(Color.parseColor("#b49a66"));
		setLeftButton(true, "", R.drawable.ic_wback_white_bg,getResources().getColor(R.color.transparent));
		loadingDialog=new LoadingDialog(this);
		loadingDialog.show();
		GoldpoolManager.getInstance().loadInOutHistory(new YongjinInOutDetailCallback(this));
	}

}
