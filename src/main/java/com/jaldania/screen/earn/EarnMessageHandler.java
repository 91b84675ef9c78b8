/*
 * Main-thread handler of the wallpaper screen. Message 1 reloads the window-2 ads into the grid
 * and closes the progress dialog. Message 4 requests more ads when fewer than six are cached and
 * then posts 5. Message 5 redraws the grid through refreshGrid.
 */
package com.jaldania.screen.earn;

import android.os.Handler;
import android.os.Message;

import com.jaldania.account.AdvDataManager;
import com.jaldania.account.AdvManager;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.user.data.Adv;

import java.util.List;

class EarnMessageHandler extends Handler {
    final EarnWallpaperActivity activity;
    EarnMessageHandler(final EarnWallpaperActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
        case 1:
            List<Adv> advList = AdvDataManager.getInstance().getAdvsByWindow(2L);
            // The cutoff is server time minus 86,400,000 ms, one day; removeExpiredAdvs is called
            // for its effect on advList, and its return value is not used.
            AdvManager.removeExpiredAdvs(advList, ServerConfig.getServerTime2().longValue() - 24 * 60 * 60 * 1000);
            this.activity.adapter.setData(advList);
            //刷新Listview
            this.activity.refreshAdapter(this.activity.gridView);
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
            }
            break;
        case 4:
            List<Adv> advs = AdvDataManager.getInstance().getAdvsByWindow(2L);
            // Example: with 4 cached ads, 18 (6 * 3) ads are requested and message 5 is posted
            // right after the request call. With 6 or more cached ads nothing happens.
            if (advs.isEmpty() || advs.size() < 6) {
                AdvManager.getInstance().requestAdvs(2L, null, 6 * 3, null);
                this.activity.handler.sendEmptyMessage(5);
            }
            break;
        case 5:
        	activity.refreshGrid();
            break;
        }
    }
}
