/*
 * Applies the seven-day rate reply to QiRiDetailActivity. On success it stores the trend list and
 * its maximum, shows the average rate, and attaches the adapter; on failure it shows a toast. The
 * loading dialog is dismissed in both cases.
 */
package com.jaldania.screen.YongjinPool;

import android.widget.Toast;

import com.jaldania.account.GoldpoolResultCallback;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.goldpool.GoldpoolRateReply;
import com.jaldania.user.net.CommReply;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class QiRiRateCallback implements GoldpoolResultCallback {

  final QiRiDetailActivity activity;

  QiRiRateCallback(QiRiDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGoldpoolResult(boolean success, CommReply reply) {
    if (success) {
      final GoldpoolRateReply castedReply = (GoldpoolRateReply) reply;
      activity.trendList = castedReply.getTrendList();
      // Kept unscaled, unlike the income callbacks, because QiRiDetailAdapter scales it by 100.
      activity.totalGain = castedReply.getTrendMax();
      activity.titleTextView.setText("七日年化收益率");
      // A zero average leaves the earlier text in place.
      if (castedReply.getAvgRate().doubleValue() != 0.0) {
        DecimalFormat se = new DecimalFormat("######0.000", DecimalFormatSymbols.getInstance(Locale.US));
        // Rounded to three decimals, not divided by 1000, so 3.21456 shows as 3.215%.
        Double correct = Double.parseDouble(se.format(castedReply.getAvgRate()));
        activity.incomeTextView.setText(correct + "%");
      }
      activity.listView.setAdapter(activity.trendAdapter);

    } else {
      ToastUtil.showToast(activity, reply == null ? "没有可用网络，请稍后再试" : reply.getMessage(), Toast.LENGTH_SHORT);
    }
    if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
  }
}
