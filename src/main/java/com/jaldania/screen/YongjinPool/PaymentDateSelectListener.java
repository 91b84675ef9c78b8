/*
 * Reloads the bills for a picked date, keeping the current bill type.
 */
package com.jaldania.screen.YongjinPool;

import android.view.View;

import com.jaldania.screen.address.OnDateSetListener;

import java.util.Date;

class PaymentDateSelectListener implements OnDateSetListener {

  final PaymentDetailsActivity activity;

  PaymentDateSelectListener(PaymentDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDateSet(View view, Date date) {
    // selectedDate is not set here; BillQueryCallback sets it only when the query succeeds.
    activity.loadBills(date, activity.billType);
  }
}
