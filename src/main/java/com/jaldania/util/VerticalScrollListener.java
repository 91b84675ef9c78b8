package com.jaldania.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

class VerticalScrollListener extends GestureDetector.SimpleOnGestureListener 
{
	final VerticalScrollView scrollView;

	VerticalScrollListener(VerticalScrollView vScrollView) 
	{
		this.scrollView = vScrollView;
	}

	/**
	 * 如果是上下滑动,返回true,否则返回false
	 * */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
	{
		if (scrollView.intercepting)
		{
			if (Math.abs(distanceY) >= Math.abs(distanceX))
				scrollView.intercepting = true;
			else
				scrollView.intercepting = false;
		}
		return scrollView.intercepting;
	}
}
