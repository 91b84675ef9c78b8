/*
 * Per-row data set as the tag of a history row's clickable views, so that HistoryAdapter.onClick
 * can find the package.
 */
package com.jaldania.screen.shake;

public final class HistoryItemTag
{
	public String website;

	public String jsworm;

	public long luckyId;

	public int position;

	final HistoryAdapter adapter;

	public HistoryItemTag(HistoryAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
