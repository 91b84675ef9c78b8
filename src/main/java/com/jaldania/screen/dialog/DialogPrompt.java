package com.jaldania.screen.dialog;

import android.content.Context;

import com.jaldania.screen.address.MessageDialog;

/**
 * The older screens' name for the message dialog (MessageDialog) with its one OK button.
 */
public class DialogPrompt extends MessageDialog {

	public DialogPrompt(Context context, String title, String content) {
		super(context, title, content);
	}

	/** Call after show(), as setOkText. */
	public void setOKButtonTitle(String title) {
		setOkText(title);
	}
}
