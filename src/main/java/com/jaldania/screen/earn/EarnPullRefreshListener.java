/*
 * Pull-to-refresh callbacks for the wallpaper grid. Both directions show the progress dialog when
 * one exists and ask AdvManager for 18 ads of window 2. Pulling down sends no anchor id, while
 * pulling up anchors the request on the id of the last cached ad.
 */
package com.jaldania.screen.earn;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jaldania.account.AdvDataManager;
import com.jaldania.account.AdvManager;
import com.jaldania.user.data.Adv;

import java.util.List;

class EarnPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final EarnWallpaperActivity activity;
    EarnPullRefreshListener(final EarnWallpaperActivity _activity) {
        this.activity = _activity;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.show();
        }
        
        // 向下拉刷新（展示离当前时间最近的条）
        AdvManager.getInstance().requestAdvs(2L, null, 6 * 3, null);
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.show();
        }
        
        // 向上拉再次刷新获取更多的广告内容
        List<Adv> advs = AdvDataManager.getInstance().getAdvsByWindow(2L);
        // Example: cached ids [7, 9, 12] give anchor 12. With no cached ads there is no last id,
        // so pulling up falls back to the same request as pulling down.
        if (!advs.isEmpty()) {
            Long id = advs.get(advs.size() - 1).getId();
            AdvManager.getInstance().requestAdvs(2L, id, 6 * 3, null);
        } else {
            AdvManager.getInstance().requestAdvs(2L, null, 6 * 3, null);
        }
    }
}
