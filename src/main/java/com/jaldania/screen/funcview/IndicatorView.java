package com.jaldania.screen.funcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of four dots that shows how many digits of a PIN are entered: dots 0..index are filled.
 */
public class IndicatorView extends View {

	private static final int COUNT = 4;
	private static final int COLOR_ERROR = 0xFFE53935;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int index = -1;
	private int color = 0xFFFFFFFF;
	private boolean error = false;
	private boolean inputMode = false;
	private boolean dotsVisible = false;

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * In input mode the free places show as rings, and a digit after the last dot starts the row
	 * over: the next entry begins.
	 */
	public void setInputMode(boolean inputMode) {
		this.inputMode = inputMode;
	}

	/**
	 * Colours the dots for a new entry, so none is filled.
	 */
	public void setColor(int color) {
		this.color = color;
		index = -1;
		invalidate();
	}

	/**
	 * Shows the filled dots in the error colour.
	 */
	public void setError(boolean error) {
		this.error = error;
		invalidate();
	}

	/**
	 * Shows the places of the dots not yet filled as rings.
	 */
	public void setDotsVisible(boolean visible) {
		dotsVisible = visible;
		invalidate();
	}

	/**
	 * The last filled dot; -1 fills none.
	 */
	public void setIndex(int index) {
		this.index = Math.max(-1, Math.min(index, COUNT - 1));
		invalidate();
	}

	/**
	 * Fills one dot more.
	 */
	public void increase() {
		index++;
		if (index >= COUNT)
			index = inputMode ? 0 : COUNT - 1;
		invalidate();
	}

	private float dp(float v) {
		return v * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = resolveSize((int) dp(COUNT * 32), widthMeasureSpec);
		int h = resolveSize((int) dp(32), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float step = dp(32);
		float radius = dp(7);
		float left = (getWidth() - step * COUNT) / 2 + step / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < COUNT; i++) {
			float x = left + i * step;
			if (i <= index) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(error ? COLOR_ERROR : color);
				canvas.drawCircle(x, y, radius, paint);
			} else if (dotsVisible || inputMode) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(dp(1.5f));
				paint.setColor(color);
				canvas.drawCircle(x, y, radius, paint);
			}
		}
	}
}
