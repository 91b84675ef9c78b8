/*
 * Hides the history float menu whenever a touch starts on the view this listener watches.
 */
package com.jaldania.screen.exchange;

import android.view.MotionEvent;
import android.view.View;

class ExchangeHistoryTouchListener implements View.OnTouchListener {
    final ExchangeHistoryActivity activity;

    ExchangeHistoryTouchListener( ExchangeHistoryActivity activity ) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch( View v, MotionEvent event ) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            this.activity.floatMenu.setVisibility(View.INVISIBLE);
        }

        // Returning false lets the touch go on to the view's normal handling, such as scrolling or
        // long press.
        return false;
    }
}
