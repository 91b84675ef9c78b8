/*
 * Shows a two-choice gender picker. A stored gender of 1 checks male and 0 checks female, while -1
 * or any other value leaves both unchecked. Changes go to SexCheckedChangeListener, which is
 * handed this activity.
 */
package com.jaldania.screen.mine;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.R;
import com.jaldania.screen.base.StatisticsActivity;

public class MineSexActivity extends StatisticsActivity {

	RadioGroup sexGroup;
	RadioButton maleButton;
	RadioButton femaleButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_sex);

		sexGroup = (RadioGroup) findViewById(R.id.rg_sex_select);
		maleButton = (RadioButton) findViewById(R.id.rl_sex_male);
		femaleButton = (RadioButton) findViewById(R.id.rl_sex_female);

		if (UserProfile.getGender() == 1) {
			maleButton.setChecked(true);
		} else if (UserProfile.getGender() == 0) {
			femaleButton.setChecked(true);
		}

		sexGroup.setOnCheckedChangeListener(new SexCheckedChangeListener(this));
	}

}
