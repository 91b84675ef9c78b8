/*
 * Draws an on/off switch at the right edge of a compound button: a thumb drawable slides along a
 * track drawable and carries the on or off label. The constructor reads drawables, texts, paddings
 * and a text appearance from StyleableIds.jaldaniaSwitch. onMeasure sizes the thumb from the wider
 * label and the switch from two such thumbs plus the track padding. onLayout places the switch
 * rectangle by vertical gravity, and onDraw paints the track, the clipped thumb and the label.
 * Touch moves through idle, down and dragging modes and shifts thumbPosition within
 * getThumbScrollRange; on release, fling direction or the thumb's side of the middle sets the
 * checked state.
 */
package com.jaldania.screen.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;

import com.jaldania.screen.R;
import com.jaldania.screen.StyleableIds;

public class JaldaniaSwitch extends CompoundButton {
	/**
	 * Drawn over the track at thumbPosition; its padding widens the thumb's drawn bounds and its
	 * hit area.
	 */
	private Drawable thumbDrawable;
	/**
	 * The track that is measured and drawn. It is uncheckedTrackDrawable or checkedTrackDrawable
	 * when both are set, otherwise the single track at index 4, and its padding insets the thumb's
	 * travel.
	 */
	private Drawable trackDrawable;

	private Drawable checkedTrackDrawable;
	private Drawable uncheckedTrackDrawable;

	/**
	 * Set in onMeasure to the wider label plus switchPadding on both sides; the thumb drawable's
	 * own padding is added on top when drawing.
	 */
	private int thumbWidth;

	/**
	 * Switch rectangle in view coordinates, set in onLayout and read by onDraw and hitThumb.
	 */
	private int switchLeft;
	private int switchTop;
	private int switchRight;
	private int switchBottom;
	/**
	 * Set in onMeasure; onLayout and getThumbScrollRange depend on it, so they give 0-based
	 * results before the first measure.
	 */
	private int switchWidth;
	private int switchHeight;

	/**
	 * One of the TOUCH_MODE_ constants; it becomes DOWN only when ACTION_DOWN lands on the thumb
	 * of an enabled view.
	 */
	private int touchMode;
	private int touchSlop;
	/**
	 * Touch point the next drag delta is measured from; it is reset on entering drag mode and
	 * whenever the thumb moves.
	 */
	private float touchX;
	private float touchY;
	/**
	 * Fed every event in onTouchEvent, cleared on a release without a drag, and read by stopDrag
	 * in pixels per second.
	 */
	@SuppressLint("Recycle")
	private VelocityTracker velocityTracker = VelocityTracker.obtain();
	private int minFlingVelocity;

	/**
	 * Thumb offset from the track's inner left edge: 0 when unchecked, getThumbScrollRange() when
	 * checked. It may hold fractions while dragging and is rounded when drawn.
	 */
	private float thumbPosition;

	private CharSequence textOn;
	private CharSequence textOff;

	private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Built from textOn and textOff in onMeasure the first time it is null; stays null until then.
	 */
	private Layout checkedLayout;
	private Layout uncheckedLayout;

	/**
	 * Resolved against the drawable state in onDraw; when null, the paint keeps its current color.
	 */
	private ColorStateList textColors;

	/**
	 * Merged into the drawable state while checked, so state-list drawables can show the checked
	 * look.
	 */
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
	private final Rect tempRect = new Rect();

	public JaldaniaSwitch(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.switchStyle);
	}

	/**
	 * Attribute indices: 0 and 1 are the checked and unchecked tracks, 4 the single track, 3 the
	 * thumb, 5 and 6 the on and off texts, 7 the switch padding, 9 and 2 the minimum width and
	 * height, 10 the thumb text padding, 8 the text appearance.
	 */
	public JaldaniaSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textPaint.density = getResources().getDisplayMetrics().density;

		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableIds.jaldaniaSwitch, defStyle, 0);
		checkedTrackDrawable = a.getDrawable(0);
		uncheckedTrackDrawable = a.getDrawable(1);

		// Starts on the unchecked track; the setChecked call below swaps it in if the view is
		// already checked.
		if (hasCheckedAndUncheckedDrawables()) {
			trackDrawable = uncheckedTrackDrawable;
		} else {
			trackDrawable = a.getDrawable(4);
		}

		thumbDrawable = a.getDrawable(3);

		textOn = a.getText(5);
		textOff = a.getText(6);
		switchPadding = a.getDimensionPixelSize(7, 0);
		switchMinWidth = a.getDimensionPixelSize(9, 0);
		switchMinHeight = a.getDimensionPixelSize(2, 0);
		thumbTextPadding = a.getDimensionPixelSize(10, 0);

		int appearance = a.getResourceId(8, 0);
		if (appearance != 0) {
			applyTextAppearance(context, appearance);
		}

		a.recycle();

		// Density-scaled slop and fling threshold used by the touch handling.
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();

		// Refresh display with current params
		refreshDrawableState();
		// Runs this class's setChecked with the current state so trackDrawable and thumbPosition
		// agree with it; onLayout sets thumbPosition again once sizes are known.
		setChecked(isChecked());
	}

	/**
	 * @return true if (and only if) both the checked and the unchecked track
	 *         drawables are set.
	 */
	private boolean hasCheckedAndUncheckedDrawables() {
		return checkedTrackDrawable != null && uncheckedTrackDrawable != null;
	}

	/**
	 * Read in the constructor: gap on each side of the label inside the thumb, minimum switch
	 * width and height, and space between the button text and the switch.
	 */
	private int switchPadding;
	private int switchMinWidth;
	private int switchMinHeight;
	private int thumbTextPadding;

	/**
	 * Sends a copy of the event as ACTION_CANCEL to CompoundButton's handler, so a finished drag
	 * is not also treated as a click; the copy is recycled afterwards.
	 */
	private void cancelTouch(MotionEvent ev) {
		final MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}

	/**
	 * Travel of the thumb is switch width minus thumb width minus the track's left and right
	 * padding. For example, a 100-pixel switch, a 40-pixel thumb and 4-pixel paddings give 100 -
	 * 40 - 4 - 4 = 52. With no track the result is 0.
	 */
	private int getThumbScrollRange() {
		if (trackDrawable == null) {
			return 0;
		}
		trackDrawable.getPadding(tempRect);
		return switchWidth - thumbWidth - tempRect.left - tempRect.right;
	}

	/**
	 * Reads text color (0), size (1), style (2) and typeface (3). A missing color falls back to
	 * the button's own text colors, and a size of 0 leaves the paint size unchanged.
	 */
	public void applyTextAppearance(Context context, int resid) {
		TypedArray ta = context.obtainStyledAttributes(resid,
				StyleableIds.jaldaniaSwitchTextAppearance);

		ColorStateList textColor = ta.getColorStateList(0);
		if (textColor != null) {
			textColors = textColor;
		} else {
			// If no color set, use the standard color
			textColors = getTextColors();
		}

		int textSize = ta.getDimensionPixelSize(1, 0);
		if (textSize != 0) {
			// Requests a layout only when the size actually changes.
			if (textSize != textPaint.getTextSize()) {
				textPaint.setTextSize(textSize);
				requestLayout();
			}
		}

		// -1 marks an unset value: a typeface index outside 1 to 3 gives a null typeface, and a
		// style of 0 or less gives plain text.
		int typefaceIndex = ta.getInt(3, -1);
		int styleIndex = ta.getInt(2, -1);

		setSwitchTypefaceStyleByIndex(typefaceIndex, styleIndex);

		ta.recycle();
	}

	private void setSwitchTypefaceStyleByIndex(int typefaceIndex, int style) {
		Typeface tf = null;
		switch (typefaceIndex) {
		case 1:
			tf = Typeface.SANS_SERIF;
			break;

		case 2:
			tf = Typeface.SERIF;
			break;

		case 3:
			tf = Typeface.MONOSPACE;
			break;
		}

		setSwitchTypefaceStyle(tf, style);
	}

	/**
	 * A positive style builds a typeface of that style and then fakes whatever it lacks. For
	 * example, BOLD|ITALIC (3) on a typeface whose getStyle() is BOLD (1) gives need = 3 & ~1 = 2,
	 * so only the -0.25 italic skew is added. A style of 0 or less clears both fake effects and
	 * uses tf unchanged.
	 */
	public void setSwitchTypefaceStyle(Typeface tf, int style) {
		if (style > 0) {
			if (tf == null) {
				tf = Typeface.defaultFromStyle(style);
			} else {
				tf = Typeface.create(tf, style);
			}

			applySwitchTypeface(tf);
			// Now compute what (if any) algorithmic styling is needed
			int typefaceStyle = tf != null ? tf.getStyle() : 0;
			int need = style & ~typefaceStyle;
			textPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
			textPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
		} else {
			textPaint.setFakeBoldText(false);
			textPaint.setTextSkewX(0);
			applySwitchTypeface(tf);
		}
	}

	/**
	 * Compares by reference, so a relayout and redraw happen only when a different Typeface object
	 * is passed.
	 */
	public void applySwitchTypeface(Typeface tf) {
		if (textPaint.getTypeface() != tf) {
			textPaint.setTypeface(tf);

			requestLayout();
			invalidate();
		}
	}

	private void setCheckedInternal(boolean checked) {
		setChecked(checked);
	}

	/**
	 * Adds the label for the current checked state, skipping a layout that is not built yet or has
	 * empty text.
	 */
	public void populateAccessibilityText(AccessibilityEvent event) {
		Layout layout = isChecked() ? checkedLayout : uncheckedLayout;
		if (layout != null && !TextUtils.isEmpty(layout.getText())) {
			event.getText().add(layout.getText());
		}
	}

	/**
	 * Lays the text out at its desired width rounded up, so unbroken text stays on one line; null
	 * text gives an empty layout.
	 */
	private Layout makeLayout(CharSequence text) {
		CharSequence layoutText = text == null ? "" : text;
		return new StaticLayout(layoutText, textPaint,
				(int) Math.ceil(Layout.getDesiredWidth(layoutText, textPaint)),
				Layout.Alignment.ALIGN_NORMAL, 1.f, 0, true);
	}

	/**
	 * Let offset be switchLeft plus thumbPosition rounded. The hit box runs horizontally from
	 * offset - touchSlop to offset + thumbWidth + the thumb's left and right padding, and
	 * vertically from touchSlop above switchTop to touchSlop below switchBottom. Points on the
	 * edges miss.
	 */
	private boolean hitThumb(float x, float y) {
		thumbDrawable.getPadding(tempRect);
		final int thumbTop = switchTop - touchSlop;
		final int thumbLeft = switchLeft + (int) (thumbPosition + 0.5f)
				- touchSlop;
		final int thumbRight = thumbLeft + thumbWidth + tempRect.left
				+ tempRect.right + touchSlop;
		final int thumbBottom = switchBottom + touchSlop;
		return x > thumbLeft && x < thumbRight && y > thumbTop
				&& y < thumbBottom;
	}

	/**
	 * <p>
	 * Stops dragging the thumb based on a touch event.
	 * </p>
	 * <p>
	 * This should be called while processing {@link MotionEvent#ACTION_UP} or
	 * {@link MotionEvent#ACTION_CANCEL}.
	 * </p>
	 * 
	 * @param ev
	 *            The motion event currently being processed.
	 */
	private void stopDrag(MotionEvent ev) {
		boolean commitChange;
		touchMode = TOUCH_MODE_IDLE;
		int action = ev.getAction();
		// Only ACTION_UP on an enabled view commits a new state; a cancel, or a disabled view,
		// snaps back to the current state.
		commitChange = action == MotionEvent.ACTION_UP && isEnabled();

		cancelTouch(ev);

		if (commitChange) {
			// 1000 gives pixels per second. A horizontal speed above minFlingVelocity picks the
			// side by direction, right meaning checked; a slower release uses the side the thumb
			// rests on. For example, -900 px/s against a threshold of 50 unchecks even past the
			// middle.
			velocityTracker.computeCurrentVelocity(1000);

			boolean commitChange1;
			float xVelocity = velocityTracker.getXVelocity();
			if (Math.abs(xVelocity) > minFlingVelocity) {
				commitChange1 = xVelocity > 0;
			} else {
				commitChange1 = isThumbPastMiddle();
			}
			setCheckedInternal(commitChange1);
		} else {
			// setChecked also returns thumbPosition to 0 or the full range.
			setCheckedInternal(isChecked());
		}
	}

	/**
	 * The range is halved with integer division: with a range of 53 the middle is 26, so a thumb
	 * at 26.0 counts as past it.
	 */
	private boolean isThumbPastMiddle() {
		return thumbPosition >= (getThumbScrollRange() / 2);
	}

	/**
	 * Touch states: idle, pressed on the thumb but still within slop, and dragging.
	 */
	private static final int TOUCH_MODE_IDLE = 0;
	private static final int TOUCH_MODE_DOWN = 1;
	private static final int TOUCH_MODE_DRAGGING = 2;

	/**
	 * Every event feeds the velocity tracker first. Moves during a drag and the release that ends
	 * it return true without reaching CompoundButton; all other events fall through to it, so a
	 * plain tap still toggles.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		velocityTracker.addMovement(ev);
		int action = ev.getAction();
		// getActionMasked exists from API 8; before that, the raw action is switched on.
		if (Build.VERSION.SDK_INT >= 8) {
			action = ev.getActionMasked();
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			final float x = ev.getX();
			final float y = ev.getY();
			// Drag tracking starts only on the thumb; a down elsewhere is left to the super class
			// as a tap.
			if (isEnabled() && hitThumb(x, y)) {
				touchMode = TOUCH_MODE_DOWN;
				touchX = x;
				touchY = y;
			}
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			switch (touchMode) {
			case TOUCH_MODE_IDLE:
				break;

			case TOUCH_MODE_DOWN: {
				final float x = ev.getX();
				final float y = ev.getY();
				// Moving past touchSlop on either axis turns the press into a drag. The parent is
				// told not to intercept, and the touch point is reset so the thumb does not jump
				// by the slop distance.
				if (Math.abs(x - touchX) > touchSlop
						|| Math.abs(y - touchY) > touchSlop) {
					touchMode = TOUCH_MODE_DRAGGING;
					getParent().requestDisallowInterceptTouchEvent(true);
					touchX = x;
					touchY = y;
					return true;
				}
				break;
			}
			case TOUCH_MODE_DRAGGING: {
				final float x = ev.getX();
				final float dx = x - touchX;
				// Clamps the thumb to 0 through the scroll range. touchX moves only when the thumb
				// does, so motion past an end builds up in dx until the finger comes back past the
				// point where the thumb stopped.
				float newPos = Math.max(0,
						Math.min(thumbPosition + dx, getThumbScrollRange()));
				if (newPos != thumbPosition) {
					thumbPosition = newPos;
					touchX = x;
					invalidate();
				}
				return true;
			}
			}
			break;
		}

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			// A release after a drag goes to stopDrag; otherwise the mode and tracker reset and
			// the event reaches the super class.
			if (touchMode == TOUCH_MODE_DRAGGING) {
				stopDrag(ev);
				return true;
			}
			touchMode = TOUCH_MODE_IDLE;
			velocityTracker.clear();
			break;
		}
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Example: labels 30 and 24 wide, switchPadding 6 and track padding 4 per side give a thumb of
	 * 30 + 12 = 42 and a switch of max(switchMinWidth, 60 + 24 + 8) = 92. Height is the track's
	 * intrinsic height, or, when switchMinHeight is set, the larger of it and the track's vertical
	 * padding.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (checkedLayout == null) {
			checkedLayout = makeLayout(textOn);
		}
		if (uncheckedLayout == null) {
			uncheckedLayout = makeLayout(textOff);
		}

		trackDrawable.getPadding(tempRect);

		final int maxTextWidth = Math.max(checkedLayout.getWidth(),
				uncheckedLayout.getWidth());
		final int thumbWidth = maxTextWidth + switchPadding * 2;
		final int switchWidth = Math.max(switchMinWidth, maxTextWidth * 2
				+ switchPadding * 4 + tempRect.left + tempRect.right);
		final int switchHeight;

		if (switchMinHeight > 0) {
			switchHeight = Math.max(switchMinHeight, tempRect.top
					+ tempRect.bottom);
		} else {
			switchHeight = trackDrawable.getIntrinsicHeight();
		}

		// Recalculate thumb position next layout
		this.thumbWidth = thumbWidth;
		this.switchWidth = switchWidth;
		this.switchHeight = switchHeight;

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Only the height is enforced here. The width comes from the super class, and
		// getCompoundPaddingRight reserves switchWidth in it.
		if (getMeasuredHeight() < switchHeight) {
			// getMeasuredWidthAndState, available from API 11, keeps the width's state bits.
			if (Build.VERSION.SDK_INT >= 11) {
				setMeasuredDimension(getMeasuredWidthAndState(), switchHeight);
			} else {
				setMeasuredDimension(getMeasuredWidth(), switchHeight);
			}
		}
	}

	/**
	 * Places the switch flush against the right padding and positions it vertically by gravity,
	 * with any other value acting as TOP. It then sets thumbPosition to the end that matches the
	 * checked state, now that sizes are known.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		thumbPosition = isChecked() ? getThumbScrollRange() : 0;

		int switchRight = getWidth() - getPaddingRight();
		int switchLeft = switchRight - switchWidth;

		int switchTop = 0;
		int switchBottom = 0;
		switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
		default:
		case Gravity.TOP:
			switchTop = getPaddingTop();
			switchBottom = switchTop + switchHeight;
			break;

		case Gravity.CENTER_VERTICAL:
			// Centers within the padded height. For example, paddings of 10 in a 100-high view
			// with a 40-high switch give (10 + 100 - 10) / 2 - 20 = 30.
			switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2
					- switchHeight / 2;
			switchBottom = switchTop + switchHeight;
			break;

		case Gravity.BOTTOM:
			switchBottom = getHeight() - getPaddingBottom();
			switchTop = switchBottom - switchHeight;
			break;
		}

		this.switchLeft = switchLeft;
		this.switchTop = switchTop;
		this.switchBottom = switchBottom;
		this.switchRight = switchRight;
	}

	/**
	 * Clips to the track's inner horizontal span so the thumb cannot paint over the track's side
	 * padding. The label, and the track when both are set, follow the thumb's side of the middle
	 * rather than the checked state, so they change during a drag.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		final int switchLeft = this.switchLeft;
		final int switchTop = this.switchTop;
		final int switchRight = this.switchRight;
		final int switchBottom = this.switchBottom;

		if (hasCheckedAndUncheckedDrawables()) {
			trackDrawable = isThumbPastMiddle() ? checkedTrackDrawable
					: uncheckedTrackDrawable;
			// Pushes the current drawable state onto the newly chosen track.
			refreshDrawableState();
		}

		trackDrawable.setBounds(switchLeft, switchTop, switchRight,
				switchBottom);
		trackDrawable.draw(canvas);
		canvas.save();

		trackDrawable.getPadding(tempRect);
		int switchInnerLeft = switchLeft + tempRect.left;
		int switchInnerTop = switchTop + tempRect.top;
		int switchInnerRight = switchRight - tempRect.right;
		int switchInnerBottom = switchBottom - tempRect.bottom;
		canvas.clipRect(switchInnerLeft, switchTop, switchInnerRight,
				switchBottom);

		thumbDrawable.getPadding(tempRect);
		// The thumb spans thumbWidth from the inner left plus the rounded thumbPosition, extended
		// outward on each side by the thumb's own padding.
		final int thumbLeft = switchInnerLeft - tempRect.left
				+ (int) (thumbPosition + 0.5f);
		final int thumbRight = switchInnerLeft + (int) (thumbPosition + 0.5f)
				+ thumbWidth + tempRect.right;
		thumbDrawable.setBounds(thumbLeft, switchTop, thumbRight, switchBottom);
		thumbDrawable.draw(canvas);

		if (textColors != null) {
			textPaint.setColor(textColors.getColorForState(getDrawableState(),
					textColors.getDefaultColor()));
		}
		textPaint.drawableState = getDrawableState();

		Layout switchText = isThumbPastMiddle() ? checkedLayout
				: uncheckedLayout;
		if (switchText != null) {
			// Centers the label on the thumb horizontally and in the track's inner area
			// vertically; integer halving rounds down.
			canvas.translate((thumbLeft + thumbRight) / 2
					- switchText.getWidth() / 2, (switchInnerTop + switchInnerBottom) / 2
					- switchText.getHeight() / 2);
			switchText.draw(canvas);
		}
		// Undoes the clip and the label translation saved before the thumb was drawn.
		canvas.restore();
	}

	/**
	 * Reserves switchWidth on the right so the button's text does not run under the switch, plus
	 * thumbTextPadding when there is text.
	 */
	@Override
	public int getCompoundPaddingRight() {
		int padding = super.getCompoundPaddingRight() + switchWidth;
		if (!TextUtils.isEmpty(getText())) {
			padding += thumbTextPadding;
		}
		return padding;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

		int[] myDrawableState = getDrawableState();

		if (thumbDrawable != null) {
			thumbDrawable.setState(myDrawableState);
		}
		if (trackDrawable != null) {
			trackDrawable.setState(myDrawableState);
		}

		invalidate();
	}

	/**
	 * Adds only the current on or off label, without calling the super implementation.
	 */
	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		populateAccessibilityText(event);
		return false;
	}

	/**
	 * Asks for one spare slot so the checked state can be merged in.
	 */
	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	/**
	 * Lets the thumb and the current track invalidate this view when they change.
	 */
	@Override
	protected boolean verifyDrawable(Drawable who) {
		return super.verifyDrawable(who) || who == thumbDrawable
				|| who == trackDrawable;
	}

	/**
	 * Swaps the track before the super call so the state refresh applies to the right drawable,
	 * then moves thumbPosition straight to 0 or the full range without animation.
	 */
	@Override
	public void setChecked(boolean checked) {
		if (hasCheckedAndUncheckedDrawables()) {
			trackDrawable = checked ? checkedTrackDrawable
					: uncheckedTrackDrawable;
			refreshDrawableState();
		}
		super.setChecked(checked);
		thumbPosition = checked ? getThumbScrollRange() : 0;
		invalidate();
	}
}
