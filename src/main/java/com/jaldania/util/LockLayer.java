/*
 * Shows a caller-supplied view full screen in its own window above other windows, including over
 * the lock screen. The constructor prepares the window parameters and the system UI flag set once.
 * setLockView must be called before lock, and lock adds the view at most once until unlock removes
 * it. The three public methods are synchronized and isLocked is volatile, so the added state stays
 * consistent across threads.
 */
package com.jaldania.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 在所有窗口（包括锁屏）之上全屏显示一个视图
 */
public class LockLayer {
	private Activity mActivty;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mLockViewLayoutParams;
	private volatile boolean isLocked;
	private View mLockView;
	/**
	 * System UI visibility bits applied to the view on each lock, built once in init according to
	 * the device SDK level.
	 */
	private int flag=0;
	public LockLayer(Activity act) {
		this.mActivty = act;
		this.init();
	}
	private void init() {
		this.isLocked = false;
		mWindowManager = (WindowManager) mActivty
				.getSystemService(Context.WINDOW_SERVICE);
		mLockViewLayoutParams = new WindowManager.LayoutParams();
		mLockViewLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		mLockViewLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		// A system alert window draws above normal application windows, and the two keyguard flags
		// let it appear over the lock screen.
		mLockViewLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		mLockViewLayoutParams.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
		mLockViewLayoutParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
		mLockViewLayoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
		mLockViewLayoutParams.format = PixelFormat.TRANSLUCENT;
		// A new Binder gives the window its own token instead of the activity's.
		mLockViewLayoutParams.token = new Binder();
		// SDK 19 and later adds immersive sticky, hidden navigation and translucent bars; SDK 16
		// and later adds fullscreen and stable layout bits; the final bit is added at every level.
		if (Build.VERSION.SDK_INT >= 19) {
			flag |=  0x00001000; // SYSTEM_UI_FLAG_IMMERSIVE_STICKY
			mLockViewLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
			mLockViewLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			flag |= 2; // SYSTEM_UI_FLAG_HIDE_NAVIGATION
		}
		if (Build.VERSION.SDK_INT >= 16) {
			flag |= 4;//SYSTEM_UI_FLAG_FULLSCREEN
			flag |= 256;//SYSTEM_UI_FLAG_LAYOUT_STABLE
			flag |= 0x400;//SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 
		}
		
		flag |= 512;//SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	}
	public synchronized void lock() {
		 
		Trace.v("", "layer_lock() , isLocked:"+this.isLocked);
		// Until a view is set through setLockView, lock does nothing.
		if (this.mLockView == null) return;
		// The isLocked check keeps the same view from being added twice, which WindowManager
		// rejects with an exception.
		if(!this.isLocked){
			this.mLockView.setSystemUiVisibility(flag);
			mWindowManager.addView(mLockView, mLockViewLayoutParams);
			 
			this.isLocked = true;
		}
	}
	public synchronized void unlock() {
		 
		// Only a view that lock has added is removed, so a repeated unlock does nothing.
		if (this.mWindowManager != null && this.mLockView != null&& this.isLocked) {
			Trace.v("", "layer_lock remove view, isLocked:"+this.isLocked);
			 
			mWindowManager.removeView(mLockView);
			this.isLocked = false; 
		}
	}
	public synchronized void setLockView(View v) {
		this.mLockView = v;
	}
}
