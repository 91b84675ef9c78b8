/*
 * Caches the child views of one task row, so TaojinListAdapter looks them up once per inflated
 * view rather than on every bind.
 */
package com.jaldania.screen.earn;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class TaojinViewHolder {
	ImageView appIcon;
	ImageView newBadge;
	TextView title;
	TextView hint;
	TextView prompt;
	ProgressBar progressBar;
	View finishedView;
	final TabTaskMoney tabTaskMoney;

	public TaojinViewHolder(TabTaskMoney tabTaskMoney) {
		this.tabTaskMoney = tabTaskMoney;
	}
}
