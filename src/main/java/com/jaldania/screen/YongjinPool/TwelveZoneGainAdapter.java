/*
 * Lists each two-hour period's income from the activity's twoHourList as a row with a bar, a
 * period name and an amount. It reuses row views through a holder stored as the view's tag.
 * getCount reads the list, so the callback attaches the adapter only after it assigns and trims
 * the list.
 */
package com.jaldania.screen.YongjinPool;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldania.screen.R;
import com.jaldania.util.ShichenNames;

class TwelveZoneGainAdapter extends BaseAdapter {
	final TwelveZoneGainHistoryActivity activity;
	TwelveZoneGainAdapter(TwelveZoneGainHistoryActivity activity) {
		this.activity = activity;
	}
	@Override
	public int getCount() {
		return this.activity.twoHourList.size();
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
		TwelveZoneViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_yongjinchi_detail, null);
			viewHolder=new TwelveZoneViewHolder(activity);
			viewHolder.progressBar=(ProgressBar) convertView.findViewById(R.id.view_history_detail_bg);
			viewHolder.itemText=(TextView) convertView.findViewById(R.id.tv_history_detial_item);
			viewHolder.amountText=(TextView) convertView.findViewById(R.id.tv_history_detial_yuanbao);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (TwelveZoneViewHolder) convertView.getTag();
		}
		// twoHourMax is the reply maximum divided by 1000, so this restores raw units: a raw
		// income of 3000 against a maximum of 6000 fills half the bar and reads 3.0元宝.
		viewHolder.progressBar.setMax((int) (activity.twoHourMax*1000));
		double tempIncome=activity.twoHourList.get(position).getIncome();
		viewHolder.progressBar.setProgress((int) (tempIncome));
		// ShichenNames turns the period code into the display name.
		String newTitle = ShichenNames.getShichenName(activity.twoHourList.get(position).getTwoHour());
		viewHolder.itemText.setText(newTitle);
		viewHolder.amountText.setText((activity.twoHourList.get(position).getIncome() / 1000.0d)+"元宝");
		return convertView;
	}
}
