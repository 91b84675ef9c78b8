/*
 * Applies the reply for average income per ten thousand units to NearyWanfenActivity. On success
 * it stores the list and the scaled maximum, sets the title and the average, and attaches the
 * adapter; on failure it shows a toast. The loading dialog is dismissed in both cases.
 */
package com.jaldania.screen.YongjinPool;

import android.widget.Toast;

import com.jaldania.account.GoldpoolResultCallback;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.goldpool.GoldpoolMillionIncomeReply;
import com.jaldania.user.net.CommReply;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class NearyWanfenCallback implements GoldpoolResultCallback {

  final NearyWanfenActivity activity;

  NearyWanfenCallback(NearyWanfenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGoldpoolResult(boolean success, CommReply reply) {
    if (success) {
      final GoldpoolMillionIncomeReply castedReply = (GoldpoolMillionIncomeReply) reply;
      activity.millionGainList = castedReply.getMiList();
      // Divided by 1000 here and multiplied back by NearyWanfenAdapter.
      activity.totalGain = castedReply.getMiMax() / 1000.0;
      activity.titleTextView.setText("近一月平均万份收益");
      // A zero average leaves the earlier text in place.
      if (castedReply.getAvgIncome().doubleValue() != 0.0) {
        // Rounds to three decimals with a '.' separator for parseDouble. A raw 1234 becomes 1.234.
        DecimalFormat se = new DecimalFormat("######0.000", DecimalFormatSymbols.getInstance(Locale.US));
        Double normal = castedReply.getAvgIncome().doubleValue() / 1000.0;
        Double correct = Double.parseDouble(se.format(normal));
        activity.incomeTextView.setText(correct + "");
      }
      activity.listView.setAdapter(activity.millionGainAdapter);

    } else {
      ToastUtil.showToast(activity, reply == null ? "没有可用网络，请稍后再试" : reply.getMessage(), Toast.LENGTH_SHORT);
    }
    if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
  }
}
