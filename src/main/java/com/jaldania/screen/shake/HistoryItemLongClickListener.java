/*
 * Reveals the delete buttons of the long-pressed row only, paired with HistoryItemClickListener,
 * which hides them on a tap; a button missing from the row is skipped.
 */
package com.jaldania.screen.shake;

import android.view.View;
import android.widget.AdapterView;

import com.jaldania.screen.R;

/**
 * 长按福袋项，显示“删除”按钮
 */
class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final TryLuckHistoryActivity activity;
	HistoryItemLongClickListener(TryLuckHistoryActivity tryLuckHistoryActivity) {
		this.activity = tryLuckHistoryActivity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 只显示被长按项的按钮，不影响其他item
		if(view.findViewById(R.id.buttonDel)!=null){
			view.findViewById(R.id.buttonDel).setVisibility(View.VISIBLE);
		}
		if(view.findViewById(R.id.buttonYuanDel)!=null){
			view.findViewById(R.id.buttonYuanDel).setVisibility(View.VISIBLE);
		}
		// Returning true consumes the long press, so the list does not also deliver a click that
		// would hide the buttons again.
		return true;
	}

}
