/*
 * FrameLayout that inflates view_lock_blank into itself when constructed. It keeps the lock-screen
 * activity and the context in fields but adds no behaviour of its own.
 */
package com.jaldania.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.jaldania.screen.lockscreen.LockScreenJaldaniaActivity;

public class LockBlankView extends FrameLayout {
    final LockScreenJaldaniaActivity activity;
    public Context context;

    public LockBlankView(LockScreenJaldaniaActivity activity, Context context) {
        super(context);
        this.activity = activity;
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_lock_blank, this);
    }
}
