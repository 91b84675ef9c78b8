/*
 * Collapse callback for the log list: any collapse resets lastExpandedGroup to -1, which tells the
 * expand listener that no group is open.
 */
package com.jaldania.screen.engineer;

import android.widget.ExpandableListView;

import com.jaldania.util.DebugLog;

class LogGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

	final EngineerLogActivity activity;

	LogGroupCollapseListener(EngineerLogActivity engineerLogActivity)
	{
		activity = engineerLogActivity;
	}

	public void onGroupCollapse(int groupPosition) {
		DebugLog.debug("", "onGroupCollapse(),  groupPosition:"+groupPosition+"; mLastExpandGroupId:"+activity.lastExpandedGroup);
		activity.lastExpandedGroup=-1;
	}

}
