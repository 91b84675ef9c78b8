/*
 * Lets the user pick one of nine education levels, whose labels come from the mine_edulevel string
 * array in the same order as the buttons. The saved value is the label text itself. onCreate finds
 * the current choice by string match, and a click stores the label of the chosen row and closes
 * the screen.
 */
package com.jaldania.screen.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;

public class MineEduActivity extends BackTitleActivity {

	RadioButton[] eduButtons;
	boolean[] eduChecked;
	String[] eduNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_edu);
		eduNames = getResources().getStringArray(R.array.mine_edulevel);

		setTitle("教育程度");

		eduButtons = new RadioButton[] { (RadioButton) findViewById(R.id.rb_edu_1),
				(RadioButton) findViewById(R.id.rb_edu_2),
				(RadioButton) findViewById(R.id.rb_edu_3),
				(RadioButton) findViewById(R.id.rb_edu_4),
				(RadioButton) findViewById(R.id.rb_edu_5),
				(RadioButton) findViewById(R.id.rb_edu_6),
				(RadioButton) findViewById(R.id.rb_edu_7),
				(RadioButton) findViewById(R.id.rb_edu_8),
				(RadioButton) findViewById(R.id.rb_edu_9) };

		eduChecked = new boolean[9];
		// With no saved education, no button is checked. The scan stops at the first label equal
		// to the saved one.
		if (UserProfile.getEducation() != null) {
			for (int i = 0; i < eduNames.length; i++) {
				if (UserProfile.getEducation().equals(eduNames[i])) {
					eduChecked[i] = true;
					eduButtons[i].setChecked(true);
					break;
				} else {
					eduButtons[i].setEnabled(false);
					eduButtons[i].setClickable(false);
				}
			}
		}
	}

	public void onMineprofileClick(View view) {
		// Resetting every flag before the switch keeps at most one set. An unknown id leaves all
		// of them false, so nothing is saved, though the screen still closes.
		for (int i = 0; i < eduButtons.length; i++) {
			eduChecked[i] = false;
		}

		switch (view.getId()) {
		case R.id.rl_edu_1:
			eduChecked[0] = true;
			break;

		case R.id.rl_edu_2:
			eduChecked[1] = true;
			break;

		case R.id.rl_edu_3:
			eduChecked[2] = true;
			break;

		case R.id.rl_edu_4:
			eduChecked[3] = true;
			break;

		case R.id.rl_edu_5:
			eduChecked[4] = true;
			break;

		case R.id.rl_edu_6:
			eduChecked[5] = true;
			break;

		case R.id.rl_edu_7:
			eduChecked[6] = true;
			break;

		case R.id.rl_edu_8:
			eduChecked[7] = true;
			break;

		case R.id.rl_edu_9:
			eduChecked[8] = true;
			break;

		default:
			break;
		}

		// Example: rl_edu_3 sets flag 2 and saves eduNames[2].
		for (int i = 0; i < eduButtons.length; i++) {
			eduButtons[i].setChecked(eduChecked[i]);
			if(eduChecked[i]) {
				UserProfile.setEducation(eduNames[i]);
			}
		}

		finish();
	}
}
