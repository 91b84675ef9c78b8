/*
 * A plain tap on a history row hides that row's two delete buttons, undoing what
 * HistoryItemLongClickListener showed; other rows stay as they are.
 */
package com.jaldania.screen.shake;

import android.view.View;
import android.widget.AdapterView;

import com.jaldania.screen.R;

/**
 * 点击福袋项，隐藏“删除”按钮
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final TryLuckHistoryActivity activity;
	HistoryItemClickListener(TryLuckHistoryActivity tryLuckHistoryActivity) {
		this.activity = tryLuckHistoryActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		view.findViewById(R.id.buttonDel).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.buttonYuanDel).setVisibility(View.INVISIBLE);
	}
}
