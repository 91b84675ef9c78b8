/*
 * The constructor builds the icon and a single ObjectAnimator on its y property and starts the
 * first drop. It then attaches FloatingIconAnimatorListener, so each later drop comes from
 * restartFloat being called on animation end. restartFloat re-parents the icon, picks a new
 * picture and x position, and restarts the same animator with a random delay and length.
 */
package com.jaldania.screen.shake;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaldania.application.ApplicationInit;
import com.jaldania.screen.R;

import java.util.Random;

/**
 * Drops one ImageView from the top of layoutRoot to screen height. The end listener restarts it
 * until layoutRoot leaves the window, when the animator is cancelled.
 */
class FloatingIconController {
	final ShakeMoneyActivity activity;
	ImageView icon;
	private Context context;
	private Random random;

	public FloatingIconController(ShakeMoneyActivity shakeMoneyActivity,
			Context context) {
		this.activity = shakeMoneyActivity;
		random = new Random();
		this.context = context;

		icon = new ImageView(context);
		icon.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

		final ObjectAnimator translationY = ObjectAnimator.ofFloat(icon, "y",
				ApplicationInit.screenH);
		this.restartFloat(translationY);
		translationY
				.addListener(new FloatingIconAnimatorListener(this, activity));
		((Activity) context).findViewById(R.id.layoutRoot).addOnAttachStateChangeListener(
				new View.OnAttachStateChangeListener() {
					@Override
					public void onViewAttachedToWindow(View v) {
					}

					@Override
					public void onViewDetachedFromWindow(View v) {
						v.removeOnAttachStateChangeListener(this);
						// ValueAnimator.cancel() also reports onAnimationEnd, so the listeners are
						// removed first; otherwise the cancel would call restartFloat and start
						// another drop.
						translationY.removeAllListeners();
						translationY.cancel();
					}
				});
	}

	/**
	 * The icon is detached first because addView throws while it still has a parent; on the first
	 * call it has none, so nothing is removed.
	 */
	public void restartFloat(Animator animation) {
		((ViewGroup) ((Activity) context).findViewById(R.id.layoutRoot))
				.removeView(icon);
		if (activity.shakeAllowed) {
			((ViewGroup) ((Activity) context).findViewById(R.id.layoutRoot))
					.addView(icon, 0);
		} else {
			((ViewGroup) ((Activity) context).findViewById(R.id.layoutRoot))
					.addView(icon);
		}
		// Each call flips activity.shakeAllowed, so drops alternate between index 0, drawn beneath
		// the other children, and the last index, drawn above them.
		activity.shakeAllowed = !activity.shakeAllowed;
		icon.setBackgroundResource(activity.pickRandomPicture());// 随机获取图像
		icon.setX(random.nextInt(ApplicationInit.screenW));
		icon.setY(0.0f);
		icon.setVisibility(View.INVISIBLE);
		icon.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		animation.setStartDelay(random.nextInt(2000));
		// The delay is 0 to 1999 ms and the duration 1200 to 2199 ms; nextInt(1000) returning 350
		// gives 1550 ms.
		animation.setDuration(random.nextInt(1000) + 1200);
		animation.start();
	}
}
