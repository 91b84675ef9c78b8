/*
 * Click handler that empties the home page's search input by setting its text to the empty string.
 */
package com.jaldania.screen.commonwealUnition;

import android.view.View;

class CommonwealHomeClearListener implements View.OnClickListener {
	final CommonwealHomePage page;

	CommonwealHomeClearListener(CommonwealHomePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.searchInput.setText("");
	}
}
