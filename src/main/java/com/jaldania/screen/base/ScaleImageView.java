package com.jaldania.screen.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows its width: height = width x scaleRatio. A ratio of 0 leaves the
 * normal measuring in place.
 */
public class ScaleImageView extends ImageView {

	private float scaleRatio;

	public ScaleImageView(Context context) {
		super(context);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScaleRatio(float scaleRatio) {
		if (this.scaleRatio != scaleRatio) {
			this.scaleRatio = scaleRatio;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (scaleRatio > 0) {
			int width = getMeasuredWidth();
			setMeasuredDimension(width, (int) (width * scaleRatio));
		}
	}
}
