package com.jaldania.screen.lockscreen;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.jaldania.util.DebugLog;

import java.lang.reflect.Field;

/**
 * The lock screen's pager. Its page scrolls run through PageScroller, so each takes 1000 ms.
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPageScroller(context);
	}

	private void setPageScroller(Context context) {
		// ViewPager keeps its Scroller in a private field and offers no setter.
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(this, new PageScroller(this, context));
		} catch (Exception e) {
			DebugLog.error("MyViewPager", "no page scroller: " + e);
		}
	}
}
