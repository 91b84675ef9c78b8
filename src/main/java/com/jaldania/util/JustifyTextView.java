package com.jaldania.util;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that spreads each wrapped line over the full width (both edges aligned). The last
 * line of a paragraph keeps its natural spacing. It also holds the dp to px helpers.
 */
public class JustifyTextView extends TextView {

	public JustifyTextView(Context context) {
		super(context);
	}

	public JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JustifyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Pixels for the given density-independent size, rounded to the nearest pixel.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int dip2px(Context context, int dpValue) {
		return dip2px(context, (float) dpValue);
	}

	public static int dipToPx(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		CharSequence text = getText();
		if (layout == null || text == null || text.length() == 0) {
			super.onDraw(canvas);
			return;
		}
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();

		int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		float left = getCompoundPaddingLeft();
		float top = getExtendedPaddingTop();
		for (int i = 0; i < layout.getLineCount(); i++) {
			int start = layout.getLineStart(i);
			int end = layout.getLineEnd(i);
			String line = text.subSequence(start, end).toString();
			float baseline = top + layout.getLineBaseline(i);
			boolean paragraphEnd = i == layout.getLineCount() - 1 || line.endsWith("\n");
			String shown = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
			if (paragraphEnd || shown.length() < 2) {
				canvas.drawText(shown, left, baseline, paint);
				continue;
			}
			// The spare width is shared out evenly between the characters of the line.
			float lineWidth = paint.measureText(shown);
			float gap = (width - lineWidth) / (shown.codePointCount(0, shown.length()) - 1);
			float x = left;
			for (int c = 0; c < shown.length(); ) {
				int next = shown.offsetByCodePoints(c, 1);
				String ch = shown.substring(c, next);
				canvas.drawText(ch, x, baseline, paint);
				x += paint.measureText(ch) + gap;
				c = next;
			}
		}
	}
}
