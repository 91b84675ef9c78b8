/*
 * Shows a history list of MillionIncome entries under the title 钱庄, reusing the shared
 * history-gain layout. onCreate binds the views, makes the adapter, shows a loading dialog and
 * styles the title bar. Last, it calls loadMillionIncome with a NearyWanfenCallback holding this
 * activity, which can then fill millionGainList, totalGain and the views.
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
import com.jaldania.user.goldpool.MillionIncome;

import java.util.List;

public class NearyWanfenActivity extends BackTitleActivity {
    ListView listView;
    TextView titleTextView;
    TextView incomeTextView;
    NearyWanfenAdapter millionGainAdapter;
    LoadingDialog loadingDialog;

    List<MillionIncome> millionGainList;
    double totalGain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_gain);

        listView = (ListView) findViewById(R.id.lv_history_listview);
        titleTextView = (TextView) findViewById(R.id.tv_history_shouyi_title);
        incomeTextView = (TextView) findViewById(R.id.tv_history_shouyi);
        millionGainAdapter = new NearyWanfenAdapter(NearyWanfenActivity.this);
        setTitleColorHex("钱庄", "#ffffff");
        loadingDialog = new LoadingDialog(NearyWanfenActivity.this);
        loadingDialog.show();
        //标题栏背景颜色
        setTitleBarColor(Color.parseColor("#b49a66"));
        //返回按钮
        setLeftButton(true, "", R.drawable.ic_wback_white_bg, getResources().getColor(R.color.transparent));
        // Started only after all views and the adapter exist, since the callback is handed this
        // activity.
        GoldpoolManager.getInstance().loadMillionIncome(new NearyWanfenCallback(this));
    }
}
