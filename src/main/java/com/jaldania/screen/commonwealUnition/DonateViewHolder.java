/*
 * Caches a DonateListAdapter row's child views and is kept in the row's tag; topImage and
 * contentLayout are toggled to switch a row between banner and content.
 */
package com.jaldania.screen.commonwealUnition;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DonateViewHolder {
	
	final TabDonate tab;
	
	public DonateViewHolder(TabDonate tab) {
		this.tab = tab;
	}
	
	LinearLayout contentLayout;
	ImageView topImage;
	ImageView pubImage;
	TextView titleText;
	TextView contentText;
	ImageView iconImage;
	TextView countText;
}
