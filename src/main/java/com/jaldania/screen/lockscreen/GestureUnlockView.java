/*
 * Gesture unlock screen that inflates its layout, loads the saved gesture from preferences and
 * listens to the pattern view. A finished pattern is compared with the saved one: a match clears
 * the view and reports success. A mismatch switches to the wrong display mode, reports failure,
 * shakes the view, vibrates, and has GestureDelayHandler clear the pattern 300 ms later. The
 * cancel listener and the delay handler reach patternView and callback directly through these
 * package-private fields.
 */
package com.jaldania.screen.lockscreen;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.screen.R;
import com.jaldania.screen.lockpattern.DisplayMode;
import com.jaldania.screen.lockpattern.GustureLockPatternView;
import com.jaldania.screen.lockpattern.PatternCell;
import com.jaldania.screen.lockpattern.PatternListener;

import java.util.List;

public class GestureUnlockView extends FrameLayout implements PatternListener {

	private Context context;
	/**
	 * Stays null when no gesture is stored; List.equals(null) is false, so every attempt then
	 * fails.
	 */
	private List<PatternCell> savedPattern;
	GustureLockPatternView patternView;
	UnlockCallback callback;
	/**
	 * The handler is created while the view is constructed, so the delayed clear runs on the
	 * thread that built the view.
	 */
	private Handler handler = new GestureDelayHandler(this);

	public GestureUnlockView(Context context, Boolean isContentShown, UnlockCallback callback) {
		super(context);

		this.context = context;
		this.callback = callback;
		
		LayoutInflater.from(context).inflate(R.layout.activity_unlock_gusture, this);
		findViewById(R.id.buttonCancel).setOnClickListener(new GestureCancelClickListener(this));

		String value = PreferenceBase.getGesture();
		if (value != null) {
			savedPattern = GustureLockPatternView.stringToPattern(value);
		}

		patternView = (GustureLockPatternView) findViewById(R.id.unlockPatternGusture);
		patternView.setOnPatternListener(this);
		
		// When content is already shown behind, the background is set to colour 0, which is fully
		// transparent, so that content stays visible.
		if (isContentShown) {
			findViewById(R.id.lockScreenBackground).setBackgroundColor(0);
		}
	}

	/**
	 * Start, cell-added and cleared events need no action; only a completed pattern is checked.
	 */
	@Override
	public void onPatternStart() {
	}

	@Override
	public void onPatternCellAdded(List<PatternCell> pattern) {
	}

	@Override
	public void onPatternCleared() {
	}
	
	@Override
	public void onPatternDetected(List<PatternCell> pattern) {
		// if the pattern is match!
		if (pattern.equals(savedPattern)) {
			patternView.clearPattern();
			
			if (callback != null)
				callback.onUnlockSucceeded();
		}
		else {
			patternView.setDisplayMode(DisplayMode.Wrong);
			
			if (callback != null)
				callback.onUnlockFailed();
			
			// 抖动手机
			Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake_x);
			patternView.startAnimation(shake);
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	        vibrator.vibrate(200);
	        // Code 3 is the only one GestureDelayHandler acts on. The 300 ms delay keeps the wrong
	        // pattern visible while the shake plays.
	        handler.sendEmptyMessageDelayed(3, 300);
		}
	}
}
