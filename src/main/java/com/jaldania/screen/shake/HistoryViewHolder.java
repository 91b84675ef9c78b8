package com.jaldania.screen.shake;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class HistoryViewHolder
{
	public TextView awardView;

	public TextView conditionView;

	public TextView dateView;

	public TextView timeView;

	public TextView yuanbaoCountView;

	public TextView yuanbaoDateView;

	public TextView yuanbaoTimeView;

	public View linkLayout;

	public View deleteButton;

	public View getButton;

	public View yuanbaoDeleteButton;

	public RelativeLayout layoutItem;

	public RelativeLayout layoutItem2;

	public String website;

	final HistoryAdapter adapter;

	public HistoryViewHolder(HistoryAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
