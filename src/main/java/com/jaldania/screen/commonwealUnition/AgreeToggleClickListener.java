/*
 * Toggles UnitonDetailActivity's protocolChecked flag on each click and pushes the new value to
 * protocolRadio, so the flag and the button stay in step.
 */
package com.jaldania.screen.commonwealUnition;

import android.view.View;

class AgreeToggleClickListener implements View.OnClickListener {

	final UnitonDetailActivity activity;
	
	AgreeToggleClickListener(UnitonDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.protocolChecked = !activity.protocolChecked;
		activity.protocolRadio.setChecked(activity.protocolChecked);
	}
}
