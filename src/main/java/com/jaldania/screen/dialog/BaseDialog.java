package com.jaldania.screen.dialog;

import android.content.Context;

import com.jaldania.screen.address.FullWidthDialog;

/**
 * The older dialogs' base: a full-width dialog (FullWidthDialog) whose views are set up in
 * initView(); mContext is the context the last one was made with.
 */
public abstract class BaseDialog extends FullWidthDialog {

	public static Context mContext;

	public BaseDialog(Context context) {
		super(context);
		mContext = context;
	}

	public BaseDialog(Context context, int themeResId) {
		super(context, themeResId);
		mContext = context;
	}

	protected abstract void initView();

	@Override
	protected void initViews() {
		initView();
	}
}
