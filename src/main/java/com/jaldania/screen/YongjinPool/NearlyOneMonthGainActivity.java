/*
 * Shows the near-one-month income screen in the same history-gain layout the other gain screens
 * use, here listing Weekly entries. onCreate binds the views, makes the adapter, styles the title
 * bar and shows a loading dialog. It then requests the month income with a
 * NearlyOneMonthGainCallback that holds this activity and so can reach these package-visible
 * fields.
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
import com.jaldania.user.goldpool.Weekly;

import java.util.List;

public class NearlyOneMonthGainActivity extends BackTitleActivity {
    ListView listView;
    TextView titleTextView;
    TextView incomeTextView;
    NearlyOneMonthAdapter monthGainAdapter;
    LoadingDialog loadingDialog;

    double totalGain;
    /**
     * Holds Weekly items rather than Month items, whatever the field name suggests.
     */
    List<Weekly> monthGainList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_gain);

        listView = (ListView) findViewById(R.id.lv_history_listview);
        titleTextView = (TextView) findViewById(R.id.tv_history_shouyi_title);
        incomeTextView = (TextView) findViewById(R.id.tv_history_shouyi);
        monthGainAdapter = new NearlyOneMonthAdapter(NearlyOneMonthGainActivity.this);
        //标题
		setTitleColorHex("近一月收益", "#ffffff");
		//标题栏背景颜色
        setTitleBarColor(Color.parseColor("#b49a66"));
		//返回按钮
        setLeftButton(true,"",R.drawable.ic_wback_white_bg,getResources().getColor(R.color.transparent));
        loadingDialog = new LoadingDialog(NearlyOneMonthGainActivity.this);
        // Shown after the views exist and just before the request, so the dialog covers the whole
        // wait.
        loadingDialog.show();
        GoldpoolManager.getInstance().loadMonthIncome(new NearlyOneMonthGainCallback(this));
    }

}
