/*
 * Shows up to three promotional tiles in a frame sized from the screen width. setBrands tags each
 * tile with its PanningPage, fills its image and title, and hides the tiles and spacers the list
 * does not fill. Tapping a tile reads that tag back and opens the detail screen with the page
 * serialized as JSON. The constructors inflate the layout and run init, so the tile references
 * exist before setBrands is called.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jaldania.application.ApplicationInit;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.net.param.PanningPage;
import com.jaldania.screen.R;
import com.jaldania.screen.panning.PanningPageDetailActivity;

import java.util.List;

public class BrandFrameView extends LinearLayout{
	
	/**
	 * Tile views indexed in list order. Each tile's tag holds the PanningPage that the click
	 * listener reads.
	 */
	private View[] mBrands = new View[3];
	private View[] mSpaces = new View[2];
	private View mLayout2;
	
	private List<PanningPage> mBrandsList;
	
	/**
	 * The same placeholder covers loading, empty URI and failure. Images are cached in memory and
	 * on disk, and RGB_565 uses two bytes per pixel instead of four for ARGB_8888.
	 */
	private DisplayImageOptions disk_memory_options = new DisplayImageOptions.Builder() 
    .showImageOnLoading(R.drawable.bg_default_task3)
    .showImageForEmptyUri(R.drawable.bg_default_task3)
    .showImageOnFail(R.drawable.bg_default_task3)
    .cacheInMemory(true)
    .cacheOnDisk(true)
    .considerExifParams(false)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .build();
	
	private OnClickListener mOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			PanningPage panning = (PanningPage) v.getTag();
			// Pages with an id of 0 or less are not opened. The page travels to the detail screen
			// as a JSON string under "detail".
			if(panning.getId()>0){
				mContext.startActivity(new Intent(mContext, PanningPageDetailActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
				.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
				.putExtra("detail", JSON.toJSONString(panning)));
			}
		}
	};
	
	public void setBrands(List<PanningPage> brands){
		mBrandsList = brands;
		
		// Only the first three entries are tagged. With five pages, tiles 0–2 take pages 0–2 and
		// the rest are ignored.
		for(int i=0;i<mBrandsList.size() && i<mBrands.length;++i){
			mBrands[i].setTag(mBrandsList.get(i));
		}
		
		// Every tile, spacer and layout2 is reset to visible first, so a shorter list from an
		// earlier call does not leave parts hidden. This view's own visibility is reset as well.
		mBrands[0].setVisibility(View.VISIBLE);
		mBrands[1].setVisibility(View.VISIBLE);
		mBrands[2].setVisibility(View.VISIBLE);
		
		mSpaces[0].setVisibility(View.VISIBLE);
		mSpaces[1].setVisibility(View.VISIBLE);
		
		mLayout2.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
		
		// With 0 pages the whole frame is hidden. With 1, layout2 and the first spacer are hidden
		// and tile 0 uses getImage. With 2, tile 3 and the second spacer are hidden and both tiles
		// use getImage2. With 3 or more, tile 0 uses getImage2 and tiles 1–2 use getImage.
		if(mBrandsList.size()==0){
			setVisibility(GONE);
		}else if(mBrandsList.size()==1){
			mLayout2.setVisibility(View.GONE);
			mSpaces[0].setVisibility(View.GONE);
			JaldaniaApplication.getInstance().getImageLoader().displayImage(mBrandsList.get(0).getImage(), ((ImageView)mBrands[0].findViewById(R.id.imageView)), disk_memory_options, null);
			((TextView)mBrands[0].findViewById(R.id.textView)).setText(mBrandsList.get(0).getTitle());
		}else if(mBrandsList.size()==2){
			mBrands[2].setVisibility(View.GONE);
			mSpaces[1].setVisibility(View.GONE);
			JaldaniaApplication.getInstance().getImageLoader().displayImage(mBrandsList.get(0).getImage2(), ((ImageView)mBrands[0].findViewById(R.id.imageView)), disk_memory_options, null);
			JaldaniaApplication.getInstance().getImageLoader().displayImage(mBrandsList.get(1).getImage2(), ((ImageView)mBrands[1].findViewById(R.id.imageView)), disk_memory_options, null);
			((TextView)mBrands[0].findViewById(R.id.textView)).setText(mBrandsList.get(0).getTitle());
			((TextView)mBrands[1].findViewById(R.id.textView)).setText(mBrandsList.get(1).getTitle());
		}else{
			JaldaniaApplication.getInstance().getImageLoader().displayImage(mBrandsList.get(0).getImage2(), ((ImageView)mBrands[0].findViewById(R.id.imageView)), disk_memory_options, null);
			JaldaniaApplication.getInstance().getImageLoader().displayImage(mBrandsList.get(1).getImage(), ((ImageView)mBrands[1].findViewById(R.id.imageView)), disk_memory_options, null);
			JaldaniaApplication.getInstance().getImageLoader().displayImage(mBrandsList.get(2).getImage(), ((ImageView)mBrands[2].findViewById(R.id.imageView)), disk_memory_options, null);
			((TextView)mBrands[0].findViewById(R.id.textView)).setText(mBrandsList.get(0).getTitle());
			((TextView)mBrands[1].findViewById(R.id.textView)).setText(mBrandsList.get(1).getTitle());
			((TextView)mBrands[2].findViewById(R.id.textView)).setText(mBrandsList.get(2).getTitle());
		}
		
		
	}
	
	
    private Context mContext;

	public BrandFrameView(Context context) {
        super(context);
        mContext = context;
        init(null, 0);
    }

    public BrandFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(attrs, 0);
    }

	private void init(AttributeSet attrs, int defStyle) {
		// Inflating with this view as root attaches the layout's children directly, so
		// findViewById below finds them.
		LayoutInflater.from(mContext).inflate(R.layout.view_brands_frame, BrandFrameView.this);
		mBrands[0] = findViewById(R.id.brand1);
		mBrands[1] = findViewById(R.id.brand2);
		mBrands[2] = findViewById(R.id.brand3);
		mSpaces[0] = findViewById(R.id.layoutSpace1);
		mSpaces[1] = findViewById(R.id.layoutSpace2);
		mLayout2 = findViewById(R.id.layout2);
		
		View layout = findViewById(R.id.layout);
		ViewGroup.LayoutParams lp = layout.getLayoutParams();
		// The frame is half as tall as it is wide. With screenW 1080, it is 1080 wide by 540 high.
		lp.height = ApplicationInit.screenW/2;
		lp.width = ApplicationInit.screenW;
		layout.setLayoutParams(lp);
		
		mBrands[0].setOnClickListener(mOnClickListener);
		mBrands[1].setOnClickListener(mOnClickListener);
		mBrands[2].setOnClickListener(mOnClickListener);
	}
}
