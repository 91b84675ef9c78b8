/*
 * Carries out TabWallpage's UI work by message number. 1 reloads the selected server category, 3
 * reloads the local category (-1), and 4 requests more ads when a category runs low. 5 and 6 call
 * back into the page. 16 and 17 start background tasks for the selected ads and leave select mode.
 * Cases chain through the same uiHandler: 1 posts 6 and 4 posts 5.
 */
package com.jaldania.screen.earn;

import android.os.Handler;
import android.os.Message;

import com.jaldania.account.AdvDataManager;
import com.jaldania.account.AdvManager;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.slider.SlidingFragmentActivity;
import com.jaldania.user.data.Adv;
import com.jaldania.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

class WallpageHandler extends Handler {
	final TabWallpage tabWallpage;

	WallpageHandler(TabWallpage tabWallpage) {
		this.tabWallpage = tabWallpage;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// refresh adapter
		case 1: {
			// Category -1 is the local list handled by case 3. Case 1 skips the reload for it but
			// still refreshes the grid and header.
			if (tabWallpage.selectedCategory != null && tabWallpage.selectedCategory.getCategoryId() != -1L) {
				DebugLog.debug("", "the current category:" + tabWallpage.selectedCategory.getCategoryId());
				List<Adv> target = AdvDataManager.getInstance().getAdvsByWindow(tabWallpage.selectedCategory.getCategoryId());
				// 处理过期壁纸的情况
				if (tabWallpage.selectedCategory.getCategoryId() == 2L) {
					// In category 2, ads are checked against the server time minus one day:
					// 24*60*60*1000 = 86,400,000 ms.
					AdvManager.removeExpiredAdvs(target, ServerConfig.getServerTime2() - 1 * 24 * 60 * 60 * 1000);
				}
				tabWallpage.adapter.setData(target);
				
				// The intro needs at least two ads and is shown 100 ms after the data is set.
				if (target != null && target.size() >= 2) {
					tabWallpage.uiHandler.sendEmptyMessageDelayed(6, 100);
				}
			}
			tabWallpage.refreshAdapter(tabWallpage.gridView);
			tabWallpage.refreshHeader();
			break;
		}
		// open the sliding menu
		case 2: {
			((SlidingFragmentActivity) tabWallpage.getActivity()).showMenu();
			break;
		}
		// refresh local advs
		case 3: {
			if (tabWallpage.selectedCategory != null && tabWallpage.selectedCategory.getCategoryId() == -1L) {
				List<Adv> target = AdvDataManager.getInstance().getAdvsByWindow(tabWallpage.selectedCategory.getCategoryId());
				// 处理过期壁纸的情况
				if (tabWallpage.selectedCategory.getCategoryId() == 2L) {
					AdvManager.removeExpiredAdvs(target, ServerConfig.getServerTime2() - 1 * 24 * 60 * 60 * 1000);
				}
				tabWallpage.adapter.setData(target);
			}
			tabWallpage.refreshAdapter(tabWallpage.gridView);
			tabWallpage.refreshHeader();
			break;
		}
		// request more advs when the category holds fewer than 6
		case 4: {
			if (tabWallpage.selectedCategory == null) {
				break;
			}
			List<Adv> target = AdvDataManager.getInstance().getAdvsByWindow(tabWallpage.selectedCategory.getCategoryId());
			// With fewer than 6 ads, which includes an empty list, a request for the category is
			// sent and message 5 sets up pull-to-refresh.
			if (target.isEmpty() || target.size() < 6) {
				AdvManager.getInstance().requestAdvs(Long.valueOf(tabWallpage.selectedCategory.getCategoryId()), null, 18, null);
				tabWallpage.uiHandler.sendEmptyMessage(5);
			}
			break;
		}
		case 5: {
			tabWallpage.setupPullRefresh();
			break;
		}
		case 6: {
			tabWallpage.showWallpaperIntro();
			break;
		}
		case 16: {
			// The selected ids are copied into a new list that is handed to the background task.
			ArrayList<Long> advIds = new ArrayList<Long>(tabWallpage.adapter.getSelectedIds());
			new Thread(new DownloadAdvsTask(this, advIds)).start();
			tabWallpage.updateSelectMode(false, true);
			break;
		}
		case 17: {
			ArrayList<Long> advIds = new ArrayList<Long>(tabWallpage.adapter.getSelectedIds());
			new Thread(new ApplyAdvsTask(this, advIds)).start();
			tabWallpage.updateSelectMode(false, true);
			// Applying also marks an ad sync as needed.
			ServerConfig.setSyncAdvNeed(true);
			break;
		}
		}
	}
}
