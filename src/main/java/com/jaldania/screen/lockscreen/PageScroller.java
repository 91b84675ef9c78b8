/*
 * Scroller for MyViewPager that uses a decelerate interpolator and always scrolls over 1000 ms,
 * whatever duration the pager asks for.
 */
package com.jaldania.screen.lockscreen;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

public class PageScroller extends Scroller {

	final MyViewPager pager;
	
	public PageScroller(MyViewPager pager, Context context) {
		super(context, new DecelerateInterpolator());
		this.pager = pager;
	}
	
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The requested duration is discarded, so every page change, including fast flings,
		// animates for a full second.
		super.startScroll(startX, startY, dx, dy, 1000);
	}
}
