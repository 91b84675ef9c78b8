/*
 * Confirm handler for deleting ads: removes each given Long id from local storage and saves the
 * list once if any ids were given. It then reloads the tab's adapter for the selected category,
 * flags a sync, shows a toast, leaves select mode and dismisses the dialog.
 */
package com.jaldania.screen.earn;

import android.view.View;
import android.widget.Toast;

import com.jaldania.account.AdvDataManager;
import com.jaldania.account.AdvManager;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.address.ConfirmDialog;
import com.jaldania.screen.base.ToastUtil;

import java.util.List;

class DeleteConfirmListener implements View.OnClickListener{

    final TabWallpage owner;
    final ConfirmDialog dialog;

    final List advIds;

    DeleteConfirmListener(TabWallpage owner, List advIds, ConfirmDialog dialog) {
        this.owner = owner;
        this.advIds = advIds;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //  start to remove selected items
        for (Object idOb : advIds)
        {
            Long id = (Long)idOb;
            AdvDataManager.getInstance().removeLocalAdv(id, false);
        }
        // An empty id list skips the save but still refreshes the grid and flags a sync.
        if(advIds.size() > 0) {
            AdvDataManager.getInstance().saveLocalAdvList();
        }

        // Category 2 is filtered through removeExpiredAdvs with a cutoff one day (86,400,000 ms)
        // before server time; other categories are shown unfiltered.
        if(owner.selectedCategory.getCategoryId() == 2) {
            owner.adapter.setData(AdvManager.removeExpiredAdvs(AdvDataManager.getInstance().getAdvsByWindow(owner.selectedCategory.getCategoryId()),
                    ServerConfig.getServerTime2() - 86400 * 1000));
        } else {
            owner.adapter.setData(AdvDataManager.getInstance().getAdvsByWindow(owner.selectedCategory.getCategoryId()));
        }

        ServerConfig.setSyncAdvNeed(true);

        ToastUtil.showToast(JaldaniaApplication.getContext(), "删除成功！", Toast.LENGTH_SHORT);

        owner.updateSelectMode(false, true);

        dialog.dismiss();
    }
}
