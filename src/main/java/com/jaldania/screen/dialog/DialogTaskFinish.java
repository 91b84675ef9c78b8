/*
 * Shows a full-width notice that a task is finished, with the given title and a message holding
 * the coin count, closed by its single OK button. The three-argument constructor stores the title
 * and coin for onCreate and applies the app dialog style. The one-argument constructor uses the
 * default theme and leaves the title null and the coin at 0.
 */
package com.jaldania.screen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldania.screen.R;

public class DialogTaskFinish extends Dialog{
	private Context context;
	private String mTitle;
	private int mCoin;
	
	public DialogTaskFinish(Context context) {
		super(context);
		this.context = context;
	}
	
	public DialogTaskFinish(Context context, String title, int coin) {
		super(context, R.style.JaldaNiaDialog);
		this.context = context;
		mTitle = title;
		mCoin = coin;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_taskfinish);
		((TextView) findViewById(R.id.textViewTitle)).setText(mTitle);
		((TextView) findViewById(R.id.textViewContent)).setText(String.format("获得任务完成奖励，%d个Win豆！", mCoin));
		
		findViewById(R.id.layoutOK).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void show() {
		super.show();
		WindowManager windowManager = getWindow().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Sizes the window to the full default-display width each time the dialog is shown.
		lp.width = display.getWidth();
		getWindow().setAttributes(lp);
	}
}
