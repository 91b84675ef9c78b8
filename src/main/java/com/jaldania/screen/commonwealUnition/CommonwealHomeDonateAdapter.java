/*
 * List adapter that renders page.donateList on the home page, one row per element. It reads the
 * list on each call, so it follows whatever list the page currently holds. Each row shows the
 * title image, the title, the subtitle and a donor count with the number in red. Rows are recycled
 * through a CommonwealHomeViewHolder stored as the row view's tag.
 */
package com.jaldania.screen.commonwealUnition;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.R;

class CommonwealHomeDonateAdapter extends BaseAdapter {
	final CommonwealHomePage page;
	
	CommonwealHomeDonateAdapter(CommonwealHomePage page) {
		this.page = page;
	}
	
	@Override
	public int getCount() {
		return page.donateList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId both return the position, not the list element, so callers index
		// donateList themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonwealHomeViewHolder viewHolder = null;
		// A new row is inflated and its views are looked up once. A recycled row gets its holder
		// back from the tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			viewHolder = new CommonwealHomeViewHolder(page);
			convertView = page.getLayoutInflater().inflate(R.layout.list_item_fortune_public, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_fortune_pubimg);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_fortune_pubtitle);
			viewHolder.content = (TextView) convertView.findViewById(R.id.tv_fortune_pubcontent);				
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_fortune_pubicon);
			viewHolder.count = (TextView) convertView.findViewById(R.id.tv_fortune_pubcount);
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (CommonwealHomeViewHolder) convertView.getTag();
		}
		// When the item has no title image, any pending load is cancelled and the image is cleared.
		if (page.donateList.get(position).getTitle_img() != null)
			JaldaniaApplication.getInstance().getImageLoader().displayImage(page.donateList.get(position).getTitle_img(), viewHolder.image,
					JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(), (ImageLoadingListener) null);
		else {
			JaldaniaApplication.getInstance().getImageLoader().cancelDisplayTask(viewHolder.image);
			viewHolder.image.setImageDrawable(null);
		}
		viewHolder.title.setText(page.donateList.get(position).getTitle());
		viewHolder.content.setText(page.donateList.get(position).getSub_title());				
		SpannableStringBuilder style = new SpannableStringBuilder("共 " +
				String.valueOf(page.donateList.get(position).getDonate_members()) +
				" 人捐助");
		// The span from 1 to length-3 colors the number together with its surrounding spaces. For
		// example, "共 12 人捐助" has length 8, so indexes 1 to 4 (" 12 ") turn red.
		style.setSpan(new ForegroundColorSpan(Color.RED), 1, style.length()-3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		viewHolder.count.setText(style);
		
		return convertView;
	}
}
