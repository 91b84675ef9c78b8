package com.jaldania.screen.dialog;

import android.content.Context;

import com.jaldania.screen.address.LoadingDialog;

/**
 * The older screens' name for the waiting dialog (LoadingDialog).
 */
public class DialogWaiting extends LoadingDialog {

	public DialogWaiting(Context context) {
		super(context);
	}
}
