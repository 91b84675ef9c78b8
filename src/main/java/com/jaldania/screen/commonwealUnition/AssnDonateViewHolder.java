/*
 * Caches one AssnDonateAdapter row's child views. getView finds the holder in the row's tag, so a
 * recycled row can be rebound without looking the views up again.
 */
package com.jaldania.screen.commonwealUnition;

import android.widget.ImageView;
import android.widget.TextView;

public final class AssnDonateViewHolder {
	
	final UnitionHomePage page;
	
	public AssnDonateViewHolder(UnitionHomePage page) {
		this.page = page;
	}
	
	ImageView pubImage;
	TextView titleText;
	TextView contentText;
	ImageView iconImage;
	TextView countText;
}
