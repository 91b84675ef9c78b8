/*
 * Holds one exchange list row's views so GoldIngotExchangeAdapter can take them back from the
 * row's tag instead of finding them again.
 */
package com.jaldania.screen.commonwealUnition;

import android.widget.ImageView;
import android.widget.TextView;

public final class GoldIngotExchangeViewHolder {
	final GoldIngotExchange exchange;
	
	public GoldIngotExchangeViewHolder(GoldIngotExchange exchange) {
		this.exchange = exchange;
	}
	
	ImageView image;
	TextView title;
	TextView content;
	ImageView icon;
	TextView count;
}
