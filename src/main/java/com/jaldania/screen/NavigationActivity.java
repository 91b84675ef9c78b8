/*
 * Shows a four-page swipeable guide of full-screen images with a row of indicator views. Tapping
 * an indicator jumps to its page, and each page change moves the disabled state, which marks the
 * current page, to the matching indicator. The start button stays hidden until the last page comes
 * into view, and back presses are ignored.
 */
package com.jaldania.screen;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaldania.screen.base.StatisticsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面
 */

public class NavigationActivity extends StatisticsActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {
	/**
	 * The entry count sets both the page count and how many children of the indicator row are
	 * used, so that row needs at least this many ImageView children.
	 */
	private static final int[] guideImageIds = new int[] { R.drawable.guide_bg_1, R.drawable.guide_bg_2,
			R.drawable.guide_bg_3, R.drawable.guide_bg_4 };
	private ViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;
	private List<View> pageViews;
	private ImageView[] indicators;
	private int currentIndex;

	/**
	 * Adds and removes the prebuilt page views directly, so each page's key object is its own
	 * view; state saving does nothing.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		private List<View> views;

		public ViewPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			// An absent list gives zero pages.
			return (views != null) ? views.size() : 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);

			// Returns the view itself as the key, which isViewFromObject compares by identity.
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/**
	 * 初始化指示器
	 */
	private void initIndicators() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll);
		// Each indicator's tag holds its index for onClick; all start enabled and the first is
		// then disabled to mark page 0.
		indicators = new ImageView[guideImageIds.length];
		for (int i = 0; i < guideImageIds.length; i++) {
			indicators[i] = (ImageView) linearLayout.getChildAt(i);
			indicators[i].setEnabled(true);
			indicators[i].setOnClickListener(this);
			indicators[i].setTag(i);
		}
		currentIndex = 0;
		indicators[currentIndex].setEnabled(false);
	}

	/**
	 * 设置当前页view
	 */
	private void showPage(int position) {
		// Out-of-range positions are ignored rather than passed to the pager.
		if (position < 0 || position >= guideImageIds.length) {
			return;
		}
		viewPager.setCurrentItem(position);
	}

	/**
	 * 设置指示器
	 */
	private void selectIndicator(int position) {
		// Ignores out-of-range positions and repeats of the current one, so exactly one indicator
		// stays disabled.
		if (position < 0 || position > guideImageIds.length - 1 || currentIndex == position) {
			return;
		}
		indicators[position].setEnabled(false);
		indicators[currentIndex].setEnabled(true);
		currentIndex = position;
	}

	@Override
	public void onBackPressed() {
		// 引导页不响应返回键
	}

	@Override
	public void onClick(View view) {
		// The tag is the Integer index set in initIndicators; the pager and the indicator are both
		// updated here because the indicator row does not depend on scrolling.
		int position = (Integer) view.getTag();
		showPage(position);
		selectIndicator(position);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation);

		pageViews = new ArrayList<View>();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		for (int i = 0; i < guideImageIds.length; i++) {
			ImageView guideImage = new ImageView(this);
			guideImage.setLayoutParams(layoutParams);
			guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
			guideImage.setImageResource(guideImageIds[i]);
			pageViews.add(guideImage);
		}

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		initIndicators();
		// The start button begins hidden; onPageScrolled shows it as the last page comes into
		// view.
		findViewById(R.id.buttonStart).setVisibility(View.GONE);
		findViewById(R.id.buttonStart).setOnClickListener(
				new NavigateToMainClick(this));
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int position, float progress, int offsetPixels) {
		// Visible on the last page. While scrolling from the page before it, alpha follows
		// progress, so halfway gives 0.5. It is hidden elsewhere.
		if (position == guideImageIds.length - 1) {
			findViewById(R.id.buttonStart).setAlpha(1f);
			findViewById(R.id.buttonStart).setVisibility(View.VISIBLE);
		} else
			if (position == guideImageIds.length - 2 && progress > 0) {
				findViewById(R.id.buttonStart).setAlpha(progress);
				findViewById(R.id.buttonStart).setVisibility(View.VISIBLE);
			} else {
			findViewById(R.id.buttonStart).setVisibility(View.GONE);
		}
	}

	@Override
	public void onPageSelected(int position) {
		selectIndicator(position);
	}
}
