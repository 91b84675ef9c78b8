/*
 * Binds each entry of the activity's trendList to a row with a day label, a rate with a percent
 * sign and a bar. Inflated rows are reused through a view holder kept in the view's tag.
 */
package com.jaldania.screen.YongjinPool;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldania.screen.R;

class QiRiDetailAdapter extends BaseAdapter {

  final QiRiDetailActivity activity;

  QiRiDetailAdapter(QiRiDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    return activity.trendList.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the position itself, not the entry.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    QiRiDetailViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_yongjinchi_detail, null);
      holder = new QiRiDetailViewHolder(activity);
      holder.progressBar = (ProgressBar) convertView.findViewById(R.id.view_history_detail_bg);
      holder.itemText = (TextView) convertView.findViewById(R.id.tv_history_detial_item);
      holder.yuanbaoText = (TextView) convertView.findViewById(R.id.tv_history_detial_yuanbao);
      convertView.setTag(holder);
    } else {
      holder = (QiRiDetailViewHolder) convertView.getTag();
    }
    // Both the maximum and the rate are scaled by 100 to keep two decimals in the integer bar. A
    // maximum of 4.5 and a rate of 3.2 give 450 and 320.
    holder.progressBar.setMax((int) (activity.totalGain * 100.0));
    double progress = activity.trendList.get(position).getYearRate() * 100.0;
    holder.progressBar.setProgress((int) progress);
    holder.itemText.setText(activity.trendList.get(position).getDay());
    // The label shows the unscaled rate, for example 3.2%.
    holder.yuanbaoText.setText(activity.trendList.get(position).getYearRate() + "%");

    return convertView;
  }
}
