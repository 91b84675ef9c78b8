/*
 * Switches the home page between its two tabs. Checking rb_exchange clears isLoaded so
 * ExchangeHomeAdapter shows realItems; checking rb_tixian sets it so virtual items show. The
 * checked tab's background strip is colored and the other one turns white.
 */
package com.jaldania.screen.exchange;

import android.graphics.Color;
import android.widget.RadioGroup;

import com.jaldania.screen.R;

class ExchangeTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ExchangeHomePageActivity activity;

    ExchangeTabCheckListener( ExchangeHomePageActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged( RadioGroup group, int checkedId ) {
        switch(checkedId) {
        case R.id.rb_exchange:
            this.activity.isLoaded = false;
            this.activity.findViewById(R.id.iv_exchange_bg).setBackgroundColor(Color.parseColor("#b79c68"));
            this.activity.findViewById(R.id.iv_tixian_bg).setBackgroundColor(Color.parseColor("#ffffff"));
            break;
        case R.id.rb_tixian:
            this.activity.isLoaded = true;
            this.activity.findViewById(R.id.iv_tixian_bg).setBackgroundColor(Color.parseColor("#b79c68"));
            this.activity.findViewById(R.id.iv_exchange_bg).setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // The data set is marked invalidated rather than changed, so the list rebuilds its rows
        // for the other tab's data.
        this.activity.adapter.notifyDataSetInvalidated();
    }
}
