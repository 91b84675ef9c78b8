/*
 * Passes clicks from any view it is attached to on to MinePhotoTakeSelectActivity.onSelected,
 * along with the clicked view.
 */
package com.jaldania.screen.mine;

import android.view.View;

class PhotoSelectClickListener implements View.OnClickListener {

	final MinePhotoTakeSelectActivity activity;

	PhotoSelectClickListener(MinePhotoTakeSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onSelected(v);
	}

}
