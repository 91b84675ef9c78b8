/*
 * Shows a full-width two-button prompt with a fixed title and message about the ways to get a new
 * version. onCreate fills the shared public dialog layout and makes both buttons only dismiss.
 * setOKButtonTitle and setCancelButtonTitle then relabel a button, replace its listener and return
 * the dialog for chaining. show widens the window to the display width after the base show.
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

public class DialogSelectDownloadType extends Dialog{
	private Context context;
	public DialogSelectDownloadType(Context context) {
		super(context, R.style.JaldaNiaDialog);
		this.context = context;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_public);
		((TextView) findViewById(R.id.textViewTitle)).setText("提示");
		((TextView) findViewById(R.id.textViewContent)).setText("新版本您可以通过应用宝省流量升级，或者普通升级");
		
		// These default handlers only close the dialog. A listener passed to a title setter
		// replaces them, so that listener must dismiss the dialog itself if the dialog should
		// close.
		findViewById(R.id.layoutCancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.layoutOK).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	/**
	 * Replaces the OK listener outright, so the default dismiss no longer runs when OK is tapped.
	 */
	public DialogSelectDownloadType setOKButtonTitle(String okButtonTitle, View.OnClickListener click){
		((TextView) findViewById(R.id.textViewOK)).setText(okButtonTitle);
		findViewById(R.id.layoutOK).setOnClickListener(click);
		
		return this;
	}
	
	public DialogSelectDownloadType setCancelButtonTitle(String cancelButtonTitle, View.OnClickListener click){
		((TextView) findViewById(R.id.textViewCancel)).setText(cancelButtonTitle);
		findViewById(R.id.layoutCancel).setOnClickListener(click);
		
		return this;
	}
	
	@Override
	public void show() {
		super.show();
		WindowManager windowManager = getWindow().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Sets the window to the full default-display width; the height keeps the value the layout
		// gives it.
		lp.width = display.getWidth();
		getWindow().setAttributes(lp);
	}
}
