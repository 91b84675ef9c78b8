/*
 * Renders each transfer-history entry as a row with its direction, time and signed amount. It
 * reuses row views through a holder stored as the view's tag.
 */
package com.jaldania.screen.YongjinPool;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldania.screen.R;
import com.jaldania.user.goldpool.InOutHistory;

import java.text.SimpleDateFormat;
import java.util.Date;

class YongjinInOutDetailAdapter extends BaseAdapter {
	final YongjinInOutDetailActivity activity;
	YongjinInOutDetailAdapter(YongjinInOutDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public int getCount() {
		return this.activity.historyList.size();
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
		YongjinInOutDetailViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_yongjinchi_inoutdetail, null);
			viewHolder=new YongjinInOutDetailViewHolder(activity);
			viewHolder.typeText=(TextView) convertView.findViewById(R.id.tv_history_detail_title);
			viewHolder.dateText=(TextView) convertView.findViewById(R.id.tv_history_detail_date);
			viewHolder.countText=(TextView) convertView.findViewById(R.id.tv_history_detail_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (YongjinInOutDetailViewHolder) convertView.getTag();
		}
		InOutHistory history=activity.historyList.get(position);
		// Type 1 is a transfer in and any other value shows as a transfer out; the same test picks
		// the sign below.
		String type = history.getType() ==1 ? "转入" : "转出";
		viewHolder.typeText.setText(type);
	    // getTime is taken as epoch milliseconds and formatted in the device's default time zone.
	    Date date=new Date(history.getTime());
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String dateString= sdf.format(date);
		viewHolder.dateText.setText(dateString);
		// Raw coins are thousandths and integer division drops the remainder, so 1500 becomes 1
		// and shows as +1元宝 for a transfer in.
		long inOutCount=(history.getCoin() / 1000);
		// Amounts below one whole unit leave the count text empty.
		if( inOutCount!= 0){
			String xuxing=history.getType()==1?"+":"-";
			viewHolder.countText.setText(xuxing+inOutCount+"元宝");
		} else {
			viewHolder.countText.setText("");
		}
		return convertView;
	}
}
