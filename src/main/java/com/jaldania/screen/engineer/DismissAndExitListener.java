/*
 * Click handler for the confirm dialog's OK button on the script test page: it dismisses the
 * dialog, then leaves the page through exitWithoutPrompt so the running-test prompt is not shown
 * again.
 */
package com.jaldania.screen.engineer;

import android.view.View;

import com.jaldania.screen.address.ConfirmDialog;

class DismissAndExitListener implements View.OnClickListener {

	final EngineerTestActivity activity;

	final ConfirmDialog dialog;

	DismissAndExitListener(EngineerTestActivity engineertestactivity, ConfirmDialog confirmdialog)
	{
		activity = engineertestactivity;
		dialog = confirmdialog;
	}

	public void onClick(View view)
	{
		dialog.dismiss();
		activity.exitWithoutPrompt();
	}
}
