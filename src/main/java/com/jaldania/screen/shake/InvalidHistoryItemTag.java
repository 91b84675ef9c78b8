/*
 * Per-row data set as the tag of an expired row's views; InvalidHistoryAdapter.onClick reads its
 * position to pick the package to delete.
 */
package com.jaldania.screen.shake;

public final class InvalidHistoryItemTag
{
	public String website;

	public String jsworm;

	public long luckyId;

	public int position;

	final InvalidHistoryAdapter adapter;

	public InvalidHistoryItemTag(InvalidHistoryAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
