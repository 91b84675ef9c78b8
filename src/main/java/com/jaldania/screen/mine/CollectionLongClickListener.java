/*
 * A long press selects this row so getView shows its delete button; returning true consumes the
 * press.
 */
package com.jaldania.screen.mine;

import android.view.View;

class CollectionLongClickListener implements View.OnLongClickListener {

	final CollectionAdapter adapter;
	final int position;

	CollectionLongClickListener(CollectionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.selectedPosition = position;
		adapter.notifyDataSetChanged();
		return true;
	}

}
