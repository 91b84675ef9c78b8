/*
 * Opens the date picker preset to the last successfully loaded date.
 */
package com.jaldania.screen.YongjinPool;

import android.view.View;

class PaymentQueryClickListener implements View.OnClickListener {

  final PaymentDetailsActivity activity;

  PaymentQueryClickListener(PaymentDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.datePicker.show();
    activity.datePicker.setFinishText("确定");
    // Set after show() so the picker starts on the last loaded date.
    activity.datePicker.setDate(activity.selectedDate);
  }
}
