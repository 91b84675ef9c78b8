/*
 * When the slider menu's animation ends, hides the menu view and shows the main view; start and
 * repeat events do nothing.
 */
package com.jaldania.screen.base;

import android.view.View;
import android.view.animation.Animation;

class SliderMenuAnimationListener implements Animation.AnimationListener
{
	final FloatSliderMenu slider;
	
	SliderMenuAnimationListener(FloatSliderMenu slider)
	{
		this.slider = slider;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		slider.menuView.setVisibility(View.GONE);
		slider.mainView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
		
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		
	}
}
