/*
 * Shows the activity's currentBills as rows of title and formatted coin amount. Inflated rows are
 * reused through a view holder kept in the view's tag. currentBills is swapped by the type
 * listener and by the query callback, each of which then notifies this adapter.
 */
package com.jaldania.screen.YongjinPool;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldania.screen.R;

class PaymentDetailAdapter extends BaseAdapter {

  final PaymentDetailsActivity activity;
  PaymentDetailAdapter(PaymentDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    // currentBills must not be null here, or size() fails.
    return activity.currentBills.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the position itself, not the bill.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    PaymentDetailViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_payment_detail, null);
      holder = new PaymentDetailViewHolder(activity);
      holder.titleView = (TextView) convertView.findViewById(R.id.iv_payment_title);
      holder.detailView = (TextView) convertView.findViewById(R.id.iv_payment_detail);

      convertView.setTag(holder);
    } else {
      holder = (PaymentDetailViewHolder) convertView.getTag();
    }

    holder.titleView.setText(activity.currentBills.get(position).getTitle());
    // Uses the activity's formatAmount, the same formatting as the total line.
    holder.detailView.setText(activity.formatAmount(activity.currentBills.get(position).getCoin()));

    return convertView;
  }
}
