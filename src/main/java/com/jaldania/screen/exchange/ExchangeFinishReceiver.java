/*
 * Broadcast receiver for ExchangeHomePageActivity. On the exchange-finish action it lowers the
 * remaining count of the real item whose id comes in the intent, then refreshes the list. Only
 * intents whose url extra contains realId change anything, and every action is logged.
 */
package com.jaldania.screen.exchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

import com.jaldania.user.action.param.MallReal;
import com.jaldania.util.DebugLog;

class ExchangeFinishReceiver extends BroadcastReceiver {
    final ExchangeHomePageActivity activity;

    ExchangeFinishReceiver( ExchangeHomePageActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onReceive( Context context, Intent intent ) {
        DebugLog.debug("", "onReceive: " + intent.getAction());
        if("com.jaldania.screen.ACTION_EXCHANGE_FINISH".equals(intent.getAction())) {
            String url = intent.getStringExtra("url");
            // A missing id extra reads as 0.
            long id = intent.getLongExtra("id", 0);
            DebugLog.debug("", "finish url:" + url);
            if(url.contains("realId")) {
                // Decrease the remaining count of the exchanged real item
                for(MallReal real : this.activity.realItems) {
                    // Items with status 0 or no stock left are skipped. For example, leftNum 3
                    // becomes 2, while the unlimited marker -1 fails the > 0 test and stays as it
                    // is.
                    if(real.getId().equals(Long.valueOf(id)) && real.getStatus().intValue() != 0 && real.getLeftNum().intValue() > 0) {
                        real.setLeftNum(Integer.valueOf(real.getLeftNum().intValue() - 1));
                        ((BaseAdapter)this.activity.listView.getAdapter()).notifyDataSetChanged();
                    }
                }
            }
        }

    }
}
