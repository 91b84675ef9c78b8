/*
 * Shows messages in a custom toast. makeToast builds a padded view with a background and white
 * text, centred on screen; the public methods pick a context, optionally move the toast to the
 * bottom, and show it. A null message shows nothing, and any exception while building or showing
 * the toast is swallowed and reported to TCAgent as an event.
 */
package com.jaldania.screen.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.R;
import com.jaldania.util.JustifyTextView;
import com.tendcloud.tenddata.TCAgent;

/** 
 * *****************************************************************
 * 类作用描述   Toast工具类
 *             *****************************************************************
 */

public class ToastUtil {
	
	public static void showBottomToast(Context context, String message, final int duration) {
		 try {
			if(message != null) {
				// A null context falls back to the application context.
				Toast toast = makeToast(context == null ? JaldaniaApplication.getContext() : context, message, duration);
				// Replaces makeToast's centred gravity with the bottom edge, raised by 100 px.
				toast.setGravity(Gravity.BOTTOM, 0, 100);
				toast.show();
			}
		 } catch (Exception e) {
			 // Reported only when the exception carries a message, under an event name that tells
			 // which method failed.
			 if(e != null && e.getMessage()!= null)
				 TCAgent.onEvent(JaldaniaApplication.getContext(), "makeTextAndShowBottomToast", e.getMessage());
		 }
	}
	
	/**
	 * 展示Toast
	 * @param context
	 * @param message
	 * @param duration
	 */
	public static void showToast(Context context, String message, final int duration) {
		 try {
			if(message != null)
				makeToast(context == null ? JaldaniaApplication.getContext() : context, message, duration).show();
		 } catch (Exception e) {
			 if(e != null && e.getMessage()!= null)
				 TCAgent.onEvent(JaldaniaApplication.getContext(), "makeTextAndShowToast", e.getMessage());
		 }
	}
	
	
	/** Older names of showToast and showBottomToast. */
	public static void makeTextAndShowToast(Context context, String message, int duration) {
		showToast(context, message, duration);
	}

	public static void makeTextAndShowBottomToast(Context context, String message, int duration) {
		showBottomToast(context, message, duration);
	}

	/**
	 * A further alias that shows the centred toast.
	 */
	public static void show(Context context, String message, int duration) {
		showToast(context, message, duration);
	}

	/**
	 * 生成自定义Toast控件
	 * @param context
	 * @param message
	 * @param duration
	 * @return
	 */
    private static Toast makeToast(Context context,String message, final int duration) {
    	Toast toast = new Toast(context);
    	toast.setDuration(duration);
    	// Centre gravity with a 100 px vertical offset; showBottomToast replaces it.
    	toast.setGravity(Gravity.CENTER, 0, 100);
    	RelativeLayout parentView = new RelativeLayout(context);
    	parentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
    	// The background drawable goes on the container, whose padding keeps the text away from
    	// its edges.
    	parentView.setBackgroundResource(R.drawable.ic_toast_bg);
    	
    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    	lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    	TextView textView = new TextView(context);
    	textView.setLayoutParams(lp);
    	textView.setTextColor(Color.WHITE);
    	textView.setTextSize(16f);
    	textView.setText(message);
    	textView.setGravity(Gravity.CENTER);
    	// Padding of 15 vertically and 30 horizontally, both passed through
    	// JustifyTextView.dipToPx before use.
    	int marginVTop = JustifyTextView.dipToPx(context, 15f);
    	int marginHRight = JustifyTextView.dipToPx(context, 30f);
    	parentView.setPadding(marginHRight, marginVTop, marginHRight, marginVTop);
    	parentView.addView(textView);
    	toast.setView(parentView);
    	return toast;
    }
}
