/*
 * Hides the photo panel in MineProfileActivity. Unlike ShowProfilePanelClickListener, it leaves
 * dataChanged as it is.
 */
package com.jaldania.screen.mine;

import android.view.View;

class HideProfilePanelClickListener implements View.OnClickListener {

	final MineProfileActivity activity;

	HideProfilePanelClickListener(MineProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.photoFuncLayout.setVisibility(View.GONE);
	}

}
