/*
 * Stores the real-item list from a successful reply in the home activity and refreshes its
 * adapter. The loading dialog is dismissed whether or not the request succeeded, and a failure
 * leaves the previous list in place.
 */
package com.jaldania.screen.exchange;

import android.widget.BaseAdapter;

import com.jaldania.account.ReplyCallback;
import com.jaldania.user.action.param.RealListReply;
import com.jaldania.user.net.CommReply;

class ExchangeRealListCallback implements ReplyCallback {
    final ExchangeHomePageActivity activity;

    ExchangeRealListCallback( ExchangeHomePageActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onReply( boolean success, CommReply rsp ) {
        if(success) {
            this.activity.realItems = ((RealListReply)rsp).getMallReals();
            ((BaseAdapter)this.activity.listView.getAdapter()).notifyDataSetChanged();
        }

        if(this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }

    }
}
