/*
 * Empties the list in MineUnableCollectionActivity with one click, updating each stored record
 * before clearing the list shown on screen.
 */
package com.jaldania.screen.mine;

import android.view.View;

import com.jaldania.database.CollectionInfo;

class ClearCollectionClickListener implements View.OnClickListener {

	final MineUnableCollectionActivity activity;

	ClearCollectionClickListener(MineUnableCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Re-insert each entry as unsaved instead of deleting it outright
		for (int i = 0; i < activity.collections.size(); ++ i) {
			CollectionInfo coll = activity.collections.get(i);
			activity.collectionDao.delete(coll);
			coll.setFavTime(System.currentTimeMillis());
			coll.setSaved(false);
			activity.collectionDao.insert(coll);
		}
		// This runs only after the loop, because the loop reads the list by index; removing
		// entries inside it would shift later ones.
		activity.collections.removeAll(activity.collections);
		// With nothing left, -1 keeps every row's delete button hidden.
		activity.collectionAdapter.selectedPosition = -1;
		activity.collectionAdapter.notifyDataSetChanged();
	}

}
