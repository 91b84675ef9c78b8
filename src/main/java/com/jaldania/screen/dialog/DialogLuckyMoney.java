/*
 * A dialog that shows a gained amount as "+" followed by the money value, over the gain
 * background. The amount is fixed by the constructor and read once in onCreate, and no click
 * handlers are set here.
 */
package com.jaldania.screen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaldania.screen.R;

public class DialogLuckyMoney extends Dialog {

	private Context						context;
	/**
	 * Read only in onCreate, so changing it after the dialog has been created does not update the
	 * text.
	 */
	public long							money	= 0;

	public DialogLuckyMoney(Context context, long rmb) {
		super(context, R.style.JaldaNiaDialog);
		this.context = context;
		money = rmb;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_luckymoney);

		// Uses the same gain background as a successful DialogLuckyPackage.
		findViewById(R.id.layoutRoot)
		.setBackgroundResource(R.drawable.luckybag_bg_gain);

		((TextView) findViewById(R.id.textViewTitle)).setText("+" + String.valueOf(money));
	}

}
