/*
 * Saves the gender chosen in MineSexActivity's radio group to UserProfile, 1 for the male id and 0
 * for the female id.
 */
package com.jaldania.screen.mine;

import android.widget.RadioGroup;

import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.R;

class SexCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	final MineSexActivity activity;

	SexCheckedChangeListener(MineSexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rl_sex_male) {
			UserProfile.setGender(1);
		} else if (checkedId == R.id.rl_sex_female) {
			UserProfile.setGender(0);
		}
		// Runs for any checked id; an id matching neither button stores nothing and still closes
		// the screen.
		activity.finish();
	}

}
