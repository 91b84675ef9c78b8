/*
 * Turns four broadcast actions about wallpaper ad data into updates on its TabWallpage. It ends
 * the pull-to-refresh spinner, shows toasts and posts messages to the page's uiHandler. Message 1
 * reloads the selected category and message 3 reloads the local one, so the receiver never sets
 * grid data itself.
 */
package com.jaldania.screen.earn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jaldania.screen.base.ToastUtil;
import com.jaldania.util.DebugLog;

class AdvDataReceiver extends BroadcastReceiver {
	final TabWallpage tabWallpage;

	AdvDataReceiver(TabWallpage tabWallpage) {
		this.tabWallpage = tabWallpage;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.debug("", "onReceive: " + intent.getAction());
		if (intent.getAction().equals("com.jaldania.application.ACTION_ADV_DATA_BY_CATEGORY_CHANGED")) {
			try {
				// The spinner is stopped first so that it ends whether the extras below lead to a
				// toast, a reload or nothing.
				tabWallpage.pullRefreshGrid.onRefreshComplete();

				int count = intent.getIntExtra("count", 0);
				// -2L is the default when the broadcast carries no category, so no reload is
				// queued unless the selected category id is itself -2.
				Long categoryWhenRefresh = intent.getLongExtra("category_key", -2L);
				int direct = intent.getIntExtra("direct_key", 0);
				DebugLog.debug("", "count : " + count + "; direct:" + direct + "; categoryWhenRefresh:" + categoryWhenRefresh);
				// A count of 0 means nothing new arrived. While the page is visible, direct 0 gets
				// one toast and any other direction gets the other.
				if (count == 0) {
					if (tabWallpage.isVisible()) {
						if (direct == 0) {
							ToastUtil.showToast(tabWallpage.getActivity(), "已是最新了，您刷的好勤快，哈哈！", Toast.LENGTH_SHORT);
						} else {
							ToastUtil.showToast(tabWallpage.getActivity(), "到底啦，没有更多了！", Toast.LENGTH_SHORT);
						}
					}
				} else {
					// The reload is queued only if the user is still on the category that was
					// refreshed, and it runs 150 ms later. A broadcast for another category leaves
					// the grid as it is.
					if (tabWallpage.selectedCategory.getCategoryId() == categoryWhenRefresh) {
						tabWallpage.uiHandler.sendEmptyMessageDelayed(1, 150);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (intent.getAction().equals("com.jaldania.application.ACTION_ADV_DATA_CHANGED")) {
			tabWallpage.uiHandler.sendEmptyMessage(1);

		} else if (intent.getAction().equals("com.jaldania.application.ACTION_ADV_LOCAL_DATA_CHANGED")) {
			tabWallpage.uiHandler.sendEmptyMessage(3);
		} else if (intent.getAction().equals("com.jaldania.application.ACTION_NET_ERROR")) {
			tabWallpage.pullRefreshGrid.onRefreshComplete();
			// The toast needs a visible page, but the spinner above is stopped in every case.
			if (tabWallpage.isVisible()) {
				ToastUtil.showToast(tabWallpage.getActivity(), "内容获取失败，向下拉再次刷新（建议在wifi环境下）", Toast.LENGTH_SHORT);
			}
		}
	}
}
