/*
 * Records which recharge package is checked. The checked view id is used directly as a list index,
 * which works because populatePackageOptions sets each button's id to its position.
 */
package com.jaldania.screen.exchange;

import android.widget.RadioGroup;

class PackageSelectListener implements RadioGroup.OnCheckedChangeListener{

	private final RechargeMobileStepOneActivity activity;
	
	PackageSelectListener(RechargeMobileStepOneActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.selectedIndex = checkedId;
	}

}
