/*
 * Handles the history-list reply for ExchangeHistoryActivity. On success it stores the reply's
 * list (null becomes an empty list), refreshes the adapter and shows a long toast when there are
 * no records. On failure it shows a network toast at the bottom.
 */
package com.jaldania.screen.exchange;

import android.widget.BaseAdapter;
import android.widget.Toast;

import java.util.ArrayList;

import com.jaldania.account.ReplyCallback;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.MallHistoryReply;
import com.jaldania.user.net.CommReply;

class ExchangeHistoryLoadCallback implements ReplyCallback {
    final ExchangeHistoryActivity activity;

    ExchangeHistoryLoadCallback( ExchangeHistoryActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onReply( boolean success, CommReply rsp ) {
        // A finishing activity gets no list or toast update, but the loading dialog below is still
        // dismissed on every path.
        if(!activity.isFinishing()) {
            if(success) {
                MallHistoryReply reply = (MallHistoryReply)rsp;
                // The list is replaced even when the reply holds none, so an empty list
                // reaches the adapter.
                this.activity.historyList = reply.getHistoryList();
                if(this.activity.historyList == null) {
                    this.activity.historyList = new ArrayList<>();
                }
                ((BaseAdapter)this.activity.listView.getAdapter()).notifyDataSetChanged();
                if(this.activity.historyList.size() == 0) {
                    // Toasts here use the application context rather than the activity.
                    ToastUtil.showToast(JaldaniaApplication.getContext(), "当前帐号查询不到兑换记录", Toast.LENGTH_LONG);
                }
            } else {
                ToastUtil.showBottomToast(JaldaniaApplication.getContext(), "没有可用网络，请稍后再试", Toast.LENGTH_SHORT);
            }
        }

        if(this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }

    }
}
