package com.jaldania.screen.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture pattern. The user joins cells in one stroke; a cell jumped over on a straight line
 * (for example 0 to 2, or 0 to 8) is joined too. The listener hears of each cell added, and of
 * the whole pattern when the finger lifts. As text a pattern is the numbers (row * 3 + column) of
 * its cells, e.g. "0125".
 */
public class GustureLockPatternView extends View {

	private static final int COLOR_DOT = 0xFFBDBDBD;
	private static final int COLOR_DRAW = 0xFFFFB300;
	private static final int COLOR_WRONG = 0xFFE53935;
	private static final int COLOR_SUCCESS = 0xFF43A047;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final ArrayList<PatternCell> pattern = new ArrayList<PatternCell>(9);
	private final boolean[][] drawn = new boolean[3][3];
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean success = false;
	private boolean inProgress = false;
	private float touchX, touchY;
	private PatternListener listener;

	public GustureLockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public static List<PatternCell> stringToPattern(String string) {
		List<PatternCell> result = new ArrayList<PatternCell>();
		if (string == null)
			return result;
		for (int i = 0; i < string.length(); i++) {
			int n = string.charAt(i) - '0';
			if (n >= 0 && n <= 8)
				result.add(new PatternCell(n / 3, n % 3));
		}
		return result;
	}

	public static List<PatternCell> decodePattern(String string) {
		return stringToPattern(string);
	}

	public static String encodePattern(List<PatternCell> pattern) {
		StringBuilder sb = new StringBuilder();
		for (PatternCell cell : pattern) {
			sb.append((char) ('0' + cell.row * 3 + cell.column));
		}
		return sb.toString();
	}

	public void setOnPatternListener(PatternListener listener) {
		this.listener = listener;
	}

	public void setListener(PatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		success = false;
		invalidate();
	}

	/**
	 * Shows the pattern on screen as accepted.
	 */
	public void setSuccessState() {
		displayMode = DisplayMode.Correct;
		success = true;
		invalidate();
	}

	public void clearPattern() {
		resetPattern();
		invalidate();
	}

	private void resetPattern() {
		pattern.clear();
		for (int r = 0; r < 3; r++)
			for (int c = 0; c < 3; c++)
				drawn[r][c] = false;
		displayMode = DisplayMode.Correct;
		success = false;
		inProgress = false;
	}

	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + column * cellWidth() + cellWidth() / 2;
	}

	private float centerY(int row) {
		return getPaddingTop() + row * cellHeight() + cellHeight() / 2;
	}

	private float unit() {
		return Math.min(cellWidth(), cellHeight());
	}

	/**
	 * Adds the cell under (x, y) when it is not yet in the pattern, after the cell it jumps over.
	 * Returns whether a cell was added.
	 */
	private boolean detectAndAdd(float x, float y) {
		float hit = unit() * 0.35f;
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				if (drawn[r][c])
					continue;
				float dx = x - centerX(c);
				float dy = y - centerY(r);
				if (dx * dx + dy * dy > hit * hit)
					continue;
				if (!pattern.isEmpty()) {
					PatternCell last = pattern.get(pattern.size() - 1);
					int dr = r - last.row;
					int dc = c - last.column;
					if (dr % 2 == 0 && dc % 2 == 0) {
						int mr = last.row + dr / 2;
						int mc = last.column + dc / 2;
						if (!drawn[mr][mc])
							addCell(mr, mc);
					}
				}
				addCell(r, c);
				return true;
			}
		}
		return false;
	}

	private void addCell(int row, int column) {
		drawn[row][column] = true;
		pattern.add(new PatternCell(row, column));
		if (listener != null)
			listener.onPatternCellAdded(new ArrayList<PatternCell>(pattern));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled())
			return false;

		touchX = event.getX();
		touchY = event.getY();

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!pattern.isEmpty()) {
				resetPattern();
				if (listener != null)
					listener.onPatternCleared();
			}
			displayMode = DisplayMode.Correct;
			success = false;
			if (detectAndAdd(touchX, touchY)) {
				inProgress = true;
				if (listener != null)
					listener.onPatternStart();
			}
			invalidate();
			return true;

		case MotionEvent.ACTION_MOVE:
			if (detectAndAdd(touchX, touchY) && !inProgress) {
				inProgress = true;
				if (listener != null)
					listener.onPatternStart();
			}
			invalidate();
			return true;

		case MotionEvent.ACTION_UP:
			if (inProgress) {
				inProgress = false;
				if (listener != null) {
					listener.onPatternDetected(new ArrayList<PatternCell>(pattern));
				}
			}
			invalidate();
			return true;

		case MotionEvent.ACTION_CANCEL:
			resetPattern();
			if (listener != null)
				listener.onPatternCleared();
			invalidate();
			return true;
		}
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int def = (int) (280 * getResources().getDisplayMetrics().density);
		int w = resolveSize(def, widthMeasureSpec);
		int h = resolveSize(def, heightMeasureSpec);
		int size = Math.min(w, h);
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int color = success ? COLOR_SUCCESS : (displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_DRAW);
		float unit = unit();

		// the line through the cells, and on to the finger while drawing
		if (!pattern.isEmpty()) {
			path.rewind();
			for (int i = 0; i < pattern.size(); i++) {
				PatternCell cell = pattern.get(i);
				if (i == 0)
					path.moveTo(centerX(cell.column), centerY(cell.row));
				else
					path.lineTo(centerX(cell.column), centerY(cell.row));
			}
			if (inProgress)
				path.lineTo(touchX, touchY);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(unit * 0.06f);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setColor(color);
			canvas.drawPath(path, paint);
		}

		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				float x = centerX(c);
				float y = centerY(r);
				if (drawn[r][c]) {
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(unit * 0.03f);
					paint.setColor(color);
					canvas.drawCircle(x, y, unit * 0.3f, paint);
					paint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(x, y, unit * 0.1f, paint);
				} else {
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(unit * 0.02f);
					paint.setColor(COLOR_DOT);
					canvas.drawCircle(x, y, unit * 0.3f, paint);
					paint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(x, y, unit * 0.08f, paint);
				}
			}
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		return new SavedState(super.onSaveInstanceState(), encodePattern(pattern), displayMode.ordinal());
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		resetPattern();
		for (PatternCell cell : stringToPattern(ss.pattern))
			addCell(cell.row, cell.column);
		displayMode = DisplayMode.values()[ss.displayMode];
		invalidate();
	}

	/**
	 * The drawn pattern (as text) and the display mode, kept across a re-creation.
	 */
	public static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

		final String pattern;
		final int displayMode;

		SavedState(Parcelable superState, String pattern, int displayMode) {
			super(superState);
			this.pattern = pattern;
			this.displayMode = displayMode;
		}

		SavedState(Parcel in) {
			super(in);
			pattern = in.readString();
			displayMode = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(pattern);
			dest.writeInt(displayMode);
		}
	}
}
