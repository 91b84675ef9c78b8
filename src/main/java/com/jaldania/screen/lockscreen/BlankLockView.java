/*
 * Inflates the blank lock layout into this frame and keeps the owning activity and context in
 * fields; it adds no behaviour of its own.
 */
package com.jaldania.screen.lockscreen;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.jaldania.screen.R;

public class BlankLockView extends FrameLayout {

	final LockScreenJaldaniaActivity activity;
	public Context context;

	public BlankLockView(LockScreenJaldaniaActivity activity, Context context) {
		super(context);

		this.activity = activity;
		this.context = context;

		LayoutInflater.from(context).inflate(R.layout.view_lock_blank, this);
	}
}
