/*
 * Clock widget for the lock screen. It shows time and date in two text views, kept current by a
 * TimeUpdateReceiver registered for minute ticks and date changes. setTimeLayout stores a colour
 * and a location code, anchors the date under the time (left, right or centred by location) and
 * requests layout. onLayout then applies the colour and moves the layoutTime block using
 * computeTop and computeLeft. The receiver is registered in the constructor, and
 * unregisterTimeReceiver undoes it; further calls do nothing.
 */
package com.jaldania.screen.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldania.screen.R;
import com.jaldania.util.DebugLog;
import com.jaldania.util.JustifyTextView;
import com.jaldania.util.TimeUpdateReceiver;

public class LockTimeView extends FrameLayout {

	public Context context;
	public TextView timeView;
	public TextView monthView;
	public int color;
	public int location;
	/**
	 * Set to null on unregistering, which is how unregisterTimeReceiver and setTimeLayout know the
	 * receiver is no longer active.
	 */
	private TimeUpdateReceiver timeReceiver = new TimeUpdateReceiver();

	public LockTimeView(Context context) {
		super(context);

		this.context = context;
		
		LayoutInflater.from(context).inflate(R.layout.view_lock_screen, this);

		timeView = (TextView) findViewById(R.id.locket_time);
		monthView = (TextView) findViewById(R.id.locket_month);

		IntentFilter timeFilter = new IntentFilter();
		timeFilter.addAction(Intent.ACTION_TIME_TICK);
		timeFilter.addAction(Intent.ACTION_DATE_CHANGED);
		timeReceiver.setTextViews(timeView, monthView);
		
		// Filled at once because ACTION_TIME_TICK only arrives at the next minute boundary.
		timeReceiver.updateTime();
		timeReceiver.updateDate();
		this.context.registerReceiver(timeReceiver, timeFilter);
		
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_thin.ttf");
		timeView.setTypeface(tf);
	}

	/**
	 * Codes 0, 3 and 6 pin the block 55 dp from the top, and codes 2, 5 and 8 put its bottom 55 dp
	 * above the given height; any other code keeps the current top. Example: height 1920, view
	 * height 300, and dip2px giving 165 yield t = 1920 - 300 - 165 = 1455.
	 */
	protected int computeTop(int anchor, View view, int height) {
		int t = view.getTop();

		switch (anchor) {
			// top
			case 0:
			case 3:
			case 6:
				t = JustifyTextView.dip2px(context, 55);
				break;
				
			// bottom
			case 2:
			case 5:
			case 8:
				t = height - view.getHeight() - JustifyTextView.dip2px(context, 55);
				break;
		}
		
		return t;
	}

	/**
	 * Safe to call repeatedly; only the first call unregisters.
	 */
	public void unregisterTimeReceiver() {
		if (timeReceiver != null) {
			context.unregisterReceiver(timeReceiver);
			timeReceiver = null;
		}
	}

	/**
	 * A colour of null or 0 becomes opaque black, 1 becomes opaque white, and any other value is
	 * used as a colour. A null location becomes 0.
	 */
	public void setTimeLayout(Integer color, Integer location) {
		
		if (timeReceiver != null) {
			timeReceiver.updateTime();
			timeReceiver.updateDate();
		}

		// setup color
		if ((color == null) || (color == 0))
			color = 0xFF000000;
		else if (color == 1)
			color = 0xFFFFFFFF;
		
		// A colour with a zero alpha byte is made opaque, so 0x00FF8800 becomes 0xFFFF8800.
		if ((color & 0xff000000) == 0)
			color = color | 0xFF000000;
		
		// setup location
		if (location == null)
			location = 0;

		// setup member variable
		this.color = color;
		this.location = location;
		
		// The date view's params are rebuilt on each call, so an alignment rule from an earlier
		// location does not carry over.
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.BELOW, R.id.locket_time);
		
		// setup displayer position
		if ((location == 3) || (location == 4) || (location == 5)) {
			p.addRule(RelativeLayout.ALIGN_LEFT, R.id.locket_time);
			findViewById(R.id.locket_month).setLayoutParams(p);
		}
		else if ((location == 6) || (location == 7) || (location == 8)) {
			p.addRule(RelativeLayout.ALIGN_RIGHT, R.id.locket_time);
			findViewById(R.id.locket_month).setLayoutParams(p);
		}
		else { // 0, 1, 2
			p.addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.locket_time);
			findViewById(R.id.locket_month).setLayoutParams(p);
		}

		DebugLog.verbose("", String.format("setTimeLayout color:0x%08x, location:%d",
			color, location));
		
		// Requesting layout makes onLayout reapply the colour and reposition the block.
		findViewById(R.id.layoutTime).requestLayout();
		requestLayout();
	}

	/**
	 * Codes 3 to 5 place the block 10 dp from the left edge, and codes 6 to 8 put its right edge
	 * 10 dp inside the given width; codes 0 to 2 keep the current left. Example: width 1080, view
	 * width 400, and dip2px giving 30 yield l = 1080 - 400 - 30 = 650.
	 */
	protected int computeLeft(int anchor, View view, int width) {
		int l = view.getLeft();

		switch (anchor) {
			// left
			case 3:
			case 4:
			case 5:
				l = JustifyTextView.dip2px(context, 10);
				break;
			// right
			case 6:
			case 7:
			case 8:
				l = width - view.getWidth() - JustifyTextView.dip2px(context, 10);
				break;
		}
		
		return l;
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The normal layout runs first so the block's size is known before its position is
		// overridden; right and bottom serve as the width and height for the edge offsets.
		super.onLayout(changed, left, top, right, bottom);
		
		timeView.setTextColor(color);
		monthView.setTextColor(color);

		View v = findViewById(R.id.layoutTime);
		
		int w = v.getWidth();
		int h = v.getHeight();
		int t = computeTop(location, v, bottom);
		int l = computeLeft(location, v, right);
		
		v.layout(l, t, l + w, t + h);
	}
}
