/*
 * Applies the monthly-income reply to NearlyOneMonthGainActivity. On success it stores the weekly
 * list and the scaled maximum, sets the title and the income, and attaches the list adapter; on
 * failure it shows a toast. The loading dialog is dismissed in both cases.
 */
package com.jaldania.screen.YongjinPool;

import android.widget.Toast;

import com.jaldania.account.GoldpoolResultCallback;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.goldpool.GoldpoolMonthIncomeReply;
import com.jaldania.user.net.CommReply;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class NearlyOneMonthGainCallback implements GoldpoolResultCallback {

  final NearlyOneMonthGainActivity activity;

  NearlyOneMonthGainCallback(NearlyOneMonthGainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGoldpoolResult(boolean success, CommReply reply) {
    if (success) {
      final GoldpoolMonthIncomeReply castedReply = (GoldpoolMonthIncomeReply) reply;
      activity.monthGainList = castedReply.getWeeklyList();
      // Divided by 1000 here and multiplied back by NearlyOneMonthAdapter.
      activity.totalGain = castedReply.getWeeklyMax() / 1000.0;
      activity.titleTextView.setText("近一月平均收益");
      // A zero income leaves the earlier text in place.
      if (castedReply.getMonthIncome().doubleValue() != 0.0) {
        // Rounds to three decimals with a '.' separator so parseDouble can read the result back.
        // Parsing drops trailing zeros, so 12300 shows as 12.3.
        DecimalFormat se = new DecimalFormat("######0.000", DecimalFormatSymbols.getInstance(Locale.US));
        Double normal = castedReply.getMonthIncome().doubleValue() / 1000.0;
        Double correct = Double.parseDouble(se.format(normal));
        activity.incomeTextView.setText(correct + "");
      }

      activity.listView.setAdapter(activity.monthGainAdapter);

    } else {
      ToastUtil.showToast(activity, reply == null ? "没有可用网络，请稍后再试" : reply.getMessage(), Toast.LENGTH_SHORT);
    }
    if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
  }
}
