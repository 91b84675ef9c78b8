/*
 * Shows the twelve constellation choices as radio buttons and saves the picked one to UserProfile
 * as a number from 1 to 12. onCreate reads the stored value once into the constellChecked flags.
 * Each click on a row rebuilds the flags, syncs the buttons and writes the choice back at once.
 * The screen stays open after a click.
 */
package com.jaldania.screen.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;

public class MineChangeConstell extends BackTitleActivity {

	RadioButton[] constellButtons;
	boolean[] constellChecked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_changeconstell);
		setTitle("星座");

		// One flag per button, where index i stands for stored value i + 1. A stored value outside
		// 1..12, such as 0, leaves all twelve unchecked.
		constellChecked = new boolean[12];
		int constell = UserProfile.getConstell();
		if (constell > 0 && constell < 13) {
			constellChecked[constell - 1] = true;
		}
		constellButtons = new RadioButton[] {
				(RadioButton) findViewById(R.id.rb_constell_1),
				(RadioButton) findViewById(R.id.rb_constell_2),
				(RadioButton) findViewById(R.id.rb_constell_3),
				(RadioButton) findViewById(R.id.rb_constell_4),
				(RadioButton) findViewById(R.id.rb_constell_5),
				(RadioButton) findViewById(R.id.rb_constell_6),
				(RadioButton) findViewById(R.id.rb_constell_7),
				(RadioButton) findViewById(R.id.rb_constell_8),
				(RadioButton) findViewById(R.id.rb_constell_9),
				(RadioButton) findViewById(R.id.rb_constell_10),
				(RadioButton) findViewById(R.id.rb_constell_11),
				(RadioButton) findViewById(R.id.rb_constell_12) };

		for (int i = 0; i < constellButtons.length; i++) {
			constellButtons[i].setChecked(constellChecked[i]);
			// The buttons only display state and take no touches; a selection arrives through
			// onMineprofileClick with a row id.
			constellButtons[i].setEnabled(false);
			constellButtons[i].setClickable(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onMineprofileClick(View view) {
		// Clearing first keeps at most one flag set. An id not in the switch leaves every flag
		// false, so every button clears and nothing is saved.
		for (int i = 0; i < constellChecked.length; i++) {
			constellChecked[i] = false;
		}

		switch (view.getId()) {
		case R.id.rl_constell_shuiping:
			constellChecked[0] = true;
			break;

		case R.id.rl_constell_shuangyu:
			constellChecked[1] = true;
			break;

		case R.id.rl_constell_baiyang:
			constellChecked[2] = true;
			break;

		case R.id.rl_constell_jinniu:
			constellChecked[3] = true;
			break;

		case R.id.rl_constell_shuangzi:
			constellChecked[4] = true;
			break;

		case R.id.rl_constell_juxie:
			constellChecked[5] = true;
			break;

		case R.id.rl_constell_shizi:
			constellChecked[6] = true;
			break;

		case R.id.rl_constell_chunv:
			constellChecked[7] = true;
			break;

		case R.id.rl_constell_tianping:
			constellChecked[8] = true;
			break;

		case R.id.rl_constell_tianxie:
			constellChecked[9] = true;
			break;

		case R.id.rl_constell_sheshou:
			constellChecked[10] = true;
			break;

		case R.id.rl_constell_mojie:
			constellChecked[11] = true;
			break;

		default:
			break;
		}

		// Saves index + 1, so a click on rl_constell_shizi sets flag 6 and stores 7.
		for (int i = 0; i < constellButtons.length; i++) {
			constellButtons[i].setChecked(constellChecked[i]);
			if(constellChecked[i]) {
				UserProfile.setConstell(i + 1);
			}
		}
	}
}
