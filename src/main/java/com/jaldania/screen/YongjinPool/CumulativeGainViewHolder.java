/*
 * Holds one month row's amount text, month text and bar, so reused rows skip view lookups.
 */
package com.jaldania.screen.YongjinPool;

import android.widget.ProgressBar;
import android.widget.TextView;

public final class CumulativeGainViewHolder {
	final CumulativeGainActivity activity;
	public CumulativeGainViewHolder(CumulativeGainActivity activity) {
		this.activity = activity;
	}
	public TextView amountText;
	public TextView monthText;
	public ProgressBar progressBar;
}
