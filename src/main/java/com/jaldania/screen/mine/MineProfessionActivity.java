/*
 * Lets the user pick one of eleven industries, with labels from the mine_profession string array
 * in button order. The profile stores the label string, not an index. onCreate therefore
 * preselects by comparing strings, and onMineprofileClick saves the label of the clicked row and
 * then closes the screen.
 */
package com.jaldania.screen.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;

public class MineProfessionActivity extends BackTitleActivity {

	RadioButton[] professionButtons;
	boolean[] professionChecked;
	/**
	 * Read in onCreate before any click can arrive. Its order must match professionButtons and the
	 * rl_profess ids, since all three share one index.
	 */
	String[] professionNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_profess);
		professionNames = getResources().getStringArray(R.array.mine_profession);

		setTitle("所在行业");

		professionButtons = new RadioButton[] { (RadioButton) findViewById(R.id.rb_profess_1),
				(RadioButton) findViewById(R.id.rb_profess_2),
				(RadioButton) findViewById(R.id.rb_profess_3),
				(RadioButton) findViewById(R.id.rb_profess_4),
				(RadioButton) findViewById(R.id.rb_profess_5),
				(RadioButton) findViewById(R.id.rb_profess_6),
				(RadioButton) findViewById(R.id.rb_profess_7),
				(RadioButton) findViewById(R.id.rb_profess_8),
				(RadioButton) findViewById(R.id.rb_profess_9),
				(RadioButton) findViewById(R.id.rb_profess_10),
				(RadioButton) findViewById(R.id.rb_profess_11) };

		// Sized to the eleven buttons. A null saved profession leaves every flag and button
		// unchecked.
		professionChecked = new boolean[11];
		if (UserProfile.getProfession() != null) {
			for (int i = 0; i < professionNames.length; i++) {
				if (UserProfile.getProfession().equals(professionNames[i])) {
					professionChecked[i] = true;
					professionButtons[i].setChecked(true);
					break;
				} else {
					professionButtons[i].setEnabled(false);
					professionButtons[i].setClickable(false);
				}
			}
		}
	}

	public void onMineprofileClick(View view) {
		// All flags go false first. A click then ends with exactly one flag set, or with none if
		// the id is not in the switch; in that case nothing is saved, but finish still runs.
		for (int i = 0; i < professionButtons.length; i++) {
			professionChecked[i] = false;
		}

		switch (view.getId()) {
		case R.id.rl_profess_1:
			professionChecked[0] = true;
			break;

		case R.id.rl_profess_2:
			professionChecked[1] = true;
			break;

		case R.id.rl_profess_3:
			professionChecked[2] = true;
			break;

		case R.id.rl_profess_4:
			professionChecked[3] = true;
			break;

		case R.id.rl_profess_5:
			professionChecked[4] = true;
			break;

		case R.id.rl_profess_6:
			professionChecked[5] = true;
			break;

		case R.id.rl_profess_7:
			professionChecked[6] = true;
			break;

		case R.id.rl_profess_8:
			professionChecked[7] = true;
			break;

		case R.id.rl_profess_9:
			professionChecked[8] = true;
			break;

		case R.id.rl_profess_10:
			professionChecked[9] = true;
			break;

		case R.id.rl_profess_11:
			professionChecked[10] = true;
			break;

		default:
			break;
		}

		// Example: rl_profess_10 sets flag 9 and stores professionNames[9].
		for (int i = 0; i < professionButtons.length; i++) {
			professionButtons[i].setChecked(professionChecked[i]);
			if(professionChecked[i]) {
				UserProfile.setProfession(professionNames[i]);
			}
		}

		finish();
	}
}
