/*
 * List adapter for exchange.donateItems on the exchange screen. It uses the same row layout as the
 * home page, recycling rows through a GoldIngotExchangeViewHolder kept in the view's tag. Each row
 * is filled with the title image, the title, the subtitle and a plain donor-count text.
 */
package com.jaldania.screen.commonwealUnition;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.R;

class GoldIngotExchangeAdapter extends BaseAdapter {
	final GoldIngotExchange exchange;
	
	GoldIngotExchangeAdapter(GoldIngotExchange exchange) {
		this.exchange = exchange;
	}
	
	@Override
	public int getCount() {
		return exchange.donateItems.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return the position, so the item click listener reads donateItems
		// by position itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoldIngotExchangeViewHolder viewHolder = null;
		// The views are looked up only when a row is first inflated; recycled rows reuse the
		// holder from their tag.
		if (convertView == null) {
			viewHolder = new GoldIngotExchangeViewHolder(exchange);
			convertView = exchange.getLayoutInflater().inflate(R.layout.list_item_fortune_public, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_fortune_pubimg);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_fortune_pubtitle);
			viewHolder.content = (TextView) convertView.findViewById(R.id.tv_fortune_pubcontent);				
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_fortune_pubicon);
			viewHolder.count = (TextView) convertView.findViewById(R.id.tv_fortune_pubcount);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (GoldIngotExchangeViewHolder) convertView.getTag();
		}
		// An item without a title image still goes through displayImage, with a null URI, so the
		// empty case is handled by the loader and its default options too.
		if (exchange.donateItems.get(position).getTitle_img() != null)
			JaldaniaApplication.getInstance().getImageLoader().displayImage(exchange.donateItems.get(position).getTitle_img(), viewHolder.image,
					JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(), (ImageLoadingListener) null);
		else
			JaldaniaApplication.getInstance().getImageLoader().displayImage((String) null, viewHolder.image,
					JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(), (ImageLoadingListener) null);
		viewHolder.title.setText(exchange.donateItems.get(position).getTitle());
		viewHolder.content.setText(exchange.donateItems.get(position).getSub_title());				
		// Unlike the home adapter, the count is set as plain text with no colored span and no
		// spaces around the number.
		viewHolder.count.setText("已有" +
				String.valueOf(exchange.donateItems.get(position).getDonate_members()) +
				"人捐助");
		
		return convertView;
	}
}
