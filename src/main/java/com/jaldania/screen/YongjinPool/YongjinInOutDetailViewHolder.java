/*
 * Holds one history row's amount, time and direction texts, so reused rows skip view lookups.
 */
package com.jaldania.screen.YongjinPool;

import android.widget.TextView;

public final class YongjinInOutDetailViewHolder {
	final YongjinInOutDetailActivity activity;
	public YongjinInOutDetailViewHolder(YongjinInOutDetailActivity activity) {
		this.activity = activity;
	}
	public TextView countText;
	public TextView dateText;
	public TextView typeText;
}
