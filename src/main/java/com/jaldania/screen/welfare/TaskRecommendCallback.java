/*
 * Opens the task recommendation screen for the current activity page, passing the host's panning
 * serialized to JSON and the taojin flag set.
 */
package com.jaldania.screen.welfare;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.jaldania.screen.address.ActionCallback;
import com.jaldania.screen.earn.TaskRecommendActivity;

class TaskRecommendCallback implements ActionCallback {
	final WelfareActivitiesActivity activity;
	
	TaskRecommendCallback(WelfareActivitiesActivity activity){
		this.activity = activity;
	}
	@Override
	public void onAction() {
		activity.startActivity(new Intent(activity, TaskRecommendActivity.class)
			.putExtra("taojin", true)
			.putExtra("panning", JSON.toJSONString(activity.panning)));
	}
}
