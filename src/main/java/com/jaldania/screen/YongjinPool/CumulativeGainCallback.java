/*
 * Handles the yearly income reply. On success it stores the month list and the scaled maximum on
 * the activity, fills the header and then attaches the adapter. On failure it shows a toast, with
 * a no-network message when the reply is null. The loading dialog is dismissed in both cases.
 */
package com.jaldania.screen.YongjinPool;

import android.widget.Toast;

import com.jaldania.account.GoldpoolResultCallback;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.goldpool.GoldpoolTotalIncomeReply;
import com.jaldania.user.net.CommReply;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class CumulativeGainCallback implements GoldpoolResultCallback {
	final CumulativeGainActivity activity;
	CumulativeGainCallback(CumulativeGainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onGoldpoolResult(boolean success,  CommReply reply) {
		if (success) {
			GoldpoolTotalIncomeReply replyString = (GoldpoolTotalIncomeReply)reply;
			this.activity.monthGainList = replyString.getMonthList();
			// Stored in whole units; the adapter multiplies by 1000 to get back to raw bar units.
			this.activity.totalGain = (replyString.getMonthMax() / 1000.0d);

			activity.titleTextView.setText("近一年累计平均收益");
			// Zero income leaves the header text as laid out. US symbols keep '.' as the separator
			// so parseDouble reads it: 12300 formats to 12.300 and prints as 12.3.
			if( replyString.getTotalIncome() != 0){
				DecimalFormat df =new DecimalFormat("######0.000", new DecimalFormatSymbols(Locale.US));
				Double income=Double.parseDouble(df.format(replyString.getTotalIncome()/ 1000.0d));
				activity.incomeTextView.setText(income+"");

			}
			activity.listView.setAdapter(activity.monthGainAdapter);

		} else {

			ToastUtil.showBottomToast(activity, reply==null? "没有可用网络，请稍后再试" :reply.getMessage(), Toast.LENGTH_SHORT);

		}
		if(activity.loadingDialog!=null){
			activity.loadingDialog.dismiss();
		}

	}

}
