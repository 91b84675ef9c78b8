/*
 * Handles the cancel button of the multi-delete dialog. It clears the selected flag on each chosen
 * ad without deleting it, leaves select mode, flags an ad sync and closes the dialog.
 */
package com.jaldania.screen.earn;

import android.view.View;

import com.jaldania.account.AdvDataManager;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.screen.address.ConfirmDialog;

import java.util.List;

class DeleteSelectedDismissListener implements View.OnClickListener {
    final EarnWallpaperActivity activity;
    final List selectedAdvIds;
    final ConfirmDialog dialog;
    DeleteSelectedDismissListener(final EarnWallpaperActivity _activity, final List _selectedAdvIds, final ConfirmDialog _dialog) {
        this.activity = _activity;
        this.selectedAdvIds = _selectedAdvIds;
        this.dialog = _dialog;
    }
    @Override
    public void onClick(View v) {
        for (Long id : (List<Long>)this.selectedAdvIds) {
            // Only the selection flag changes here; the ads stay in local storage, unlike on the
            // confirm path.
            AdvDataManager.getInstance().setLocalAdvSelected(id, false);
        }
        this.activity.updateSelectMode(false, true);
        ServerConfig.setSyncAdvNeed(true);
        
        this.dialog.dismiss();   // 取消
    }
}
