/*
 * Long-press handler for the expired list that reveals the row's delete button. It returns true so
 * the long press is consumed and no item click follows it.
 */
package com.jaldania.screen.shake;

import android.view.View;
import android.widget.AdapterView;

import com.jaldania.screen.R;

class InvalidHistoryItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final TryLuckInvalidHistoryActivity activity;

	InvalidHistoryItemLongClickListener(TryLuckInvalidHistoryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		view.findViewById(R.id.buttonDel).setVisibility(View.VISIBLE);

		return true;
	}
}
