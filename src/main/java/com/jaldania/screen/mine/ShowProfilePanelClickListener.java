/*
 * Shows the photo panel in MineProfileActivity and sets dataChanged, so ProfileSaveClickListener
 * will upload when saving.
 */
package com.jaldania.screen.mine;

import android.view.View;

class ShowProfilePanelClickListener implements View.OnClickListener {

	final MineProfileActivity activity;

	ShowProfilePanelClickListener(MineProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.photoFuncLayout.setVisibility(View.VISIBLE);
		activity.dataChanged = true;
	}

}
