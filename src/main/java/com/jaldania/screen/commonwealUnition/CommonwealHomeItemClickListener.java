package com.jaldania.screen.commonwealUnition;

import android.view.View;
import android.widget.AdapterView;

import com.jaldania.account.DonateManager;

class CommonwealHomeItemClickListener implements AdapterView.OnItemClickListener {
	final CommonwealHomePage page;
		
	CommonwealHomeItemClickListener(CommonwealHomePage page) {
		this.page = page;
	}
		
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		page.pendingId = page.donateList.get(position - 1).getId().longValue();
		// Row positions are one ahead of donateList, so row 1 maps to item 0; pendingId records
		// the tapped item's id.
		DonateManager.getInstance().queryCoDonate(new CommonwealHomeDetailReplyCallback(this), page.donateList.get(position - 1).getId().longValue());
	}
}
