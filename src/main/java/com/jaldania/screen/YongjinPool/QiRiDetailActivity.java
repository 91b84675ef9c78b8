/*
 * Shows a list of Trend entries under the title 钱庄 in the shared history-gain layout. onCreate
 * binds the views, hides the unit label, makes the adapter, shows a loading dialog and styles the
 * title bar. It then calls loadRate with a QiRiRateCallback that holds this activity and so can
 * reach the list, text views, trendList and totalGain.
 */
package com.jaldania.screen.YongjinPool;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldania.account.GoldpoolManager;
import com.jaldania.screen.R;
import com.jaldania.screen.address.LoadingDialog;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.user.goldpool.Trend;

import java.util.List;

public class QiRiDetailActivity extends BackTitleActivity {
    ListView listView;
    TextView titleTextView;
    TextView incomeTextView;
    QiRiDetailAdapter trendAdapter;
    LoadingDialog loadingDialog;

    double totalGain;
    List<Trend> trendList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_gain);

        listView = (ListView) findViewById(R.id.lv_history_listview);
        titleTextView = (TextView) findViewById(R.id.tv_history_shouyi_title);
        incomeTextView = (TextView) findViewById(R.id.tv_history_shouyi);
        // Only this screen hides the unit label; the other gain screens in this set leave it
        // visible on the same layout.
        findViewById(R.id.tv_history_yuanbaounit).setVisibility(View.GONE);
        trendAdapter = new QiRiDetailAdapter(QiRiDetailActivity.this);
        setTitleColorHex("钱庄", "#ffffff");
        loadingDialog = new LoadingDialog(QiRiDetailActivity.this);
        loadingDialog.show();
        //标题栏背景颜色
        setTitleBarColor(Color.parseColor("#b49a66"));
        //返回按钮
        setLeftButton(true, "", R.drawable.ic_wback_white_bg, getResources().getColor(R.color.transparent));

        GoldpoolManager.getInstance().loadRate(new QiRiRateCallback(this));
    }
}
