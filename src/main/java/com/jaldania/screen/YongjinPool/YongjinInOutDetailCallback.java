/*
 * Handles the history reply. On success it assigns the list before attaching the adapter, since
 * the adapter counts that list. On failure it shows a toast, with a no-network message when the
 * reply is null. The loading dialog is dismissed in both cases.
 */
package com.jaldania.screen.YongjinPool;

import android.widget.Toast;

import com.jaldania.account.GoldpoolResultCallback;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.goldpool.GoldpoolInOutHistoryReply;
import com.jaldania.user.net.CommReply;

class YongjinInOutDetailCallback implements GoldpoolResultCallback {
	final YongjinInOutDetailActivity activity;
	YongjinInOutDetailCallback(YongjinInOutDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onGoldpoolResult(boolean success,  CommReply reply) {
		if (success) {
			GoldpoolInOutHistoryReply replyString = (GoldpoolInOutHistoryReply)reply;
			this.activity.historyList = replyString.getHistoryList();
			this.activity.listView.setAdapter(this.activity.adapter);
		} else {
			ToastUtil.showBottomToast(activity,
					reply == null ? "没有可用网络，请稍后再试" : reply.getMessage(),
							Toast.LENGTH_SHORT);

		}
		if(activity.loadingDialog!=null)
		activity.loadingDialog.dismiss();
	}

}
