/*
 * Handles a tap on a welfare row by showing the loading dialog and requesting that welfare's
 * detail, whose reply DetailReplyCallback handles.
 */
package com.jaldania.screen.welfare;

import android.view.View;
import android.widget.AdapterView;

import com.jaldania.account.WelfareManager;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final WelfareActivity activity;
	
	ItemClickListener(WelfareActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(activity.progressDialog != null){
			activity.progressDialog.show();
		}
		
		long welfareId = activity.welfares.get(position).getId();
		// Storing the request lets onDestroy cancel it.
		activity.request = WelfareManager.getInstance().fetchWelfareDetail(welfareId, new DetailReplyCallback(this));
	}
}
