/*
 * Number unlock screen. It inflates the pad layout, reads the saved password from preferences, and
 * wires the pad to NumberPadListener, the cancel button to NumberCancelClickListener and delayed
 * steps to NumberUnlockHandler. All of these work on this view's package-private fields.
 * inputBuffer collects typed digits and is compared with savedPassword once it reaches four
 * characters.
 */
package com.jaldania.screen.lockscreen;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.screen.R;
import com.jaldania.screen.funcview.IndicatorView;
import com.jaldania.screen.lockpattern.NumberLockPatternView;

public class NumberUnlockView extends FrameLayout {

	Handler handler = new NumberUnlockHandler(this);
	NumberLockPatternView numberPatternView;
	IndicatorView indicator;
	Context context;
	UnlockCallback callback;
	/**
	 * The comparison only happens at exactly four digits, so a stored value of any other length
	 * can never match.
	 */
	String savedPassword = "";
	String inputBuffer = "";

	public NumberUnlockView(Context context, Boolean isContentShown, UnlockCallback callback) {
		super(context);

		this.context = context;
		this.callback = callback;
		
		LayoutInflater.from(context).inflate(R.layout.activity_unlock_number, this);
		findViewById(R.id.buttonCancel).setOnClickListener(new NumberCancelClickListener(this));

		savedPassword = PreferenceBase.getNumber();

		numberPatternView = (NumberLockPatternView) findViewById(R.id.unlockPatternNumber);
		numberPatternView.setListener(new NumberPadListener(this));

		indicator = (IndicatorView) findViewById(R.id.indicator);
		indicator.setInputMode(true);
		indicator.setColor(Color.WHITE);

		// When content is shown behind, colour 0 makes the background transparent so the content
		// stays visible.
		if (isContentShown) {
			findViewById(R.id.lockScreenBackground).setBackgroundColor(0);
		}
	}
}
