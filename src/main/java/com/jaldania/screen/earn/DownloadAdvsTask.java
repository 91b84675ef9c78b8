/*
 * Runnable that makes each given Long ad id local, without selecting it: the ad is fetched by id,
 * added, and its images preloaded. The list is saved once if the id list is not empty. It then
 * dismisses the tab's loading dialog and signals the handler.
 */
package com.jaldania.screen.earn;

import com.jaldania.account.AdvDataManager;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.data.Adv;

import java.util.List;

class DownloadAdvsTask implements Runnable {

    final WallpageHandler owner;
    final List advIds;

    DownloadAdvsTask(WallpageHandler handler, List advIds) {
        this.owner = handler;
        this.advIds = advIds;
    }

    @Override
    public void run() {
        // Unlike applying, every id is added again, even one already stored locally.
        for(Object idOb : advIds)
        {
            Long id = (Long)idOb;
            Adv wallpaper = AdvDataManager.getInstance().getAdvById(id);

            AdvDataManager.getInstance().addLocalAdv(wallpaper, false);

            AdvDataManager.getInstance().preloadAdvImages(wallpaper);
        }

        // A single save after all ads are added, skipped for an empty id list.
        if(advIds.size() > 0) {
            AdvDataManager.getInstance().saveLocalAdvList();
        }

        if(owner.tabWallpage.loadingDialog != null) {
            owner.tabWallpage.loadingDialog.dismiss();
        }

        // The tab is refreshed (message 3) and the toast shown on the main thread, which a toast needs.
        owner.sendEmptyMessage(3);
        owner.post(new Runnable() {
            public void run() {
                ToastUtil.showToast(JaldaniaApplication.getContext(), "下载完成", android.widget.Toast.LENGTH_SHORT);
            }
        });
    }
}
