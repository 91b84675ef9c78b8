/*
 * Holds one period row's amount text, period name text and bar, so reused rows skip view lookups.
 */
package com.jaldania.screen.YongjinPool;

import android.widget.ProgressBar;
import android.widget.TextView;

public final class TwelveZoneViewHolder {
	final TwelveZoneGainHistoryActivity activity;
	public TwelveZoneViewHolder(TwelveZoneGainHistoryActivity activity) {
		this.activity = activity;
	}
	public TextView amountText;
	public TextView itemText;
	public ProgressBar progressBar;
}
