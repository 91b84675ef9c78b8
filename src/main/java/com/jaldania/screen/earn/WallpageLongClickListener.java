/*
 * A long press on any grid item switches TabWallpage into select mode. Returning true consumes the
 * event, so no normal item click follows.
 */
package com.jaldania.screen.earn;

import android.view.View;
import android.widget.AdapterView;

class WallpageLongClickListener implements AdapterView.OnItemLongClickListener {

	final TabWallpage tabWallpage;

	WallpageLongClickListener(TabWallpage tabWallpage) {
		this.tabWallpage = tabWallpage;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		tabWallpage.updateSelectMode(true, true);
		return true;
	}

}
