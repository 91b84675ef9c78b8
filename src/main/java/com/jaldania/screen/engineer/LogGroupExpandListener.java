/*
 * Expand callback that keeps at most one log group open by collapsing the group recorded in
 * lastExpandedGroup.
 */
package com.jaldania.screen.engineer;

import android.widget.ExpandableListView;

import com.jaldania.util.DebugLog;

class LogGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	final EngineerLogActivity activity;

	LogGroupExpandListener(EngineerLogActivity enlogactivity)
	{
		activity = enlogactivity;
	}

	public void onGroupExpand(int groupPosition)
	{
		DebugLog.debug("", "onGroupExpand(),  groupPosition:"+groupPosition+"; mLastExpandGroupId:"+activity.lastExpandedGroup);
		// The recorded group reported expanded again is collapsed and the record reset to -1.
		if(activity.lastExpandedGroup==groupPosition) {
			activity.expandList.collapseGroup(activity.lastExpandedGroup);
			activity.lastExpandedGroup=-1;
		} else if (activity.lastExpandedGroup>=0) {
			// Another group is open: it is collapsed and the new one recorded. Example: group 2
			// open, group 5 expands, group 2 collapses and lastExpandedGroup becomes 5.
			activity.expandList.collapseGroup(activity.lastExpandedGroup);
			activity.lastExpandedGroup=groupPosition;
		} else {
			activity.lastExpandedGroup=groupPosition;
		}
	}
}
