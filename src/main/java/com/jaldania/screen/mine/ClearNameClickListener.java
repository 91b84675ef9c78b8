/*
 * Clears the nickname field in MineChangeNameActivity so the user can type a new one.
 */
package com.jaldania.screen.mine;

import android.view.View;

class ClearNameClickListener implements View.OnClickListener {

	final MineChangeNameActivity activity;

	ClearNameClickListener(MineChangeNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.nicknameEdit.setText("");
	}

}
