/*
 * A result dialog for a lucky-bag attempt. On success it shows a congratulation title, the gain
 * background and a visible OK button. On failure it shows a different message, the empty
 * background, and hides the button. By default the OK button dismisses the dialog.
 * setOKButtonTitle can replace the button's text and listener and returns the dialog for chaining.
 */
package com.jaldania.screen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaldania.screen.R;

public class DialogLuckyPackage extends Dialog {

	private Context						context;
	public boolean						success;
	/**
	 * Overwritten in onCreate from success, so setting it beforehand has no effect on the title
	 * shown.
	 */
	public String						title	= "";

	public DialogLuckyPackage(Context context, boolean success) {
		super(context, R.style.JaldaNiaDialog);
		this.context = context;
		this.success = success;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_luckypackage);

		if (success) {
			title = "恭喜您，获得一个福袋！";

			findViewById(R.id.layoutRoot)
			.setBackgroundResource(R.drawable.luckybag_bg_gain);
			findViewById(R.id.buttonOK).setVisibility(View.VISIBLE);

		} else {
			title = "很遗憾，福袋与您擦肩而过，请您再接再厉！";

			findViewById(R.id.layoutRoot)
			.setBackgroundResource(R.drawable.luckybag_bg_null);
			findViewById(R.id.buttonOK).setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.textViewTitle)).setText(title);

		findViewById(R.id.buttonOK).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Call after onCreate. onCreate sets the dismiss listener on the same button and would replace
	 * this one. The new listener takes over from the default, so the dialog is no longer dismissed
	 * unless the listener does it.
	 */
	public DialogLuckyPackage setOKButtonTitle(String title,
			View.OnClickListener listener) {
		((Button) findViewById(R.id.buttonOK)).setText(title);
		findViewById(R.id.buttonOK).setOnClickListener(listener);
		return this;
	}
}
