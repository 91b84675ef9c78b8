/*
 * Empties UnitionHomePage's search field on click; setText also fires any text watchers attached
 * to that field.
 */
package com.jaldania.screen.commonwealUnition;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {

	final UnitionHomePage page;
	
	ClearTextClickListener(UnitionHomePage page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		
		page.searchInput.setText("");
	}
}
