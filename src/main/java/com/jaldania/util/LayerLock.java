package com.jaldania.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows a full-screen view in its own window above the keyguard and tracks whether that view is
 * currently added.
 */
public class LayerLock {
    private int systemUiFlags = 0;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View lockedView;
    private Activity activity;
    private volatile boolean locked;

    public LayerLock(Activity activity) {
        this.activity = activity;
        initLayoutParams();
    }

    private void initLayoutParams() {
        locked = false;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // TYPE_SYSTEM_ALERT windows need the SYSTEM_ALERT_WINDOW permission. Together with
        // SHOW_WHEN_LOCKED and DISMISS_KEYGUARD, the view appears over the lock screen.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.token = new Binder();

        // Extra system UI bits are added only on API levels that check for them. Older releases
        // get just the layout flag below.
        if (Build.VERSION.SDK_INT >= 19) {
            systemUiFlags |= 0x00001000;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            systemUiFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= 16) {
            systemUiFlags |= 0x00000004 | 0x00000100 | 0x00000400;
        }
        systemUiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
    }

    /**
     * Adds the view only once: the locked flag stops a second call from adding an already attached
     * view, which WindowManager rejects. Does nothing until setLockedView has supplied a view.
     */
    public synchronized void lockLayer() {
        boolean isLocked = locked;
        DebugLog.verbose("", "layer_lock() , isLocked:" + isLocked);
        if (lockedView != null && !locked) {
            // Flags are set before addView so the window first appears with them applied.
            lockedView.setSystemUiVisibility(systemUiFlags);
            windowManager.addView(lockedView, layoutParams);
            locked = true;
        }
    }

    /**
     * Takes effect on the next lockLayer.
     */
    public synchronized void setLockedView(View view) {
        this.lockedView = view;
    }

    /**
     * Removes the view only if lockLayer added it, so calling this while unlocked does nothing.
     */
    public synchronized void unlockLayer() {
        if (windowManager != null && lockedView != null && locked) {
            DebugLog.verbose("", "layer_lock remove view, isLocked:" + locked);
            windowManager.removeView(lockedView);
            locked = false;
        }
    }
}
