/*
 * Builds the list view for the exchange home page pager from an inflated layout.
 */
package com.jaldania.screen.exchange;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.jaldania.screen.R;

public class ExchangeHomePageView extends View {
    private Context mContext;

    private ListView mListView;

    public ExchangeHomePageView(Context context) {
        super(context);
        this.mContext = context;
    }

    public ListView getListView() {
        // Each call inflates a fresh layout and overwrites mListView, so a caller gets a new
        // ListView, still inside its inflated parent, on every call.
        View convertView = View.inflate(mContext, R.layout.activity_exchange_homepage_viewpager,null);
        mListView = (ListView) convertView.findViewById(R.id.lv_exchange_type);
        return mListView;
    }
}
