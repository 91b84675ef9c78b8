/*
 * Opens a donation's detail on item tap. It cancels any detail requests still in flight, records
 * the tapped item's id in lastResumeTime, and sends a personal or association detail query whose
 * callback checks that id before opening the screen.
 */
package com.jaldania.screen.commonwealUnition;

import android.view.View;
import android.widget.AdapterView;

import com.jaldania.account.DonateManager;
import com.jaldania.request.RequestLoop;
import com.jaldania.request.api.NetBase;

class DonateItemClickListener implements AdapterView.OnItemClickListener{
	final TabDonate tab;
	DonateItemClickListener(TabDonate tab) {
		this.tab = tab;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps at positions 0 and 1 do nothing, and list index is position minus 1.
		if (position >= 2) {
			if (tab.loadingDialog != null)
		    	tab.loadingDialog.show();
			//取消尚未返回的详情请求
			if (tab.pendingRecords.size() > 0) {
				// Cancelling older requests keeps at most one detail request pending.
				for (int i=0; i<tab.pendingRecords.size();i++)
					RequestLoop.cancelRequest(tab.pendingRecords.get(i));
				tab.pendingRecords.clear();
			}
			if (tab.personalMode) {
				// The same id is checked by CoDonateDetailCallback against the reply.
				tab.lastResumeTime = tab.personalDonates.get(position-1).getId();
				NetBase request = DonateManager.getInstance().queryCoDonate(new CoDonateDetailCallback(this), tab.personalDonates.get(position-1).getId());
				tab.pendingRecords.add(request);
			} else {
				// AssnDonateDetailCallback matches the reply against this id.
				tab.lastResumeTime = tab.assnDonates.get(position-1).getId();
				NetBase request = DonateManager.getInstance().queryAssnDonate(new AssnDonateDetailCallback(this), tab.assnDonates.get(position-1).getId());
				tab.pendingRecords.add(request);
			}
		}
	}

}
