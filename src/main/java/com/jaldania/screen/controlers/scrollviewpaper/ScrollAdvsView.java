/*
 * Shows a full-width banner of remote images in an auto-scrolling pager with a row of dot
 * indicators. setBanner passes each banner image's URL to ImagePagerAdapter and rebuilds one dot
 * per image, and page changes mark the current dot by disabling it. With more than one image the
 * adapter reports Integer.MAX_VALUE pages and maps each position back with a modulo, so the pager
 * scrolls without end. A tapped page carries its image index in a ViewHolder tag, which the click
 * listener uses to hand the matching banner image to AppManager.
 */
package com.jaldania.screen.controlers.scrollviewpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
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
import com.jaldania.manager.AppManager;
import com.jaldania.net.param.PanningBannerImagePojo;
import com.jaldania.net.param.PanningBannerPojo;
import com.jaldania.screen.R;
import com.jaldania.screen.funcview.AutoScrollViewPager;
import com.jaldania.util.CommonUtils;
import com.jaldania.util.Trace;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 自定义滚动广告View
 * 
 */
public class ScrollAdvsView extends LinearLayout {

	// 自动翻页间隔（毫秒）
	private static final int INTERVAL = 5000;

	// 指针标志
	private ViewGroup mIndicationLayout;
	private PanningBannerPojo mBanner;

	// 广告翻页的View
	private AutoScrollViewPager viewPager;
	
	/**
	 * Pager height as a fraction of screen width; at screenW 1080 the pager is 324 px tall.
	 */
	private float mRatio = 0.3f;

	private DisplayImageOptions disk_memory_options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.bg_default_task2)
			.showImageForEmptyUri(R.drawable.bg_default_task2)
			.showImageOnFail(R.drawable.bg_default_task2).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(false)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	private Context mContext;

	/**
	 * The size check skips a click whose stored index lies past the current image list, e.g. after
	 * setBanner replaced it with a shorter one.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int i = ((ImagePagerAdapter.ViewHolder) v.getTag()).index;
			Trace.d("", String.format("onPageClick i:%d, ", i));
			if(mBanner != null && mBanner.getPanningBannerImages()!=null && mBanner.getPanningBannerImages().size()>i){
				AppManager.getInstance().operateImageBanner(mContext, mBanner.getPanningBannerImages().get(i));
			}
		}

	};
	
	public ScrollAdvsView(Context context) {
		super(context);
		mContext = context;
		init(null, 0);
	}

	public ScrollAdvsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(attrs, 0);
	}
	
	/**
	 * banner and its image list must be non-null. An existing adapter gets the new list, and
	 * because its getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the pager
	 * rebuild every page.
	 */
	public void setBanner(PanningBannerPojo banner){
		mBanner = banner;
		List<String> list = new ArrayList<String>();
		for(PanningBannerImagePojo pojo : banner.getPanningBannerImages()){
			list.add(pojo.getImage());
		}
		if(viewPager.getAdapter() == null){
			viewPager.setAdapter(new ImagePagerAdapter(mContext, list));
		}else{
			((ImagePagerAdapter)viewPager.getAdapter()).setList(list);
			((ImagePagerAdapter)viewPager.getAdapter()).notifyDataSetChanged();
		}
		setIndications(banner.getPanningBannerImages().size());
	}

	/**
	 * Dots appear only for two or more images. The first starts disabled, which is how the current
	 * page is marked.
	 */
	protected void setIndications(int size ){
		mIndicationLayout.removeAllViews();
		if(size>1){
			for(int i=0; i<size; i++){
				ImageView imageView = new ImageView(mContext);
				imageView.setImageResource(R.drawable.homepage_page_dot);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.leftMargin = CommonUtils.dip2px(mContext, 8);
				imageView.setLayoutParams(params);
				mIndicationLayout.addView(imageView);
			}
			mIndicationLayout.getChildAt(0).setEnabled(false);
		}
	}
	

	private void init(AttributeSet attrs, int defStyle) {
		LayoutInflater.from(mContext).inflate(R.layout.view_scroll_advs, this);
		mIndicationLayout = (ViewGroup)findViewById(R.id.layoutIndication);
		viewPager = (AutoScrollViewPager) findViewById(R.id.viewpager);
		// The pager is sized in pixels, at full screen width and mRatio of that width in height.
		viewPager.setLayoutParams(new RelativeLayout.LayoutParams(ApplicationInit.screenW, (int) (ApplicationInit.screenW*mRatio)));
		viewPager.setInterval(INTERVAL);
		viewPager.startAutoScroll();
		// An empty adapter with a count of 0 is installed up front, so after construction
		// setBanner finds an adapter already present.
		viewPager.setAdapter(new ImagePagerAdapter(mContext, null));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// The dot index uses the same modulo as the adapter; with 3 dots, page 7 disables
				// dot 1 and re-enables the rest.
				if (mIndicationLayout.getChildCount() > 1) {
					final int count = mIndicationLayout.getChildCount();
					for (int i = 0; i < count; i++) {
						mIndicationLayout.getChildAt(i).setEnabled(true);
					}
					mIndicationLayout.getChildAt(
							position % mIndicationLayout.getChildCount())
							.setEnabled(false);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	/**
	 * viewPager的adapter
	 */
	public class ImagePagerAdapter extends RecyclingPagerAdapter {

		private Context context;
		private List<String> imageIdList;
		private int size;
		private boolean isInfiniteLoop;

		public ImagePagerAdapter(Context context, List<String> imageIdList) {
			this.context = context;
			setList(imageIdList);
		}
		
		/**
		 * Recomputes size and turns on the endless loop only for two or more images; a null list
		 * counts as empty.
		 */
		public void setList(List<String> imageIdList) {
			this.imageIdList = imageIdList;
			this.size = imageIdList==null?0:imageIdList.size();
			isInfiniteLoop = this.size > 1;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			// In loop mode the pager gets Integer.MAX_VALUE pages so it can keep advancing, and
			// getPosition folds them back; page 10 of 3 images shows image 1.
			return imageIdList == null?0:(isInfiniteLoop ? Integer.MAX_VALUE : imageIdList.size());
		}

		private int getPosition(int position) {
			return isInfiniteLoop ? position % size : position;
		}

		@Override
		public View getView(int position, View view, ViewGroup container) {
			ViewHolder holder;
			// New pages get an ImageView with its ViewHolder as tag and the shared click listener,
			// while recycled views reuse their stored holder.
			if (view == null) {
				holder = new ViewHolder();
				view = holder.imageView = new ImageView(context);
				view.setTag(holder);
				view.setOnClickListener(mOnClickListener);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// The real image index, which the click listener reads to pick the banner image.
			holder.index = getPosition(position);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			JaldaniaApplication.getInstance().getImageLoader().displayImage(imageIdList.get(getPosition(position)), holder.imageView, disk_memory_options, null);
			return view;
		}

		public class ViewHolder {
			ImageView imageView;
			int index;
		}

		public boolean isInfiniteLoop() {
			return isInfiniteLoop;
		}

		/**
		 * Overrides the value that setList derived; the next setList call recomputes it.
		 */
		public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
			this.isInfiniteLoop = isInfiniteLoop;
			return this;
		}
	}

}
