/*
 * Handles the back button on the app display screen. While the downloading panel is visible, it
 * asks for confirmation before leaving; otherwise it cancels the download and closes the activity
 * at once.
 */
package com.jaldania.screen.shake;

import android.view.View;

import com.jaldania.screen.R;
import com.jaldania.screen.address.ConfirmDialog;

class BackClickListener implements View.OnClickListener
{
	final AppDisplayActivity activity;

	BackClickListener(AppDisplayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.findViewById(R.id.rl_downloading).getVisibility() == View.VISIBLE)
		{
			final ConfirmDialog confirmDialog = new ConfirmDialog(activity, "返回提醒", "当前页面正在下载，返回将停止下载，确定返回？");
			confirmDialog.show();

			confirmDialog.setOkButton("确定", new BackConfirmListener(this, confirmDialog));
		}
		else
		{
			activity.cancelDownload();

			activity.finish();
		}
	}
}
