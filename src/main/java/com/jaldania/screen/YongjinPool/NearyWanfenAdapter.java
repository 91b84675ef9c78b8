/*
 * Binds each entry of the activity's millionGainList to a row with a day label, an amount and a
 * bar. Inflated rows are reused through a view holder kept in the view's tag. The list and
 * totalGain are read live from the activity, so NearyWanfenCallback must set them before it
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

class NearyWanfenAdapter extends BaseAdapter {

  final NearyWanfenActivity activity;

  NearyWanfenAdapter(NearyWanfenActivity activity) {
    this.activity = activity;
  }

  @Override
  public int getCount() {
    return activity.millionGainList.size();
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
    NearyWanfenViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_yongjinchi_detail, null);
      holder = new NearyWanfenViewHolder(activity);
      holder.progressBar = (ProgressBar) convertView.findViewById(R.id.view_history_detail_bg);
      holder.itemText = (TextView) convertView.findViewById(R.id.tv_history_detial_item);
      holder.yuanbaoText = (TextView) convertView.findViewById(R.id.tv_history_detial_yuanbao);
      convertView.setTag(holder);
    } else {
      holder = (NearyWanfenViewHolder) convertView.getTag();
    }
    // totalGain is getMiMax() divided by 1000, so multiplying by 1000 matches the raw incomes used
    // as progress. A maximum of 800 and an income of 600 fill three quarters of the bar.
    holder.progressBar.setMax((int) (activity.totalGain * 1000.0));
    double progress = activity.millionGainList.get(position).getIncome();
    holder.progressBar.setProgress((int) progress);
    holder.itemText.setText(activity.millionGainList.get(position).getDay());
    holder.yuanbaoText.setText(activity.millionGainList.get(position).getIncome().doubleValue() / 1000.0 + "元宝");
    return convertView;
  }
}
