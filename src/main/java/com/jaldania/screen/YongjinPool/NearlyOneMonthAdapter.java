/*
 * Binds each weekly entry of the activity's monthGainList to a row with a label, an amount and a
 * bar. Inflated rows are reused through a view holder kept in the view's tag. The list and
 * totalGain are read live from the activity, so NearlyOneMonthGainCallback must fill them before
 * it attaches this adapter.
 */
package com.jaldania.screen.YongjinPool;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldania.screen.R;

class NearlyOneMonthAdapter extends BaseAdapter {

  final NearlyOneMonthGainActivity activity;

  NearlyOneMonthAdapter(NearlyOneMonthGainActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    return activity.monthGainList.size();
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
    NearlyOneMonthViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_yongjinchi_detail, null);
      holder = new NearlyOneMonthViewHolder(activity);
      holder.progressBar = (ProgressBar) convertView.findViewById(R.id.view_history_detail_bg);
      holder.itemText = (TextView) convertView.findViewById(R.id.tv_history_detial_item);
      holder.yuanbaoText = (TextView) convertView.findViewById(R.id.tv_history_detial_yuanbao);
      convertView.setTag(holder);
    } else {
      holder = (NearlyOneMonthViewHolder) convertView.getTag();
    }
    // totalGain holds the weekly maximum divided by 1000, so this restores raw units that match
    // the raw incomes used as progress. A maximum of 5000 and an income of 2500 fill half the bar.
    holder.progressBar.setMax((int) (activity.totalGain * 1000.0));
    double progress = activity.monthGainList.get(position).getIncome();
    holder.progressBar.setProgress((int) progress);
    holder.itemText.setText(activity.monthGainList.get(position).getWeekly());
    holder.yuanbaoText.setText(activity.monthGainList.get(position).getIncome().doubleValue() / 1000.0 + "元宝");

    return convertView;
  }
}
