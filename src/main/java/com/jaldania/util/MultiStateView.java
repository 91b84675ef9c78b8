package com.jaldania.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jaldania.screen.StyleableIds;

public class MultiStateView extends ImageView{
	private int emptyId, errorId, loadingId;
	public MultiStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ids = context.obtainStyledAttributes(attrs, StyleableIds.multiStateView);
		// Indexes 0, 1 and 2 follow the order of StyleableIds.multiStateView, and a missing
		// attribute yields 0.
		emptyId = ids.getResourceId(0, 0);
		errorId = ids.getResourceId(1, 0);
		loadingId = ids.getResourceId(2, 0);
		ids.recycle();
	}
}
