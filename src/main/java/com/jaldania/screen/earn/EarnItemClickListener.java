/*
 * Opens WallpaperInfoActivity for a tapped grid ad after logging it. The ad's id goes under
 * "advid", and the fixed category 2 is the same window number the grid loads its ads from.
 */
package com.jaldania.screen.earn;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaldania.account.AdvDataManager;
import com.jaldania.user.data.Adv;

class EarnItemClickListener implements AdapterView.OnItemClickListener {
    final EarnWallpaperActivity activity;
    EarnItemClickListener(final EarnWallpaperActivity _activity) {
        this.activity = _activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The position indexes the adapter, so the ad is the one currently shown in that cell.
        Adv adv = (Adv)this.activity.adapter.getItem(position);
        AdvDataManager.getInstance();
        AdvDataManager.logAdv("onclick item", adv);
        
        this.activity.startActivity(
                new Intent(this.activity, WallpaperInfoActivity.class)
                .putExtra("advid", adv.getId())
                .putExtra("category", 2L)
                );
    }
}
