package com.jaldania.screen.dialog;

import android.content.Context;
import android.view.View;

import com.jaldania.screen.address.ConfirmDialog;

/**
 * The older screens' name for the confirm dialog (ConfirmDialog, OK and cancel).
 */
public class DialogPublic extends ConfirmDialog {

	public DialogPublic(Context context, String title, String content) {
		super(context, title, content);
	}

	/** Call after show(), as setOkButton. */
	public DialogPublic setOKButtonTitle(String title, View.OnClickListener listener) {
		setOkButton(title, listener);
		return this;
	}
}
