/*
 * Binds each daily entry of the activity's dailyGainList to a row with a day label, an amount and
 * a bar. Inflated rows are reused through a view holder kept in the view's tag. The list and
 * totalGain are read live from the activity, so NearlyOneWeekGainCallback must fill them before it
 * attaches this adapter.
 */
package com.jaldania.screen.YongjinPool;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldania.screen.R;

class NearlyOneWeekAdapter extends BaseAdapter {

  final NearlyOneWeekGainActivity activity;

  NearlyOneWeekAdapter(NearlyOneWeekGainActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    return activity.dailyGainList.size();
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
    NearlyOneWeekViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_yongjinchi_detail, null);
      holder = new NearlyOneWeekViewHolder(activity);
      holder.progressBar = (ProgressBar) convertView.findViewById(R.id.view_history_detail_bg);
      holder.itemText = (TextView) convertView.findViewById(R.id.tv_history_detial_item);
      holder.yuanbaoText = (TextView) convertView.findViewById(R.id.tv_history_detial_yuanbao);
      convertView.setTag(holder);
    } else {
      holder = (NearlyOneWeekViewHolder) convertView.getTag();
    }
    // totalGain is the daily maximum divided by 1000, so multiplying by 1000 matches the raw
    // incomes used as progress. A maximum of 4000 and an income of 1000 fill a quarter of the bar.
    holder.progressBar.setMax((int) (activity.totalGain * 1000.0));
    double progress = activity.dailyGainList.get(position).getIncome();
    holder.progressBar.setProgress((int) progress);
    holder.itemText.setText(activity.dailyGainList.get(position).getDay());
    holder.yuanbaoText.setText(activity.dailyGainList.get(position).getIncome().doubleValue() / 1000.0 + "元宝");

    return convertView;
  }
}
