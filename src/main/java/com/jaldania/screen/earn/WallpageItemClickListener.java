/*
 * Opens the detail screen for a tapped grid cell, passing the ad's id and the tab's category id as
 * "advid" and "category" extras. The activity is reused if it is already at the top.
 */
package com.jaldania.screen.earn;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaldania.account.AdvDataManager;
import com.jaldania.user.data.Adv;

class WallpageItemClickListener implements AdapterView.OnItemClickListener {

    final TabWallpage owner;

    WallpageItemClickListener(TabWallpage owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's sorted list, the same list the grid shows.
        Adv adv = (Adv) owner.adapter.getItem(position);
        AdvDataManager.getInstance().logAdv("onclick item", adv);
        owner.startActivity(new Intent(owner.getActivity(), WallpaperInfoActivity.class).
                putExtra("advid", adv.getId()).
                putExtra("category", owner.selectedCategory.getCategoryId()).
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).
                addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
    }

}
