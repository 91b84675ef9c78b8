/*
 * Shows the cumulative income screen in the shared history-gain layout. onCreate binds the list
 * and two text views, shows a loading dialog, makes the adapter and styles the title bar, then
 * asks GoldpoolManager for the total income through a CumulativeGainCallback built on this
 * activity. The fields are package-visible, so that callback, which holds this activity, can reach
 * the views, adapter, dialog, totalGain and monthGainList.
 */
package com.jaldania.screen.YongjinPool;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldania.account.GoldpoolManager;
import com.jaldania.screen.R;
import com.jaldania.screen.address.LoadingDialog;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.user.goldpool.Month;

import java.util.List;

public class CumulativeGainActivity extends BackTitleActivity {
    ListView listView;
    TextView titleTextView;
    TextView incomeTextView;
    CumulativeGainAdapter monthGainAdapter;
    LoadingDialog loadingDialog;

    double totalGain;
    List<Month> monthGainList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_gain);

        listView = (ListView) findViewById(R.id.lv_history_listview);
        titleTextView = (TextView) findViewById(R.id.tv_history_shouyi_title);
        incomeTextView = (TextView) findViewById(R.id.tv_history_shouyi);
        loadingDialog = new LoadingDialog(CumulativeGainActivity.this);
        // The dialog is shown before the request starts, so it is already up however quickly the
        // result comes back; nothing in this method dismisses it.
        loadingDialog.show();
        monthGainAdapter = new CumulativeGainAdapter(CumulativeGainActivity.this);
        //标题
		setTitleColorHex("累计收益", "#ffffff");
		//标题栏背景颜色
        setTitleBarColor(Color.parseColor("#b49a66"));
		//返回按钮
        setLeftButton(true,"",R.drawable.ic_wback_white_bg,getResources().getColor(R.color.transparent));
        // Started last, after every view and the adapter exist, because the callback receives this
        // activity and may use those fields.
        GoldpoolManager.getInstance().loadTotalIncome(new CumulativeGainCallback(this));
	}
}
