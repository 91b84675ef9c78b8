/*
 * Handles the transfer reply. On success it stores the new pool and wallet balances in
 * ServerConfig, clears the input, shows a toast and refreshes the balance hint for the current
 * direction. On failure it shows a toast and turns confirm back on. The loading dialog is
 * dismissed in both cases.
 */
package com.jaldania.screen.YongjinPool;

import android.widget.Toast;

import com.jaldania.account.GoldpoolResultCallback;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.goldpool.GoldpoolInOutReply;
import com.jaldania.user.net.CommReply;

class YongjinInOutResultCallback implements GoldpoolResultCallback {
	final YongjinInOutClickListener clickListener;
	YongjinInOutResultCallback(YongjinInOutClickListener clickListener) {
		this.clickListener = clickListener;
	}
	@Override
	public void onGoldpoolResult( boolean success,  CommReply reply) {
		if (success) {
			GoldpoolInOutReply replyString = (GoldpoolInOutReply)reply;
			double gold_price = replyString.getGoldPoolCoin();
			// The text watcher checks amounts against these stored values, so saving them keeps
			// later limits current.
			ServerConfig.setGoldpoolCoinDouble(gold_price);
			Long winCoin = replyString.getWinCoin();
			ServerConfig.setWinCoinCount(winCoin);
			// Clearing the text fires the watcher with empty input, which keeps confirm off until
			// a new amount is typed.
			clickListener.activity.inputEdit.setText("");
			ToastUtil.showBottomToast(clickListener.activity,
					"操作已成功！", Toast.LENGTH_SHORT);
			if(clickListener.activity.isTransferIn){
				clickListener.activity.setTitle("转入");
				// Truncated to whole units like the activity's hint: 4800 shows as 4个.
				long win_coin=ServerConfig.getWinCoinCount() / 1000;
				String winCoin_s=win_coin+"个";
				 clickListener.activity.hintView.setText(winCoin_s);
			}
			else{
				clickListener.activity.setTitle("转出");
				long gold_pool_coin=(long) (ServerConfig.getGoldpoolCoinDouble() / 1000.00d);
				String goldpoolCoin=gold_pool_coin+"个";
				clickListener.activity.hintView.setText(goldpoolCoin);
			}
		} else {
			ToastUtil.showBottomToast(clickListener.activity,
					reply == null ? "没有可用网络，请稍后再试" : reply.getMessage(),
							Toast.LENGTH_SHORT);
			clickListener.activity.confirmButton.setEnabled(true);
		}
		if(clickListener.activity.loadingDialog!=null){
			clickListener.activity.loadingDialog.dismiss();
		}

	}

}
