/*
 * Applies the weekly-income reply to NearlyOneWeekGainActivity. On success it stores the daily
 * list and the scaled maximum, sets the title and the income, and attaches the list adapter; on
 * failure it shows a toast. The loading dialog is dismissed in both cases.
 */
package com.jaldania.screen.YongjinPool;

import android.widget.Toast;

import com.jaldania.account.GoldpoolResultCallback;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.goldpool.GoldpoolWeekIncomeReply;
import com.jaldania.user.net.CommReply;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class NearlyOneWeekGainCallback implements GoldpoolResultCallback {

  final NearlyOneWeekGainActivity activity;

  NearlyOneWeekGainCallback(NearlyOneWeekGainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGoldpoolResult(boolean success, CommReply reply) {
    if (success) {
      final GoldpoolWeekIncomeReply castedReply = (GoldpoolWeekIncomeReply) reply;
      activity.dailyGainList = castedReply.getDailyList();
      // Divided by 1000 here and multiplied back by NearlyOneWeekAdapter.
      activity.totalGain = castedReply.getDailyMax() / 1000.0;
      activity.titleTextView.setText("近一周平均收益");
      // A zero income leaves the earlier text in place.
      if (castedReply.getWeekIncome().doubleValue() != 0.0) {
        // Locale.ROOT gives a '.' separator, so parseDouble can read the three-decimal text. A raw
        // 5500 becomes "5.500" and shows as 5.5.
        DecimalFormat se = new DecimalFormat("######0.000", DecimalFormatSymbols.getInstance(Locale.ROOT));
        Double normal = castedReply.getWeekIncome().doubleValue() / 1000.0;
        Double correct = Double.parseDouble(se.format(normal));
        activity.incomeTextView.setText(correct + "");
      }

      activity.listView.setAdapter(activity.dailyGainAdapter);

    } else {
      ToastUtil.showToast(activity, reply == null ? "没有可用网络，请稍后再试" : reply.getMessage(), Toast.LENGTH_SHORT);
    }
    if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
  }
}
