/*
 * Caches the title and amount views of one inflated bill row.
 */
package com.jaldania.screen.YongjinPool;

import android.widget.TextView;

public final class PaymentDetailViewHolder {

  final PaymentDetailsActivity activity;

  public TextView titleView;
  public TextView detailView;

  public PaymentDetailViewHolder(PaymentDetailsActivity activity) {
    this.activity = activity;
  }
}
