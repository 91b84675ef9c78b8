/*
 * A long press on any grid item switches the wallpaper screen into select mode.
 */
package com.jaldania.screen.earn;

import android.view.View;
import android.widget.AdapterView;

class EarnItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final EarnWallpaperActivity activity;
    EarnItemLongClickListener(final EarnWallpaperActivity _activity) {
        this.activity = _activity;
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
            long id) {
        this.activity.updateSelectMode(true, true);
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
