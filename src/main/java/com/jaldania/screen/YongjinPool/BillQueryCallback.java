/*
 * Handles the reply to a bill query for one type and date. On success it caches the returned list
 * and its coin sum on the activity, refreshes the list and total, and records the date and label.
 * On failure it toasts the reply's message or a fallback text.
 */
package com.jaldania.screen.YongjinPool;

import android.widget.Toast;

import com.jaldania.account.GoldpoolResultCallback;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.goldpool.Bill;
import com.jaldania.user.goldpool.BillReply;
import com.jaldania.user.net.CommReply;

import java.util.Date;

class BillQueryCallback implements GoldpoolResultCallback {

  final PaymentDetailsActivity activity;

  /**
   * A value of 1 selects the income list slot; any other value selects the expense slot.
   */
  final int type;
  final Date date;
  final String text;

  BillQueryCallback(PaymentDetailsActivity activity, int type, Date date, String text) {
    this.activity = activity;
    this.type = type;
    this.date = date;
    this.text = text;
  }
  @Override
  public void onGoldpoolResult(boolean success, CommReply commReply) {
    if (success) {
      final BillReply reply = (BillReply) commReply;
      if (reply.getBillList() != null) {
        // Summed over getCoin(), so bills of 1.5 and 2.0 give 3.5.
        double total = 0;

        activity.currentBills = reply.getBillList();
        for (Bill bill : activity.currentBills) {
          total += bill.getCoin();
        }

        // The type-1 total goes into expenseTotal, and PaymentTypeChangeListener reads
        // expenseTotal back when switching to type 1, so the two must change together.
        if (type == 1) {
          activity.incomeBills = activity.currentBills;
          activity.expenseTotal = total;
        } else {
          activity.expenseBills = activity.currentBills;
          activity.incomeTotal = total;
        }

        activity.yuanbaoCountTextView.setText(activity.formatAmount(total));
      }
      activity.billAdapter.notifyDataSetInvalidated();

      // selectedDate moves only on success, so a failed query keeps the earlier date.
      activity.selectedDate = date;
      if (activity.datePicker.isShowing()) {
        activity.datePicker.dismiss();
        activity.datePicker.setDate(activity.selectedDate);

        // a new date was picked: drop the cached bills of the other type
        if (type == 1) {
          activity.expenseBills.clear();
          activity.incomeTotal = 0;
        } else {
          activity.incomeBills.clear();
          activity.expenseTotal = 0;
        }
      }
      activity.timeTextView.setText(text);
    } else {
      if (commReply != null && commReply.getMessage() != null) {
        ToastUtil.showToast(activity, commReply.getMessage(), Toast.LENGTH_SHORT);
      } else {
        ToastUtil.showToast(activity, "网络错误", Toast.LENGTH_SHORT);
      }
    }
  }
}
