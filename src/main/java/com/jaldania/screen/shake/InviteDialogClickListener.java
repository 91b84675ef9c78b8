/*
 * OK handler for the invite-success dialog. It dismisses the dialog, finishes the
 * TaskRecommendActivity instance if one is recorded, and finishes the invite screen.
 */
package com.jaldania.screen.shake;

import android.view.View;

import com.jaldania.screen.address.ConfirmDialog;
import com.jaldania.screen.earn.TaskRecommendActivity;

class InviteDialogClickListener implements View.OnClickListener
{
	final InviteCodeCallback callback;

	final ConfirmDialog dialog;

	InviteDialogClickListener(InviteCodeCallback callback, ConfirmDialog dialog)
	{
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		if (TaskRecommendActivity.instance != null)
		{
			TaskRecommendActivity.instance.finish();
		}
		callback.activity.finish();
	}
}
