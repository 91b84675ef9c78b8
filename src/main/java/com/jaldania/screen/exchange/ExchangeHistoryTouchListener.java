package com.jaldania.screen.exchange;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the float menu as soon as a touch starts.
 */
class ExchangeHistoryTouchListener implements View.OnTouchListener {
    final ExchangeHistoryActivity activity;

    ExchangeHistoryTouchListener( ExchangeHistoryActivity activity ) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch( View v, MotionEvent event ) {
        // Action 0 is ACTION_DOWN, and visibility 4 is INVISIBLE.
        if(event.getAction() == 0) {
            this.activity.floatMenu.setVisibility(4);
        }

        // Returns false so the list still receives the touch for scrolling and long clicks.
        return false;
    }
}
