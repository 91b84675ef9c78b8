/*
 * Forwards a click to ExchangeHistoryActivity.onFloatMenuClick and passes on the clicked view, so
 * one listener can serve several views.
 */
package com.jaldania.screen.exchange;

import android.view.View;

class ExchangeHistoryMenuClickListener implements View.OnClickListener {
    final ExchangeHistoryActivity activity;

    ExchangeHistoryMenuClickListener( ExchangeHistoryActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        this.activity.onFloatMenuClick(v);
    }
}
