/*
 * Shows wallpaper ads in a pull-to-refresh grid and lets the user act on several of them at once.
 * Item clicks and long clicks go to listener objects built with this activity. updateSelectMode
 * switches the adapter's edit mode and the select bar together, and onAdvSelectedMenu acts on the
 * adapter's selected ids. Broadcasts for ad data, local data, category data and network errors
 * reach a receiver that is registered in onCreate and unregistered in onDestroy. onCreate also
 * queues messages 1 and 4 to the handler, and onResume redraws the grid.
 */
package com.jaldania.screen.earn;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.jaldania.account.AdvDataManager;
import com.jaldania.account.AdvManager;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.R;
import com.jaldania.screen.address.ConfirmDialog;
import com.jaldania.screen.address.LoadingDialog;
import com.jaldania.screen.address.MessageDialog;
import com.jaldania.screen.base.StatisticsActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.data.Adv;

import java.util.List;

public class EarnWallpaperActivity extends StatisticsActivity {
    LoadingDialog progressDialog;
    PullToRefreshGridView pullRefreshGrid;
    GridView gridView;

    AdvGridAdapter adapter;

    Handler handler = new EarnMessageHandler(this);

    /**
     * Shows the refresh indicator and allows pulling from both the top and the bottom ends.
     */
    public void refreshGrid() {

        pullRefreshGrid.setRefreshing(true);
        pullRefreshGrid.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
    }

    /**
     * The grid may return its adapter wrapped in a HeaderViewListAdapter, so the wrapped adapter
     * is taken out first and notifyDataSetChanged reaches the adapter that holds the data. In
     * either case it must be a BaseAdapter, or the cast throws ClassCastException.
     */
    protected void refreshAdapter(GridView gridView) {
        BaseAdapter adapter;
        if (gridView.getAdapter() instanceof HeaderViewListAdapter) {
            adapter = (BaseAdapter)((HeaderViewListAdapter) gridView.getAdapter()).getWrappedAdapter();
        } else {
            adapter = (BaseAdapter) gridView.getAdapter();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新多选状态
     */
    protected void updateSelectMode(boolean selmode, boolean checked) {
        adapter.setEditMode(selmode);
        findViewById(R.id.layoutSelect).setVisibility(
                selmode ? View.VISIBLE : View.GONE);
        // Only a true checked value redraws the grid; each call in this class passes true.
        if (checked) {
            refreshAdapter(gridView);
        }
    }

    public void onAdvSelectedMenu(View view) {
        // The ids are read once, up front; the dialog listeners below receive this list and act on
        // it after the user confirms.
        List<Long> advIds = adapter.getSelectedIds();
        switch (view.getId()) {
            case R.id.layoutUnsel:
                final ConfirmDialog delDialog3 = new ConfirmDialog(this,
                        "\u505c\u7528", "是否要停用选中壁纸？");
                delDialog3.show();
                delDialog3.setOkButton("确认",
                        new DeleteSelectedDismissListener(this, advIds,
                                delDialog3));
                break;
            case R.id.layoutDel:
                final ConfirmDialog delDialog = new ConfirmDialog(this,
                        "\u5220\u9664", "是否要删除选中壁纸？");
                delDialog.show();
                delDialog.setOkButton("确认",
                        new DeleteSelectedConfirmListener(this, advIds,
                                delDialog));
                break;
            case R.id.layoutDownload:
                // Each selected ad is copied into the local list and its images are preloaded. The
                // list is saved only when at least one id was selected, but the toast and the exit
                // from select mode happen even when none was.
                for (Long advId : advIds) {
                    Adv adv = AdvDataManager.getInstance().getAdvById(advId);
                    AdvDataManager.getInstance().addLocalAdv(adv, false);
                    AdvDataManager.getInstance().preloadAdvImages(adv);
                }
                if (advIds.size() > 0) {
                    AdvDataManager.getInstance().saveLocalAdvList();
                }
                ToastUtil.showToast(JaldaniaApplication.getContext(),
                        "下载完成", Toast.LENGTH_SHORT);
                updateSelectMode(false, true);
                break;
            case R.id.layoutSel:
                boolean hasNew = false;
                // Adds the count of ads already selected to TabWallpage.countUnselected over the
                // chosen ids. For example, 8 plus 3 gives 11, which is above the hard-coded limit
                // of 10, so the message dialog appears and the break skips applying.
                int totalAdvCount = AdvManager.getInstance().getSelectedAdvs(-1L, 0).size()
                        + TabWallpage.countUnselected(advIds);
                if (totalAdvCount > 10) {
                    MessageDialog confirmDialog = new MessageDialog(this,
                            "提示", String.format("您最多可选择应用%d张锁屏壁纸",
                            10));
                    confirmDialog.show();
                    confirmDialog.setOkText("我知道了");
                    break;
                }
                // Ids with no local entry are added and preloaded before being marked selected.
                // hasNew records whether any were added, so the list is saved only in that case.
                for (Long advId : advIds) {
                    if (AdvDataManager.getInstance().getLocalAdv(advId) == null) {
                        Adv adv = AdvDataManager.getInstance().getAdvById(advId);
                        AdvDataManager.getInstance().addLocalAdv(adv, false);
                        AdvDataManager.getInstance().preloadAdvImages(adv);
                        hasNew = true;
                    }
                    AdvDataManager.getInstance().setLocalAdvSelected(advId.longValue(), true);
                }
                if (hasNew) {
                    AdvDataManager.getInstance().saveLocalAdvList();
                }
                updateSelectMode(false, true);
                // Sets the ServerConfig flag that asks for an ad sync, since the selection has
                // just changed.
                ServerConfig.setSyncAdvNeed(true);
                ToastUtil.showToast(JaldaniaApplication.getContext(),
                        "已应用", Toast.LENGTH_SHORT);
                break;
        }

    }

    public void onBackBtn(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // While the grid is in edit mode, Back only leaves select mode and keeps the activity
        // open.
        if (adapter.isEditMode()) {
            if (adapter != null) {
                updateSelectMode(false, true);
                return;
            }
        }

        super.onBackPressed();

    }

    /**
     * The listeners and the receiver are built at construction with this activity and are only
     * attached in onCreate.
     */
    private AdapterView.OnItemClickListener itemClickListener = new EarnItemClickListener(
            EarnWallpaperActivity.this);

    public AdapterView.OnItemLongClickListener itemLongClickListener = new EarnItemLongClickListener(
            EarnWallpaperActivity.this);

    private BroadcastReceiver receiver = new EarnRefreshReceiver(
            EarnWallpaperActivity.this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv_earn);
        setTitle("淘金壁纸");
        pullRefreshGrid = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
        ((PullToRefreshGridView) findViewById(R.id.pull_refresh_grid))
                .setOnRefreshListener(new EarnPullRefreshListener(
                        EarnWallpaperActivity.this));
        ((PullToRefreshGridView) findViewById(R.id.pull_refresh_grid))
                .setFadingEdgeLength(0);
        ((PullToRefreshGridView) findViewById(R.id.pull_refresh_grid))
                .setVerticalFadingEdgeEnabled(false);
        gridView = ((PullToRefreshGridView) findViewById(R.id.pull_refresh_grid))
                .getRefreshableView();
        gridView.setFadingEdgeLength(0);
        gridView.setVerticalFadingEdgeEnabled(false);
        adapter = new AdvGridAdapter(EarnWallpaperActivity.this, null,
                gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setOnItemLongClickListener(itemLongClickListener);

        IntentFilter intentFilter = new IntentFilter(
                "com.jaldania.application.ACTION_ADV_DATA_BY_CATEGORY_CHANGED");
        intentFilter.addAction("com.jaldania.application.ACTION_NET_ERROR");
        intentFilter.addAction("com.jaldania.application.ACTION_ADV_DATA_CHANGED");
        intentFilter
                .addAction("com.jaldania.application.ACTION_ADV_LOCAL_DATA_CHANGED");
        registerReceiver(receiver, intentFilter);
        // These messages are queued rather than run directly, so EarnMessageHandler handles them
        // later, after the views above exist.
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessage(4);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registerReceiver call in onCreate; without it the receiver would outlive
        // the activity.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAdapter(gridView);
    }

}
