/*
 * List adapter that draws ExchangeHistoryActivity.historyList as rows. It reads the activity's
 * list on every call, so a replaced or refreshed list shows after notifyDataSetChanged. Rows are
 * recycled through an ExchangeHistoryViewHolder kept as the row view's tag.
 */
package com.jaldania.screen.exchange;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldania.screen.R;
import com.jaldania.user.action.param.MallHistory;

class ExchangeHistoryAdapter extends BaseAdapter {
    final ExchangeHistoryActivity activity;

    ExchangeHistoryAdapter( ExchangeHistoryActivity activity ) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // ExchangeHistoryLoadCallback swaps a null list for an empty one, so this size call stays
        // valid after a load.
        return this.activity.historyList.size();
    }

    @Override
    public Object getItem( int position ) {
        return null;
    }

    @Override
    public long getItemId( int position ) {
        return 0;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        ExchangeHistoryViewHolder holder = null;
        if(convertView == null) {
            // Inflating with a null parent means the layout params of the row's root in XML are
            // not applied against the list.
            convertView = this.activity.getLayoutInflater().inflate(R.layout.list_item_exchange_history, (ViewGroup)null);
            holder = new ExchangeHistoryViewHolder(this);
            holder.time = (TextView)convertView.findViewById(R.id.textViewTime);
            holder.serial = (TextView)convertView.findViewById(R.id.textViewSerial);
            holder.value = (TextView)convertView.findViewById(R.id.textViewValue);
            holder.title = (TextView)convertView.findViewById(R.id.textViewTitle);
            holder.status = (TextView)convertView.findViewById(R.id.textViewStatus);
            holder.description = (TextView)convertView.findViewById(R.id.textViewDescription);
        } else {
            holder = (ExchangeHistoryViewHolder)convertView.getTag();
        }

        MallHistory history = this.activity.historyList.get(position);
        holder.time.setText(history.getDate());
        holder.title.setText(history.getTitle());
        holder.serial.setText("订单号:" + history.getNum().toString());
        // Coin values are divided by 1000 with integer division, e.g. 25999 shows as 25.
        holder.value.setText(history.getCoin().longValue() / 1000L + "元宝");
        holder.description.setText(history.getStatusDesc());
        // Statuses 1, 2 and 3 each set their own label text and a green, blue or red background.
        if(history.getStatus().intValue() == 1) {
            holder.status.setText("兑换中");
            holder.status.setBackgroundResource(R.drawable.bg_status_green);
        } else if(history.getStatus().intValue() == 2) {
            holder.status.setText("兑换成功");
            holder.status.setBackgroundResource(R.drawable.bg_status_blue);
        } else if(history.getStatus().intValue() == 3) {
            holder.status.setText("兑换失败");
            holder.status.setBackgroundResource(R.drawable.bg_status_red);
        }

        // The tag is set on new and reused rows alike, so the else branch above can read the
        // holder back next time.
        convertView.setTag(holder);
        return convertView;
    }
}
