/*
 * Lays out a row of wallpaper thumbnails and opens a detail screen when one is tapped. Both
 * constructors inflate the frame layout and keep its inner container. setWallpaper then rebuilds
 * that container with one inflated item per entry, sizes each image from the screen width, and
 * loads the image asynchronously. Each item carries its entry as its view tag, so the shared click
 * listener can read it back.
 */
package com.jaldania.screen.taojin.frames;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jaldania.application.ApplicationInit;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.manager.GlobalWallpaper;
import com.jaldania.net.param.WallpaperPojo;
import com.jaldania.screen.R;
import com.jaldania.screen.wallpaper.WallpaperInfoActivity;
import com.jaldania.util.CommonUtils;
import com.jaldania.util.Trace;

import java.util.List;

public class WallpaperFrameView extends LinearLayout { 
	
	private Context mContext;
	private ViewGroup mLayout;
	
	private ImageView[] mImages = new ImageView[3];
	
	private List<WallpaperPojo> mWallpaperList;
	
	/**
	 * Shows the same preview drawable while loading, for an empty URL and on failure, and caches
	 * results in memory and on disk. It decodes as RGB_565, which uses two bytes per pixel instead
	 * of the four of ARGB_8888.
	 */
	private DisplayImageOptions disk_memory_options = new DisplayImageOptions.Builder()
    .showImageOnLoading(R.drawable.icon_default_wallper_preview) 
    .showImageForEmptyUri(R.drawable.icon_default_wallper_preview) 
    .showImageOnFail(R.drawable.icon_default_wallper_preview) 
    .cacheInMemory(true) 
    .cacheOnDisk(true)  
    .considerExifParams(false) 
    .bitmapConfig(Bitmap.Config.RGB_565) 
    .build();
	
	public WallpaperFrameView(Context context) {
		super(context); 
		mContext = context;
		init(null, 0) ;
	}

	public WallpaperFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(attrs, 0);
	}
	
	/**
	 * A null or empty list returns early, which leaves any thumbnails from an earlier call in
	 * place.
	 */
	public void setWallpaper(List<WallpaperPojo> wallpapers){
		if(wallpapers==null || wallpapers.size()==0)
			return; 
		
		mWallpaperList = wallpapers;
		
		// The three images share the screen width minus 16dp and keep a 720:1280 portrait ratio.
		// For example, a 1080 px screen where dip2px returns 48 gives a width of 1032/3 = 344 px
		// and a height of 344*1280/720 = 611 px after integer truncation.
		int imageW = (ApplicationInit.screenW-CommonUtils.dip2px(mContext, 16f))/3;
		int imageH = (imageW*1280)/720;
		
		// Clearing first stops repeated calls from stacking new items after the old ones.
		mLayout.removeAllViews();
		
		for (int i=0; i<mWallpaperList.size(); i++) {
			
			String url = mWallpaperList.get(i).getUrl();
			
			View v = LayoutInflater.from(mContext).inflate(R.layout.view_wallpaper_item, mLayout, false);
			
			mLayout.addView(v, mLayout.getChildCount());
			
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)v.findViewById(R.id.imageView).getLayoutParams();
			lp.height = imageH;
			lp.width = imageW;
			// The first item is pinned left and the last is pinned right, while middle items get
			// no rule; with a single entry only the left rule is applied.
			if(i == 0){
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}else if(i == mWallpaperList.size()-1){
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			
			v.findViewById(R.id.imageView).setLayoutParams(lp);
			v.setOnClickListener(mOnClickListener);
			// The click listener casts this tag back to a WallpaperPojo.
			v.setTag(mWallpaperList.get(i));
			
			JaldaniaApplication.getInstance().getImageLoader().displayImage(url, ((ImageView)v.findViewById(R.id.imageView)), disk_memory_options, null);
		}
	}
	
	private OnClickListener mOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(final View v) {
		
			WallpaperPojo adv = (WallpaperPojo)v.getTag();
			Trace.d("", String.format("onPageClick :%s, ", adv.getId()));
			WallpaperPojo wallpaper = (WallpaperPojo)v.getTag();
			// Taps on entries with category -2 do nothing. Other entries go to
			// GlobalWallpaper.mergeAdv before the detail activity is started with their id and
			// category.
			if(wallpaper!=null && wallpaper.getCategory()!=-2){
				GlobalWallpaper.getInstance().mergeAdv(wallpaper);
				
				mContext.startActivity(new Intent(mContext, WallpaperInfoActivity.class)
				.putExtra("advid", wallpaper.getId())
				.putExtra("category", wallpaper.getCategory())
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
				.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
			}
		}
	};


	/**
	 * Called from both constructors, because setWallpaper relies on the mLayout found here.
	 */
	private void init(AttributeSet attrs, int defStyle) { 

		LayoutInflater.from(mContext).inflate(R.layout.view_wallpaper_frame, this);
		
		mLayout = (ViewGroup)findViewById(R.id.layoutWallpaper);
		
	}
	
}
