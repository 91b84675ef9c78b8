/*
 * On confirm, clears the local applied flag for each given Long id, leaves select mode through the
 * tab, flags that ads need syncing, and closes the dialog. Nothing is deleted, and the local list
 * is not saved here.
 */
package com.jaldania.screen.earn;

import android.view.View;

import com.jaldania.account.AdvDataManager;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.screen.address.ConfirmDialog;

import java.util.List;

class CancelDeleteListener implements View.OnClickListener{
    final TabWallpage owner;
    final ConfirmDialog dialog;

    final List advIds;

    CancelDeleteListener(TabWallpage owner, List advIds, ConfirmDialog dialog) {
        this.owner = owner;
        this.advIds = advIds;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //  start to reset selections
        for (Object idOb : advIds)
        {
            Long id = (Long)idOb;
            AdvDataManager.getInstance().setLocalAdvSelected(id, false);
        }

        owner.updateSelectMode(false, true);
        ServerConfig.setSyncAdvNeed(true);
        dialog.dismiss();
    }
}
