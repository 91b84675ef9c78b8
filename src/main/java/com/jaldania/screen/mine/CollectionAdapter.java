/*
 * Adapts the collections list in MineUnableCollectionActivity to a ListView, with one row per
 * CollectionInfo showing its image, title, brand and saved date. selectedPosition is shared state.
 * CollectionLongClickListener sets it, while CollectionDeleteClickListener and
 * CollectionScrollListener reset it to -1. Each change calls notifyDataSetChanged so getView
 * redraws the visible rows.
 */
package com.jaldania.screen.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.database.CollectionInfo;
import com.jaldania.screen.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class CollectionAdapter extends BaseAdapter {

	final MineUnableCollectionActivity activity;

	CollectionAdapter(MineUnableCollectionActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Index of the one row whose delete button is shown, or -1 when no row is selected.
	 */
	public int selectedPosition = -1;

	@Override
	public int getCount() {
		return activity.collections.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the CollectionInfo; the listeners read activity.collections
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CollectionViewHolder holder = null;
		// A recycled row already holds its CollectionViewHolder in its tag, so findViewById runs
		// only when a row is first inflated.
		if (null == convertView) {
			holder = new CollectionViewHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_mine_collect, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.tv_mine_collect_img);
			holder.originText = (TextView) convertView.findViewById(R.id.iv_mine_coll_lis_origin);
			holder.brandText = (TextView) convertView.findViewById(R.id.iv_mine_coll_lis_brand);
			holder.saveTimeText = (TextView) convertView.findViewById(R.id.tv_mine_coll_list_savetime);
			holder.deleteButton = (Button) convertView.findViewById(R.id.btn_del_collect);
			holder.lockButton = (Button) convertView.findViewById(R.id.btn_lockscreen_tosee);
			convertView.setTag(holder);
		} else {
			holder = (CollectionViewHolder) convertView.getTag();
		}
		CollectionInfo info = activity.collections.get(position);
		String backgroundUrl = info.getImgUrl();
		String cnname = info.getCnname();
		// When getCnname returns null, the brand line uses getEnname instead.
		if (null == cnname) {
			cnname = info.getEnname();
		}
		String originText = info.getTitle();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		holder.lockButton.setVisibility(View.INVISIBLE);
		JaldaniaApplication.getInstance().getImageLoader().displayImage(backgroundUrl,
			holder.imageView, JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(), null);
		holder.originText.setText(originText);
		holder.brandText.setText("品牌：" + cnname);
		holder.saveTimeText.setText("收藏："
				+ sdf.format(new Date(activity.collections.get(position).getFavTime())));

		// Both branches set visibility because a recycled row may still show the button from the
		// position it showed before.
		if (selectedPosition == position) {
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}

		// Listeners are attached again on every bind. The long-click listener captures this row's
		// position, and the delete listener reads selectedPosition when it is clicked.
		holder.deleteButton.setOnClickListener(new CollectionDeleteClickListener(this));
		convertView.setOnLongClickListener(new CollectionLongClickListener(this, position));

		return convertView;
	}

}
