/*
 * Feeds a grid of wallpaper previews, each with a reward or delisted badge and a checkbox, and
 * tracks which ids the user ticks in selection mode. setAdvList sorts the given list in place with
 * the WallpaperManager comparator. getView binds each row through a recycled ViewHolder, and the
 * checkbox listener turns the row position stored in the box's tag back into an id in
 * mSelectedList. Outside selection mode the checkbox only mirrors GlobalWallpaper.isLocalSelected.
 * Passing a GridView lets each row size its image to a third of the grid's width.
 */
package com.jaldania.screen.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.JaldaniaInfo;
import com.jaldania.manager.GlobalWallpaper;
import com.jaldania.manager.WallpaperManager;
import com.jaldania.net.param.WallpaperPojo;
import com.jaldania.screen.R;
import com.jaldania.util.Trace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdvAdapter extends BaseAdapter
{ 

	private Context mContext;

	private LayoutInflater listContainer; 
	private List<WallpaperPojo> mList;

	/**
	 * Holds the ids ticked in selection mode; getSelectedIdList hands the caller this same list.
	 */
	private List<Long> mSelectedList ;

	private boolean mSelecteMode = false;


	public boolean isSelectedModeEnabled(){
		return mSelecteMode;
	}

	/**
	 * Any change of mode discards the current picks, so read getSelectedIdList before calling
	 * this.
	 */
	public void setSelectedMode(boolean bSelectModeEnabled){ 
		mSelecteMode = bSelectModeEnabled;
		mSelectedList.clear();
	}

	public final class ViewHolder
	{
		public ImageView logo;
		public CheckBox checkBox; 
		public TextView award;
		public View awardView;
	}  

	public AdvAdapter(Context context, List<WallpaperPojo> data)
	{
		this.mContext = context;
		listContainer = LayoutInflater.from(context);

		mSelectedList = new ArrayList<Long>();

		setAdvList(data);  
		options = new DisplayImageOptions.Builder() 
				.showImageOnLoading(R.drawable.icon_default_wallper_preview)  // resource or drawable   
				.showImageForEmptyUri(R.drawable.icon_default_wallper_preview)  // resource or drawable   
				.showImageOnFail(R.drawable.icon_default_wallper_preview)  // resource or drawable    
				.cacheInMemory(true)  // default false 
				.cacheOnDisk(true)    // default false
				.considerExifParams(false)   // default false
				.bitmapConfig(Bitmap.Config.RGB_565)  // default ARGB_8888
				.build(); 
	}

	public AdvAdapter(Context context, List<WallpaperPojo> data, GridView mGridView)
	{
		this(context, data);
		this.mGridView = mGridView;
	}

	/**
	 * A null list is ignored and the previous data is kept. Otherwise the caller's own list object
	 * is held and, when it has two or more entries, sorted in place, so the caller sees the new
	 * order too.
	 */
	public void setAdvList(List<WallpaperPojo> advList){
		if(advList!=null){
			mList = advList; 

			if(mList!=null && mList.size()>1){
				Collections.sort(mList, WallpaperManager.getInstance().getWallpaperComparator());

				for (WallpaperPojo adv : advList) { 
					GlobalWallpaper.printfAdv("AdvAdpter", adv);
				}
			}
		}
	}

	private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// The tag holds the row position set in getView, which is turned back into an id
			// through mList.
			int p = (Integer) buttonView.getTag();

			if(isChecked){
				mSelectedList.add(mList.get(p).getId()); 

			}else{
				mSelectedList.remove(mList.get(p).getId());
			}
		} 
	};
	
	public List<Long> getSelectedIdList(){
		 
		return mSelectedList;
	}

	@Override
	public int getCount()
	{
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row position doubles as the id, so ids shift whenever the list is replaced or
		// re-sorted.
		return position;
	} 

	
	private GridView mGridView;
	
	public DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(mList!=null)
		{
			ViewHolder viewHolder = null;
			// A fresh row looks up its views once; a recycled row reuses the holder stored as its
			// tag at the end of this method.
			if (convertView == null)
			{
				convertView = listContainer.inflate(R.layout.grid_item_adv, null);

				viewHolder = new ViewHolder(); 
				viewHolder.logo = (ImageView) convertView.findViewById(R.id.imageViewLogo); 
				viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
				viewHolder.awardView = convertView.findViewById(R.id.layoutAward);
				viewHolder.award = (TextView) convertView.findViewById(R.id.textViewAward);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}


			WallpaperPojo adv = mList.get(position);
			
			Trace.v("getView()", String.format("position:%d, mList.size:%d, adv:%s, ", position, mList.size(), (adv==null ? "null" : "hasValue")));
			Trace.v("getView()", String.format("getWidht:%d, getHeight:%d, ", viewHolder.logo.getWidth(), viewHolder.logo.getHeight()));

			// Before the grid is laid out its width is 0, so the image keeps its XML size.
			// Otherwise the width is a third of the grid and the height is 16/9 of that: a 1080 px
			// grid gives 360 by 640.
			if(mGridView!=null){
				int ItemWidth = mGridView.getWidth()/3;
				if(ItemWidth>0){
					int ItemHeight = ItemWidth*16/9;
					RelativeLayout.LayoutParams lytp = new RelativeLayout.LayoutParams(ItemWidth, ItemHeight);
					viewHolder.logo.setLayoutParams(lytp);
				}
			}

			// The application memory cache is checked first, so a cached bitmap shows without
			// going through the image loader.
			Bitmap bitmap = JaldaniaApplication.getInstance().getFromMemoryCache(adv.getPreview());
			if(bitmap!=null){
				viewHolder.logo.setImageBitmap(bitmap);
			}else{
				JaldaniaApplication.getInstance().getImageLoader().displayImage(adv.getPreview(), viewHolder.logo, options, null);
			}
			

			// A positive award is shown divided by 1000 with a leading plus sign; a null or
			// non-positive award hides the badge.
			if(adv.getAward()!=null){
				if(adv.getAward()>0){
					viewHolder.awardView.setVisibility(View.VISIBLE);
					viewHolder.award.setText("+" + (adv.getAward()/1000) + "元宝");
				}else{
					viewHolder.awardView.setVisibility(View.GONE);
				}
			}
			else{
				viewHolder.awardView.setVisibility(View.GONE);
			}
			
			//已下架
			if(GlobalWallpaper.getInstance().isExpired(JaldaniaInfo.getServerTime(), adv)){
				// Runs after the award branch, so a delisted entry shows this label in a visible
				// badge even when the award logic hid it.
				viewHolder.awardView.setVisibility(View.VISIBLE);
				viewHolder.award.setText("已下架");
			}

			if(mSelecteMode){
				viewHolder.checkBox.setClickable(true);
				viewHolder.checkBox.setTag(position);

				// The listener is detached before setChecked, so restoring a recycled box's state
				// does not fire it and add or remove an id for the wrong row.
				viewHolder.checkBox.setOnCheckedChangeListener(null);  
				// A ticked box uses the red style. An unticked box shows the white-red style if
				// the wallpaper is already selected locally, and the red style otherwise.
				if(mSelectedList.contains(adv.getId())){ 
					viewHolder.checkBox.setChecked(true);
					viewHolder.checkBox.setButtonDrawable(R.drawable.brand_checkbox_red_style);
				}else{
					viewHolder.checkBox.setChecked(false);

					boolean bSel = GlobalWallpaper.getInstance().isLocalSelected(adv.getId());
					viewHolder.checkBox.setButtonDrawable(bSel ?
							R.drawable.brand_checkbox_white_red_style :
								R.drawable.brand_checkbox_red_style
							);
				}
				viewHolder.checkBox.setOnCheckedChangeListener(mOnCheckedChangeListener);
			}else{
				// Outside selection mode the box is a read-only indicator of local selection, and
				// its listener stays detached so setChecked records nothing.
				viewHolder.checkBox.setOnCheckedChangeListener(null);
				viewHolder.checkBox.setButtonDrawable(R.drawable.brand_checkbox_blue_style);

				viewHolder.checkBox.setClickable(false);
				boolean bSel = GlobalWallpaper.getInstance().isLocalSelected(adv.getId());
				viewHolder.checkBox.setChecked(bSel );
			}

			// Stored on every bind so that the recycled path above can read the holder back.
			convertView.setTag(viewHolder);
		}
		return convertView;
	} 
}
