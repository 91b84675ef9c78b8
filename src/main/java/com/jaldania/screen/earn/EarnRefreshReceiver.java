/*
 * Turns ad-data broadcasts into UI work on the wallpaper screen. A per-category change ends the
 * pull-refresh animation and then either shows a toast that nothing came or, for category 2,
 * reloads through message 1 after 100 ms. A general data change posts message 1 at once. A network
 * error closes the dialog, ends the refresh and shows a failure toast. Message 1 in
 * EarnMessageHandler is what closes the dialog shown on the reload paths.
 */
package com.jaldania.screen.earn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jaldania.screen.base.ToastUtil;
import com.jaldania.util.DebugLog;

class EarnRefreshReceiver extends BroadcastReceiver {
    final EarnWallpaperActivity activity;
    EarnRefreshReceiver(final EarnWallpaperActivity _activity) {
        this.activity = _activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.debug("", "onReceive: " + intent.getAction());
        if (intent.getAction().equals("com.jaldania.application.ACTION_ADV_DATA_BY_CATEGORY_CHANGED")) {
            // Any exception in this branch is printed and not rethrown.
            try {
	            this.activity.pullRefreshGrid.onRefreshComplete();
	            
	            int count = intent.getIntExtra("count", 0);
	            // Missing extras read as count 0, category -2 and direct 0; -2 never equals 2
	            // below, so a missing category never triggers a reload.
	            Long categoryWhenRefresh = intent.getLongExtra("category_key", -2L);
	            int direct = intent.getIntExtra("direct_key", 0);
	            DebugLog.debug("", "count : " + count + "; direct:" + direct + "; categoryWhenRefresh:" + categoryWhenRefresh);
	            //更新显示当前分页
	            if (count == 0) {   // 下拉上拉广告服务器都没有更新的广告子菜单
                    if (this.activity.progressDialog != null) {
                        this.activity.progressDialog.dismiss();
                    }
                    // 强提示刷新结果
                    if (direct == 0) {
                        ToastUtil.showToast(this.activity, "已是最新了，您刷的好勤快，哈哈！", Toast.LENGTH_SHORT);
                    } else {
                        ToastUtil.showToast(this.activity, "到底啦，没有更多了！", Toast.LENGTH_SHORT);
                    }
	            } else if (2L == categoryWhenRefresh.longValue()) {
	                if (this.activity.progressDialog != null) {
	                    this.activity.progressDialog.show();
	                }
	                this.activity.handler.sendEmptyMessageDelayed(1, 100);
	            }
            } catch (Exception e) {
            	e.printStackTrace();
            }
        } else if (intent.getAction().equals("com.jaldania.application.ACTION_ADV_DATA_CHANGED")) {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.show();
            }
            // Unlike the per-category path, there is no delay before the reload message here.
            this.activity.handler.sendEmptyMessage(1);
        } else if (intent.getAction().equals("com.jaldania.application.ACTION_NET_ERROR")) {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
            }
            this.activity.pullRefreshGrid.onRefreshComplete();
            ToastUtil.showToast(this.activity, "内容获取失败，向下拉再次刷新（建议在wifi环境下）", Toast.LENGTH_SHORT);
        }
    }
}
