/*
 * Deletes the selected row. The stored record is replaced by one marked unsaved and stamped with
 * the current time, the entry leaves the list, and the selection clears.
 */
package com.jaldania.screen.mine;

import android.view.View;

import com.jaldania.database.CollectionInfo;

class CollectionDeleteClickListener implements View.OnClickListener {

	final CollectionAdapter adapter;

	CollectionDeleteClickListener(CollectionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	 	// Relies on selectedPosition being a valid index; getView shows this button only on the
	 	// selected row.
	 	CollectionInfo coll = adapter.activity.collections.get(adapter.selectedPosition);
		adapter.activity.collectionDao.delete(coll);
		coll.setFavTime(System.currentTimeMillis());
		coll.setSaved(false);
		adapter.activity.collectionDao.insert(coll);
		adapter.activity.collections.remove(adapter.selectedPosition);
		adapter.selectedPosition = -1;
		adapter.notifyDataSetChanged();
	}

}
