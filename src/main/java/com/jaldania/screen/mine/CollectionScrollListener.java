/*
 * Clears the row selection when the collection list starts a fling, which hides any delete button
 * still showing.
 */
package com.jaldania.screen.mine;

import android.widget.AbsListView;

class CollectionScrollListener implements AbsListView.OnScrollListener {

	final MineUnableCollectionActivity activity;

	CollectionScrollListener(MineUnableCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			// The check skips a redraw of the whole list when no row is selected.
			if (activity.collectionAdapter.selectedPosition != -1) {
				activity.collectionAdapter.selectedPosition = -1;
				activity.collectionAdapter.notifyDataSetChanged();
			}
		}
	}

}
