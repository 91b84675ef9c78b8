/*
 * Delete-all button for the expired list. When invalidPackages is non-empty, it shows the loading
 * dialog if present, collects every package id and sets the activity's loading flag. It then asks
 * LuckyPackageManager to delete them all, reporting to activity.dataListener.
 */
package com.jaldania.screen.shake;

import android.view.View;

import com.jaldania.account.LuckyPackageManager;
import com.jaldania.user.data.LuckyPackage;

import java.util.ArrayList;
import java.util.List;

class InvalidHistoryDeleteAllListener implements View.OnClickListener
{
	final TryLuckInvalidHistoryActivity activity;

	InvalidHistoryDeleteAllListener(TryLuckInvalidHistoryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.invalidPackages.size() > 0)
		{
			if (activity.loadingDialog != null)
			{
				activity.loadingDialog.show();
			}
			List<Long> ids = new ArrayList<Long>();
			for (LuckyPackage pack : activity.invalidPackages)
			{
				ids.add(pack.getId());
			}
			activity.loading = true;

			LuckyPackageManager.getInstance().deletePackages(ids, activity.dataListener);
		}
	}
}
