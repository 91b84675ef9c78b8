/*
 * Finishes MinePhotoTakeSelectActivity whenever its dialog is dismissed, so closing the dialog
 * closes the screen too.
 */
package com.jaldania.screen.mine;

import android.content.DialogInterface;

class PhotoSelectDismissListener implements DialogInterface.OnDismissListener {

	final MinePhotoTakeSelectActivity activity;

	PhotoSelectDismissListener(MinePhotoTakeSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}

}
