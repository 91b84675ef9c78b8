/*
 * OK-button handler for the back confirmation dialog. It cancels the download and finishes the
 * activity, reached through the originating BackClickListener, and then dismisses the dialog.
 */
package com.jaldania.screen.shake;

import android.view.View;

import com.jaldania.screen.address.ConfirmDialog;

class BackConfirmListener implements View.OnClickListener
{
	final BackClickListener listener;

	final ConfirmDialog dialog;

	BackConfirmListener(BackClickListener listener, ConfirmDialog dialog)
	{
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		listener.activity.cancelDownload();
		listener.activity.finish();

		dialog.dismiss();
	}
}
