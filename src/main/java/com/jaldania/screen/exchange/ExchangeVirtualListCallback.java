/*
 * Stores the virtual-item list from a successful reply in the home activity and refreshes its
 * adapter. Unlike the real-list callback, it never touches the loading dialog, and a failure
 * changes nothing.
 */
package com.jaldania.screen.exchange;

import android.widget.BaseAdapter;

import com.jaldania.account.ReplyCallback;
import com.jaldania.user.action.param.VirtualListReply;
import com.jaldania.user.net.CommReply;

class ExchangeVirtualListCallback implements ReplyCallback {
    final ExchangeHomePageActivity activity;

    ExchangeVirtualListCallback( ExchangeHomePageActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onReply( boolean success, CommReply rsp ) {
        if(success) {
            this.activity.virtualItems = ((VirtualListReply)rsp).getMallVirtuals();
            ((BaseAdapter)this.activity.listView.getAdapter()).notifyDataSetChanged();
        }

    }
}
