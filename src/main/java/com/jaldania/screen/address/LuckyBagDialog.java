/*
 * Shows the result of a lucky-bag draw as a dialog. The constructor stores whether a prize was
 * won. onCreate uses that flag to pick a congratulation or a try-again message, the matching
 * background and the OK button's visibility, and makes the button dismiss the dialog.
 */
package com.jaldania.screen.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaldania.screen.R;

public class LuckyBagDialog extends Dialog {
	
	private Context context;
	public String message;
	public boolean hasPrize;
	
	public LuckyBagDialog(Context context, boolean hasPrize) {
		super(context, R.style.JaldaNiaDialog);
		message = "";
		this.context = context;
		this.hasPrize = hasPrize;
	}
	
    
    /**
     * onCreate gives the OK button a listener that dismisses the dialog, so call this only after
     * the dialog has been created, or onCreate replaces the listener given here. Returns this for
     * chaining.
     */
    public LuckyBagDialog setConfirmButton(String content, View.OnClickListener onclickListener) {
        ((Button) findViewById(R.id.buttonOK)).setText(content);
        findViewById(R.id.buttonOK).setOnClickListener(onclickListener);
        return this;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_luckypackage);
        if (hasPrize) {
        	message = "恭喜您，获得一个福袋！";
        	findViewById(R.id.layoutRoot).setBackgroundResource(R.drawable.luckybag_bg_gain);
        	findViewById(R.id.buttonOK).setVisibility(View.VISIBLE);
        } else {
        	message = "很遗憾，福袋与您擦肩而过，请您再接再厉！";
        	findViewById(R.id.layoutRoot).setBackgroundResource(R.drawable.luckybag_bg_null);
        	// With no prize the OK button is removed from the layout, so the dialog shows no
        	// button of its own.
        	findViewById(R.id.buttonOK).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.textViewTitle)).setText(message);
        findViewById(R.id.buttonOK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
    }
}
