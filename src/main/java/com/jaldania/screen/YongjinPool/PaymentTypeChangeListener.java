/*
 * Switches the bill view between income (type 1) and expense (type 0) when a radio button is
 * checked.
 */
package com.jaldania.screen.YongjinPool;

import android.graphics.Color;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaldania.screen.R;

class PaymentTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

  final PaymentDetailsActivity activity;

  PaymentTypeChangeListener(PaymentDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    if (checkedId == R.id.rb_in_type) {
      // Re-checking the type that is already active is ignored, so no query is repeated.
      if (activity.billType != 1) {
        // Highlights the chosen tab and greys the other one.
        activity.findViewById(R.id.iv_shouru_bg).setBackgroundColor(Color.parseColor("#b79c68"));
        activity.findViewById(R.id.iv_zhichu_bg).setBackgroundColor(Color.parseColor("#ededed"));
        final TextView totalIncomeTextView = (TextView) activity.findViewById(R.id.tv_payment_yuanbaotype);
        totalIncomeTextView.setText("总收入");
        activity.billType = 1;
        // Shows the cached list and total at once, then queries afresh for the selected date.
        activity.currentBills = activity.incomeBills;
        // The type-1 total is kept in expenseTotal by BillQueryCallback.
        activity.yuanbaoCountTextView.setText(activity.formatAmount(activity.expenseTotal));
        activity.loadBills(activity.selectedDate, activity.billType);
      }
    } else if (checkedId == R.id.rb_out_type) {
      if (activity.billType != 0) {
        activity.findViewById(R.id.iv_zhichu_bg).setBackgroundColor(Color.parseColor("#b79c68"));
        activity.findViewById(R.id.iv_shouru_bg).setBackgroundColor(Color.parseColor("#ededed"));
        final TextView totalPaymentTextView = (TextView) activity.findViewById(R.id.tv_payment_yuanbaotype);
        totalPaymentTextView.setText("总支出");
        activity.billType = 0;
        activity.currentBills = activity.expenseBills;
        // The type-0 total is kept in incomeTotal by BillQueryCallback.
        activity.yuanbaoCountTextView.setText(activity.formatAmount(activity.incomeTotal));
        activity.loadBills(activity.selectedDate, activity.billType);
      }
    }
    // Runs on every change, even when the type was unchanged.
    activity.billAdapter.notifyDataSetChanged();
  }
}
