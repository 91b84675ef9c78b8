/*
 * Shows a title and content message that closes itself three seconds after each show. onCreate
 * fills the layout and creates a Handler that dismisses the dialog on MSG_AUTO_DISMISS if it is
 * still showing. show posts that message with a 3000 ms delay. The four-argument constructor also
 * registers a dismiss listener, which fires for both the timed close and a manual one.
 */
package com.jaldania.screen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.jaldania.screen.R;

public class DialogWithTitleAndContent extends Dialog{
	private Context context;
	public String title = "";
	public String content = "";
	private static final int MSG_AUTO_DISMISS = 0x110;
	private Handler mHandler;
	
	public DialogWithTitleAndContent(Context context) {
		super(context);
		this.context = context;
	}
	
	public DialogWithTitleAndContent(Context context,String title,String content,DialogInterface.OnDismissListener listener){
		super(context, R.style.JaldaNiaDialog);
		this.context = context;
		this.title = title;
		this.content = content;
		setOnDismissListener(listener);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_title_content);
		
		((TextView) findViewById(R.id.textViewTitle)).setText(title);
		
		((TextView) findViewById(R.id.textViewContent)).setText(content);
		
		// Created here because super.show() runs onCreate on the first show, so mHandler exists by
		// the time show uses it.
		mHandler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_AUTO_DISMISS :
					// Skips the dismiss if the dialog was already closed by hand before the delay
					// ended.
					if (isShowing()) {
						dismiss();
					}
					break;
				}
			};
		};
	}
	
	@Override
	public void show() {
		super.show();
		
		// Clears any pending timer, so a repeated show restarts the full 3000 ms wait.
		mHandler.removeMessages(MSG_AUTO_DISMISS);
		mHandler.sendEmptyMessageDelayed(MSG_AUTO_DISMISS, 3000);
	}
}
