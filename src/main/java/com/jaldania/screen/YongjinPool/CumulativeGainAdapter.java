/*
 * Lists each month's gain from the activity's monthGainList as a row with a bar, a month label and
 * an amount. A row's views are looked up once and kept in a holder stored as the view's tag, so
 * recycled rows skip the lookups. getCount reads the list, so the adapter must be attached only
 * after the list is assigned.
 */
package com.jaldania.screen.YongjinPool;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldania.screen.R;

class CumulativeGainAdapter extends BaseAdapter {
	final CumulativeGainActivity activity;
	CumulativeGainAdapter(CumulativeGainActivity activity) {
		this.activity = activity;
	}
	@Override
	public int getCount() {
		return this.activity.monthGainList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CumulativeGainViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_yongjinchi_detail, null);
			viewHolder=new CumulativeGainViewHolder(activity);
			viewHolder.progressBar=(ProgressBar) convertView.findViewById(R.id.view_history_detail_bg);
			viewHolder.monthText=(TextView) convertView.findViewById(R.id.tv_history_detial_item);
			viewHolder.amountText=(TextView) convertView.findViewById(R.id.tv_history_detial_yuanbao);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CumulativeGainViewHolder) convertView.getTag();
		}
		// totalGain holds the monthly maximum divided by 1000, so multiplying back gives the raw
		// maximum: a raw income of 4500 against a maximum of 9000 fills half the bar.
		viewHolder.progressBar.setMax((int) (activity.totalGain*1000));
		double tempIncome=activity.monthGainList.get(position).getIncome();
		viewHolder.progressBar.setProgress((int) (tempIncome));
		viewHolder.monthText.setText(activity.monthGainList.get(position).getMonth());
		// Raw amounts are thousandths of a unit, so 4500 shows as 4.5元宝.
		viewHolder.amountText.setText((activity.monthGainList.get(position).getIncome() / 1000.0d)+"元宝");
		return convertView;
	}
}
