/*
 * Adapts UnitionHomePage.donates into list_item_fortune_public rows, one row per entry. Each row's
 * child views are looked up once and kept in an AssnDonateViewHolder stored as the row's tag,
 * which recycled rows reuse. Binding loads the entry's title image through the application's image
 * loader and fills the title, subtitle and supporter count.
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

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.database.AssnDonate;
import com.jaldania.screen.R;

class AssnDonateAdapter extends BaseAdapter {

	final UnitionHomePage page;
	
	AssnDonateAdapter(UnitionHomePage page) {
		this.page = page;
	}
	
	@Override
	public int getCount() {
		return page.donates.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the AssnDonate entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		AssnDonateViewHolder holder = null;
		
		if (convertView == null) {
			
			holder = new AssnDonateViewHolder(page);
			// Inflated with no parent, so the root view gets no layout params from the list.
			convertView = page.getLayoutInflater().inflate(R.layout.list_item_fortune_public, null);
			
			holder.pubImage = (ImageView) convertView.findViewById(R.id.iv_fortune_pubimg);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_fortune_pubtitle);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_fortune_pubcontent);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_fortune_pubicon);
			holder.countText = (TextView) convertView.findViewById(R.id.tv_fortune_pubcount);
			
			convertView.setTag(holder);
			
		} else {
			holder = (AssnDonateViewHolder) convertView.getTag();
		}
		
		// With no image URL, the row is bound to an empty URI so a recycled row drops its previous
		// picture. displayImage binds the view itself, so no listener is given.
		if (page.donates.get(position).getTitle_img() != null) {
			JaldaniaApplication.getInstance().getImageLoader()
				.displayImage(page.donates.get(position).getTitle_img(),
						holder.pubImage, JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(), null);
		} else {
			JaldaniaApplication.getInstance().getImageLoader()
				.displayImage(null, holder.pubImage, JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(), null);
		}
		
		holder.titleText.setText(page.donates.get(position).getTitle());
		holder.contentText.setText(page.donates.get(position).getSub_title());
		// The count is wrapped in spaces, and the span runs from index 1 to three chars before the
		// end, so only the spaced number turns red. Example: 42 gives "共 42 人支持", which has length
		// 8, so indices 1 to 5 cover " 42 ".
		SpannableStringBuilder text = new SpannableStringBuilder("共 " + page.donates.get(position).getDonate_members() + " 人支持");
		text.setSpan(new ForegroundColorSpan(Color.RED), 1, text.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.countText.setText(text);
		
		return convertView;
	}
}
