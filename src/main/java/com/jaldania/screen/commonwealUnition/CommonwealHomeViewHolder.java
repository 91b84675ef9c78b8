/*
 * Holds one home list row's views so the adapter can take them back from the row's tag instead of
 * looking them up again.
 */
package com.jaldania.screen.commonwealUnition;

import android.widget.ImageView;
import android.widget.TextView;

public final class CommonwealHomeViewHolder {
	final CommonwealHomePage page;
	
	public CommonwealHomeViewHolder(CommonwealHomePage page) {
		this.page = page;
	}
	
	ImageView image;
	TextView title;
	TextView content;
	ImageView icon;
	TextView count;
}
