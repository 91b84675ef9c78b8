/*
 * Caches one collection row's views in the row's tag, so CollectionAdapter.getView can rebind a
 * recycled row without looking its views up again.
 */
package com.jaldania.screen.mine;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class CollectionViewHolder {

	final MineUnableCollectionActivity activity;

	public CollectionViewHolder(MineUnableCollectionActivity activity) {
		this.activity = activity;
	}

	public ImageView imageView;
	public TextView originText;
	public TextView brandText;
	public TextView saveTimeText;
	public Button deleteButton;
	public Button lockButton;
}
