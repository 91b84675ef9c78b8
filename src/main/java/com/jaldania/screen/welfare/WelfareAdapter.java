/*
 * Binds the activity's welfare list to list rows, reading the activity's welfares field on every
 * call so a reassigned list shows after notifyDataSetChanged. Rows use ViewHolder for view reuse
 * and take images from the application's memory cache first, falling back to the shared image
 * loader with the activity's display options.
 */
package com.jaldania.screen.welfare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldania.application.ApplicationInit;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.database.Welfare;
import com.jaldania.screen.R;

class WelfareAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	
	final WelfareActivity activity;

	public WelfareAdapter(WelfareActivity activity, Context c) {
		this.activity = activity;
		context = c;
		inflater = LayoutInflater.from(c);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (activity.welfares != null) {
			final Welfare welfare = activity.welfares.get(position);
			ViewHolder holder;
			// A new row is inflated and its views are cached in a ViewHolder tag once; recycled
			// rows take the holder back from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_welfare, null);
				RelativeLayout layoutItem2 = (RelativeLayout)convertView.findViewById(R.id.layoutItem2);

				holder = new ViewHolder(this);
				holder.title = (TextView) convertView.findViewById(R.id.textViewTitle);
				holder.award = (TextView) convertView.findViewById(R.id.textViewAward);
				holder.description = (TextView) convertView.findViewById(R.id.textViewDescription);
				holder.image = (ImageView) convertView.findViewById(R.id.imageViewContent);
				
				int imageMargin = 0;
				int imageW = ApplicationInit.screenW - imageMargin * 2;
				// Keeps a 320 by 142 aspect ratio: on a 1080-pixel-wide screen the image is 1080 *
				// 142 / 320 = 479 pixels high after integer division.
				int imageH = imageW * 142 / 320;
				RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageH);
				holder.image.setLayoutParams(para);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.title.setText(welfare.getTitle());
			holder.award.setText(welfare.getReward());
			holder.description.setText(welfare.getContent());

			// A bitmap already in memory is set directly; otherwise the loader fetches it and
			// shows the default image meanwhile.
			Bitmap scaledBitmap = JaldaniaApplication.getInstance().getFromMemoryCache(welfare.getImage());
			if (scaledBitmap != null) {
				holder.image.setImageBitmap(scaledBitmap);
			} else {
				JaldaniaApplication.getInstance().getImageLoader().displayImage(welfare.getImage(), holder.image, activity.imageOptions,
						null);
			}
		}

		return convertView;
	}

	@Override
	public int getCount() {
		return activity.welfares == null ? 0 : activity.welfares.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
}
