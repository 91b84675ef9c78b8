/*
 * Handles the confirm button of the multi-delete dialog. It removes each selected ad from local
 * storage and saves the list once. It then reloads the grid with the window-2 ads, filtered by
 * AdvManager.removeExpiredAdvs against a cutoff of server time minus 86,400,000 ms (one day).
 * Finally it flags an ad sync, shows a toast, leaves select mode and closes the dialog.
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

class DeleteSelectedConfirmListener implements View.OnClickListener {
    final EarnWallpaperActivity activity;
    final List selectedAdvIds;
    final ConfirmDialog dialog;
    DeleteSelectedConfirmListener(final EarnWallpaperActivity _activity, final List _selectedAdvIds, final ConfirmDialog _dialog) {
        this.activity = _activity;
        this.selectedAdvIds = _selectedAdvIds;
        this.dialog = _dialog;
    }
    @Override
    public void onClick(View v) {
        // 从本地删除
        for (Long id : (List<Long>)this.selectedAdvIds) {
            // Each removal passes false, and the list is saved in a single call below, only when
            // at least one id was selected.
            AdvDataManager.getInstance().removeLocalAdv(id, false);
        }
        if (this.selectedAdvIds.size() > 0) {
            AdvDataManager.getInstance().saveLocalAdvList();
        }
        // 刷新一下界面的数据
        this.activity.adapter.setData(AdvManager.removeExpiredAdvs(AdvDataManager.getInstance().getAdvsByWindow(
                2L), ServerConfig.getServerTime2().longValue() - 24 * 60 * 60 * 1000));
        ServerConfig.setSyncAdvNeed(true);
        // 提示
        ToastUtil.showToast(JaldaniaApplication.getContext(), "删除成功！", Toast.LENGTH_SHORT);
        
        // Select mode is left only after the adapter already holds the reloaded list.
        this.activity.updateSelectMode(false, true);
        this.dialog.dismiss();   // 确定
    }
}
