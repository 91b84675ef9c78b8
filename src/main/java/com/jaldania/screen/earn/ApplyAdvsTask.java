/*
 * Runnable, given a handler and a list of Long ad ids, that makes each ad local and marks it
 * applied. Ads not yet stored locally are fetched by id, added and preloaded, and the local list
 * is saved once at the end if anything was added. It then dismisses the tab's loading dialog and
 * signals the handler.
 */
package com.jaldania.screen.earn;

import com.jaldania.account.AdvDataManager;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.data.Adv;

import java.util.List;

class ApplyAdvsTask implements Runnable {

    final WallpageHandler owner;
    /**
     * Raw list whose elements must be Long; any other element type fails the cast in run.
     */
    final List advIds;

    ApplyAdvsTask(WallpageHandler handler, List advIds) {
        this.owner = handler;
        this.advIds = advIds;
    }

    @Override
    public void run() {
        boolean localChanged = false;
        for (Object idOb : advIds)
        {
            Long id = (Long)idOb;
            Adv wallpaper = AdvDataManager.getInstance().getLocalAdv(id);
            // Only ads missing locally are added and preloaded; ads already present are just
            // marked selected.
            if(wallpaper == null) {

                localChanged = true;
                wallpaper = AdvDataManager.getInstance().getAdvById(id);
                AdvDataManager.getInstance().addLocalAdv(wallpaper, false);

                //  preload
                AdvDataManager.getInstance().preloadAdvImages(wallpaper);
            }

            // Every id is marked selected, whether it was just added or already local.
            AdvDataManager.getInstance().setLocalAdvSelected(id, true);
        }

        // Saving once after the loop, instead of per ad, writes the list a single time and only
        // when it grew.
        if(localChanged) {
            AdvDataManager.getInstance().saveLocalAdvList();
        }

        if(owner.tabWallpage.loadingDialog != null) {
            owner.tabWallpage.loadingDialog.dismiss();
        }

        // The tab is refreshed (message 3) and the toast shown on the main thread, which a toast needs.
        owner.sendEmptyMessage(3);
        owner.post(new Runnable() {
            public void run() {
                ToastUtil.showToast(JaldaniaApplication.getContext(), "已应用", android.widget.Toast.LENGTH_SHORT);
            }
        });
    }
}
