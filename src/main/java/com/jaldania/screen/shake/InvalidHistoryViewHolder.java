/*
 * Cache of an expired-history row's child views, stored as the row's tag by InvalidHistoryAdapter
 * so that recycled rows skip repeated view lookups.
 */
package com.jaldania.screen.shake;

import android.view.View;
import android.widget.TextView;

public final class InvalidHistoryViewHolder
{
	public TextView awardView;

	public TextView conditionView;

	public TextView dateView;

	public TextView timeView;

	public View linkLayout;

	public View deleteButton;

	public String website;

	final InvalidHistoryAdapter adapter;

	public InvalidHistoryViewHolder(InvalidHistoryAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
