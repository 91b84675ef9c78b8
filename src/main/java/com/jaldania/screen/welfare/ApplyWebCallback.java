/*
 * Opens the in-app web screen for the current activity page when run as an action callback, so the
 * user can take part in that page's survey.
 */
package com.jaldania.screen.welfare;

import android.content.Intent;

import com.jaldania.screen.address.ActionCallback;
import com.jaldania.screen.webview.WebActivity;

class ApplyWebCallback implements ActionCallback {
	final WelfareActivitiesActivity activity;
	
	ApplyWebCallback(WelfareActivitiesActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onAction() {
		// Page URL, script and id come from the host screen's panning, set in its onCreate; from
		// is 1, quit is true and the title is a fixed reward prompt.
		activity.startActivity(new Intent(activity, WebActivity.class)
				.putExtra("url", activity.panning.getPage().getUrl())
				.putExtra("js", activity.panning.getPage().getJsworm())
				.putExtra("id", activity.panning.getPage().getId())
				.putExtra("from", 1)
				.putExtra("quit", true)
				.putExtra("title", "完成该品牌的调查活动，即领取奖励！"));
	}
	
}
