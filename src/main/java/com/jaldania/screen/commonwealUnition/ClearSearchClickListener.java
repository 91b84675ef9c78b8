/*
 * Empties the search input when the clear control is tapped.
 */
package com.jaldania.screen.commonwealUnition;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener{
	final TabDonate tab;
	ClearSearchClickListener(TabDonate tab) {
		this.tab = tab;
	}
	
	@Override
	public void onClick(View v) {
		tab.searchInput.setText("");
	}

}
