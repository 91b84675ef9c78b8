/*
 * Pull-to-refresh handler for the ad grid. Pulling down requests the first 18 ads of the selected
 * category. Pulling up requests the next 18 after the last ad currently stored for that category,
 * by passing its id as sinceId.
 */
package com.jaldania.screen.earn;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jaldania.account.AdvDataManager;
import com.jaldania.account.AdvManager;
import com.jaldania.user.data.Adv;

import java.util.List;

class WallpageRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

    final TabWallpage owner;

    WallpageRefreshListener(TabWallpage owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        AdvManager.getInstance().requestAdvs(owner.selectedCategory.getCategoryId(), null, 18, null);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

        // getAdvsByWindow must return a list, never null, since isEmpty is called on it.
        List<Adv> advs = AdvDataManager.getInstance().getAdvsByWindow(owner.selectedCategory.getCategoryId());
        // With no stored ads there is no last id, so the request starts from the beginning, the
        // same as a pull down.
        if(!advs.isEmpty()) {
            Long sinceId = advs.get(advs.size()-1).getId();
            AdvManager.getInstance().requestAdvs(owner.selectedCategory.getCategoryId(), sinceId, 18, null);
        } else {
            AdvManager.getInstance().requestAdvs(owner.selectedCategory.getCategoryId(), null, 18, null);
        }
    }
}
