/*
 * Opens a donation's details when a UnitionHomePage row is tapped. page.resumed acts as a gate, so
 * only one detail query is in flight until DonateDetailCallback reopens it.
 */
package com.jaldania.screen.commonwealUnition;

import android.view.View;
import android.widget.AdapterView;

import com.jaldania.account.DonateManager;
import com.jaldania.database.AssnDonate;

class DonateItemClickListener2 implements AdapterView.OnItemClickListener {

	final UnitionHomePage page;
	
	DonateItemClickListener2(UnitionHomePage page) {
		this.page = page;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		if (page.resumed) {
			
			page.resumed = false;
			
			// The position is shifted by one to skip the leading row, so position 1 reads donates
			// index 0.
			DonateManager.getInstance().queryAssnDonate(new DonateDetailCallback(this),
					page.donates.get(position - 1).getId());
		}
	}

}
