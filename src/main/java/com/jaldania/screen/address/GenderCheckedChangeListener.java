/*
 * Saves the picked gender to UserProfile: 1 for the male button, 0 for the female one, nothing for
 * any other id. It then notifies the callback if one is set and closes the dialog.
 */
package com.jaldania.screen.address;

import android.widget.RadioGroup;

import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.R;

class GenderCheckedChangeListener implements
		RadioGroup.OnCheckedChangeListener {
	final GenderDialog owner;
	GenderCheckedChangeListener(GenderDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkedId) {
		if (checkedId == R.id.rl_sex_male) {
			UserProfile.setGender(1);
		} else if (checkedId == R.id.rl_sex_female) {
			UserProfile.setGender(0);
		}

		if (owner.callback != null) {
			owner.callback.onGenderChanged();
		}

		owner.dismiss();
	}
}
