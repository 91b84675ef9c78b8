/*
 * Handles the two-hour income reply. On success it stores the list and the scaled maximum on the
 * activity. It moves the first entry into the header's title, amount and bar, then attaches the
 * adapter to the remaining entries. On failure it shows a toast, with a no-network message when
 * the reply is null. The loading dialog is dismissed in both cases.
 */
package com.jaldania.screen.YongjinPool;

import android.widget.Toast;

import com.jaldania.account.GoldpoolResultCallback;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.goldpool.GoldpoolTwoHourIncomeReply;
import com.jaldania.user.net.CommReply;
import com.jaldania.util.ShichenNames;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class TwelveZoneGainCallback implements GoldpoolResultCallback {
	final TwelveZoneGainHistoryActivity activity;
	TwelveZoneGainCallback(TwelveZoneGainHistoryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onGoldpoolResult(boolean success,  CommReply reply) {
		if (success) {
			GoldpoolTwoHourIncomeReply replyString = (GoldpoolTwoHourIncomeReply)reply;
			this.activity.twoHourList = replyString.getTwoHourList();
			this.activity.twoHourMax = (replyString.getTwoHourMax() / 1000.0d);
			// the first entry is the latest period and is shown in the header, not in the list
			if(activity.twoHourList.size()>0){
				activity.latestTwoHour=activity.twoHourList.get(0);
				String incomeString=ShichenNames.getShichenName(activity.latestTwoHour.getTwoHour())+"收益";
				activity.titleView.setText(incomeString);
				// Zero income keeps the layout's text; otherwise 12300 raw formats to 12.300 and
				// prints as 12.3.
				if(activity.latestTwoHour.getIncome()!=0){
					DecimalFormat df =new DecimalFormat("######0.000", new DecimalFormatSymbols(Locale.US));
					Double income=Double.parseDouble(df.format(activity.latestTwoHour.getIncome()/ 1000.0d));
					activity.incomeView.setText(income+"");
				}
				// Removing the entry after reading it keeps the latest period out of the rows.
				// This must happen before setAdapter, because the adapter counts this list.
				activity.twoHourList.remove(0);
				// The header bar uses the same scaling as the rows, so header and rows share one
				// maximum.
				activity.progressBar.setMax((int) (activity.twoHourMax*1000));
				double tempIncome=activity.latestTwoHour.getIncome();
				activity.progressBar.setProgress((int) (tempIncome));
			}
			activity.listView.setAdapter(this.activity.adapter);

		} else {

			ToastUtil.showBottomToast(activity, reply==null? "没有可用网络，请稍后再试" :reply.getMessage(), Toast.LENGTH_SHORT);

		}
		if(activity.loadingDialog!=null){
			activity.loadingDialog.dismiss();
		}

	}

}
