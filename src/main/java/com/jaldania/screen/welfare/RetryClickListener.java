/*
 * Retry action of the download-failed dialog: it closes the dialog and reruns the download
 * screen's button action for the current button tag.
 */
package com.jaldania.screen.welfare;

import android.view.View;

import com.jaldania.screen.address.ConfirmDialog;

class RetryClickListener implements View.OnClickListener {
	final DownloadHandler handler;
	final ConfirmDialog dialog;
	RetryClickListener(DownloadHandler handler, ConfirmDialog dialog){
		this.handler = handler;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		handler.activity.onActionClick();
	}
	
}
