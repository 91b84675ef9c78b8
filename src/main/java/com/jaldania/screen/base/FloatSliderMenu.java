/*
 * Hosts a main view and a menu view that slides in from 100 px to the left over 100 ms. openMenu
 * shows the menu and removes the main view; closeMenu slides the menu out and leaves both views
 * invisible. While the menu is open, a touch outside its screen bounds or a leftward drag closes
 * it. mainView and menuView must be set before any method here runs.
 */
package com.jaldania.screen.base;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

public class FloatSliderMenu extends RelativeLayout {
	
	Context context;
	
    View mainView;
    
    View menuView;
    
    private float downX, downY;
    
    private OnClickListener clickListener = new SliderMenuClickListener(this);

	public FloatSliderMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FloatSliderMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public boolean isMenuOpen() {
		// Open means exactly menu VISIBLE and main GONE. closeMenu leaves both INVISIBLE, so this
		// returns false afterwards.
		return (menuView.getVisibility() == View.VISIBLE && mainView.getVisibility() == View.GONE);
	}
	
	public void closeMenu() {
		TranslateAnimation translateAnimation = new TranslateAnimation(0, -100, 0, 0);
		translateAnimation.setDuration(100);
		translateAnimation.setAnimationListener(new SliderMenuAnimationListener(this));
		menuView.setAnimation(translateAnimation);
		menuView.setVisibility(View.INVISIBLE);
		mainView.setVisibility(View.INVISIBLE);	
	}
	
	public void openMenu() {
		menuView.setVisibility(View.VISIBLE);
		mainView.setVisibility(View.GONE);
		TranslateAnimation translateAnimation = new TranslateAnimation(-100, 0, 0, 0);
		translateAnimation.setDuration(100);
		menuView.setAnimation(translateAnimation);
		translateAnimation.startNow();
	}
	
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
	  boolean isIntercept = false;
	  
      if (isMenuOpen()) {
    	  if (ev.getAction() == MotionEvent.ACTION_DOWN) {
    		  downX = ev.getRawX();
    		  downY = ev.getRawY();
    		  
    		  int[] location = new int[2];
    		  menuView.getLocationOnScreen(location);
    		  
    		  Rect rect = new Rect();
    		  menuView.getWindowVisibleDisplayFrame(rect);
    		  
    		  float x1 = location[0];
    		  float x2 = x1 + menuView.getWidth();
    		  float y1 = location[1];
    		  float y2 = y1 + menuView.getHeight();
    		  // a touch outside the menu closes it
    		  if (!(downX >= x1 && downX <= x2 && downY >= y1 && downY <= y2)) {
    			  // Closing here does not take the gesture, so the down event still reaches the
    			  // child under the finger.
    			  closeMenu();
    		  }
		  } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			  // Only a leftward drag of more than 10 px counts. Once closeMenu has run, isMenuOpen
			  // is false, so later events of the gesture skip these checks.
			  if (downX - ev.getRawX() > 10) {
				  closeMenu();
				  isIntercept = true;
			  }
		  } else if (ev.getAction() == MotionEvent.ACTION_UP) {
			  // A finger-up after more than 10 px of horizontal travel in either direction is
			  // intercepted, so the children get a cancel instead of the up.
			  if (Math.abs(downX - ev.getRawX()) > 10) {
				  isIntercept = true;
			  }
		  }
	  }
      
      return isIntercept;
    }
}
