/*
 * Routes taps in the slider menu: the handle opens the menu, and the main item finishes the
 * current activity. Each other item closes the menu and maps its view id to an activity class to
 * open.
 */
package com.jaldania.screen.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jaldania.screen.R;
import com.jaldania.screen.commonwealUnition.CommonwealHomePage;
import com.jaldania.screen.commonwealUnition.UnitionHomePage;
import com.jaldania.screen.exchange.ExchangeHomePageActivity;
import com.jaldania.screen.shake.ShakeMoneyActivity;
import com.jaldania.screen.welfare.WelfareActivity;

class SliderMenuClickListener implements View.OnClickListener
{

	final FloatSliderMenu slider;
	
	SliderMenuClickListener(FloatSliderMenu slider)
	{
		this.slider = slider;
	}

	@Override
	public void onClick(View v) 
	{
		if (v.getId() == R.id.layoutHandle) {
			slider.openMenu();
		} else {
			
			Class cls = null;
			// The main item finishes the hosting activity without closing the menu or starting
			// anything, so slider.context must be an Activity.
			if(v.getId() == R.id.layoutMain)
			{
				((Activity)slider.context).finish();
				return;
			}
			
			else if(v.getId() == R.id.layoutLucky)
				cls = ShakeMoneyActivity.class;
			else if (v.getId() == R.id.layoutWallpaper) 
			{
				;
			} 
			else if (v.getId() == R.id.layoutMoney) 
			{
				;
			} 
			else if(v.getId() == R.id.layoutExchange)
				cls = ExchangeHomePageActivity.class;
			else if(v.getId() == R.id.layoutWelfare)
				cls = WelfareActivity.class;
			else if (v.getId() == R.id.layoutChriaty) 
				cls = CommonwealHomePage.class;
			else if( v.getId() == R.id.layoutShetuan)
				cls = UnitionHomePage.class;
			
			// The menu closes before the target check, so even items with no activity, or with the
			// current one, dismiss it.
			slider.closeMenu();
			// Items without a target activity only close the menu
			if(cls == null || cls.getName().equals(slider.context.getClass().getName()))
				return;
			// Opens the target with FLAG_ACTIVITY_SINGLE_TOP and finishes the current activity, so
			// the new screen replaces it instead of stacking above it; tapping the item for the
			// activity already shown starts nothing.
			slider.context.startActivity(new Intent(slider.context, cls)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			((Activity)slider.context).finish();
		}


	}

}
