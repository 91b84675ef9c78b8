/*
 * Builds a lucky package from the activity's try reply, opens it through LuckyPackageManager with
 * the activity, and then finishes the activity.
 */
package com.jaldania.screen.shake;

import android.view.View;

import com.jaldania.account.LuckyPackageManager;

class LuckyPackageClickListener implements View.OnClickListener
{
	final LuckyPackageActivity activity;

	LuckyPackageClickListener(LuckyPackageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		LuckyPackageManager.getInstance().openPackage(LuckyPackageManager.fromTryReply(activity.luckyReply), activity);
		activity.finish();
	}
}
