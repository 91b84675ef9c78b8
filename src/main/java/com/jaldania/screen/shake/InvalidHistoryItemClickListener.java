/*
 * Row click handler for the expired list that hides the row's delete button, undoing the reveal a
 * long press makes; it does not use the position or id.
 */
package com.jaldania.screen.shake;

import android.view.View;
import android.widget.AdapterView;

import com.jaldania.screen.R;

class InvalidHistoryItemClickListener implements AdapterView.OnItemClickListener
{
	final TryLuckInvalidHistoryActivity activity;

	InvalidHistoryItemClickListener(TryLuckInvalidHistoryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		view.findViewById(R.id.buttonDel).setVisibility(View.INVISIBLE);
	}
}
