package com.jaldania.screen.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.jaldania.database.ProviceDataBase;
import com.jaldania.screen.R;

import java.util.List;

/**
 * Wheel picker for an int range. Three rows are shown, the middle one is the value. Dragging
 * scrolls the wheel, a fling keeps it turning and it always settles on a row; a tap on the upper
 * or lower row steps by one. In display mode 1 the value is an index into the list given with
 * setItems and the rows show the item names. Scroll-state changes (0 idle, 1 touch scroll, 2
 * fling) go to the scroll listeners; a listener reads getValue once the state is idle.
 */
public class NumberPicker extends LinearLayout {

    /**
     * Scroll-state listener of the older dialogs.
     */
    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChange(NumberPicker view, int scrollState);
    }

    /** Characters the input field accepts when the values are plain numbers. */
    static final char[] acceptedChars = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

    private static final int SELECTOR_WHEEL_ITEM_COUNT = 3;
    private static final int SNAP_SCROLL_DURATION = 300;
    private static final int UNSCALED_TEXT_SIZE_SP = 18;

    /** The input field; both names are used by the helper classes. */
    EditText editor;
    EditText inputText;
    String[] displayedValues;
    int minValue;
    int maxValue;
    int value;
    boolean wrapSelectorWheel = true;
    long repeatDelayMs = 300;
    boolean incrementPressed;
    boolean decrementPressed;
    int incrementAreaTop;
    int decrementAreaBottom;
    int selectedTextTop;
    int bottomSelectedTextTop;
    int itemHeight;
    boolean inputShown;

    private int displayMode;
    private List<ProviceDataBase> items;
    private OnPickerScrollListener scrollListener;
    private OnScrollListener oldScrollListener;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    /** True once the value was stepped by one since the last touch down. */
    private boolean steppedSinceDown;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final Scroller scroller;
    /** True while the scroller snaps the wheel onto a row (or steps it by one). */
    private boolean adjusting;
    private int previousScrollerY;
    private int currentScrollOffset;
    private float downY;
    private float lastY;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minimumFlingVelocity;
    private final int maximumFlingVelocity;

    private final PickerRepeatRunnable repeatRunnable;
    private final PickerRepeater pressedRepeater;
    private final PickerSelection selection;
    private final NumberPickerAccessibilityDelegate accessibilityDelegate;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setOrientation(VERTICAL);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity() / 8;
        scroller = new Scroller(context, null, true);

        editor = new EditText(context);
        editor.setId(R.id.np__numberpicker_input);
        editor.setGravity(Gravity.CENTER);
        editor.setSingleLine(true);
        editor.setBackgroundColor(Color.TRANSPARENT);
        editor.setPadding(0, 0, 0, 0);
        editor.setTextSize(TypedValue.COMPLEX_UNIT_SP, UNSCALED_TEXT_SIZE_SP);
        editor.setTextColor(0xFF333333);
        editor.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editor.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        editor.setFilters(new InputFilter[] { new PickerKeyListener(this) });
        editor.setOnFocusChangeListener(new PickerFocusListener(this));
        editor.setVisibility(View.INVISIBLE);
        inputText = editor;
        addView(editor);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(editor.getTextSize());
        textPaint.setColor(editor.getCurrentTextColor());
        dividerPaint.setColor(0xFFCC3333);
        dividerPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));

        repeatRunnable = new PickerRepeatRunnable(this);
        pressedRepeater = new PickerRepeater(this);
        selection = new PickerSelection(this);
        accessibilityDelegate = new NumberPickerAccessibilityDelegate(this);
        updateInputTextView();
    }

    // ---- values ----

    public int getValue() {
        return value;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setValue(int value) {
        setValueInternal(value);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (this.minValue > value) {
            value = this.minValue;
        }
        if (this.maxValue < this.minValue) {
            this.maxValue = this.minValue;
        }
        currentScrollOffset = 0;
        updateInputTextView();
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (this.maxValue < value) {
            value = this.maxValue;
        }
        if (this.minValue > this.maxValue) {
            this.minValue = this.maxValue;
        }
        currentScrollOffset = 0;
        updateInputTextView();
        invalidate();
    }

    /**
     * Mode 1 shows the names of the items given with setItems; any other mode shows the numbers.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        updateInputTextView();
        invalidate();
    }

    /** Older name of setDisplayMode. */
    public void setDataType(int displayMode) {
        setDisplayMode(displayMode);
    }

    /**
     * The list is kept, not copied: a caller that refills the same list calls this again (and sets
     * the range) to show the new rows.
     */
    public void setItems(List<ProviceDataBase> items) {
        this.items = items;
        updateInputTextView();
        invalidate();
    }

    /** Older name of setItems. */
    public void setDataStrList(List<ProviceDataBase> items) {
        setItems(items);
    }

    public void setOnScrollListener(OnPickerScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.oldScrollListener = listener;
    }

    boolean isWrapping() {
        return wrapSelectorWheel && (maxValue - minValue + 1) > SELECTOR_WHEEL_ITEM_COUNT;
    }

    int wrapIndex(int index) {
        int range = maxValue - minValue + 1;
        if (range <= 0) {
            return minValue;
        }
        return minValue + ((index - minValue) % range + range) % range;
    }

    String formatNumber(int number) {
        if (displayMode == 1 && items != null) {
            if (number >= 0 && number < items.size() && items.get(number) != null) {
                String name = items.get(number).getName();
                return name == null ? "" : name;
            }
            return "";
        }
        return String.valueOf(number);
    }

    private String textFor(int number) {
        if (displayedValues != null && number - minValue >= 0 && number - minValue < displayedValues.length) {
            return displayedValues[number - minValue];
        }
        return formatNumber(number);
    }

    private void setValueInternal(int current) {
        if (isWrapping()) {
            current = wrapIndex(current);
        } else {
            current = Math.max(minValue, Math.min(maxValue, current));
        }
        value = current;
        updateInputTextView();
        invalidate();
    }

    private void updateInputTextView() {
        editor.setText(textFor(value));
    }

    int parseInputValue(String text) {
        if (displayedValues != null) {
            for (int i = 0; i < displayedValues.length; i++) {
                if (displayedValues[i].toLowerCase().startsWith(text.toLowerCase())) {
                    return minValue + i;
                }
            }
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return minValue;
        }
    }

    void validateInputTextView(View view) {
        String text = String.valueOf(((TextView) view).getText());
        if (TextUtils.isEmpty(text)) {
            updateInputTextView();
        } else {
            setValueInternal(parseInputValue(text));
        }
    }

    void selectInputRange(int start, int end) {
        selection.selectionStart = start;
        selection.selectionEnd = end;
        post(selection);
    }

    // ---- stepping and scrolling ----

    /**
     * Steps to the next (true) or previous (false) value, turning the wheel by one row. The scroll
     * listeners see a fling that ends idle.
     */
    void changeValueByOne(boolean increment) {
        steppedSinceDown = true;
        hideInputController();
        if (!isWrapping() && (increment ? value >= maxValue : value <= minValue)) {
            return;
        }
        if (itemHeight <= 0) {
            setValueInternal(increment ? value + 1 : value - 1);
            onScrollStateChange(OnScrollListener.SCROLL_STATE_FLING);
            onScrollStateChange(OnScrollListener.SCROLL_STATE_IDLE);
            return;
        }
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        adjusting = true;
        previousScrollerY = 0;
        onScrollStateChange(OnScrollListener.SCROLL_STATE_FLING);
        scroller.startScroll(0, 0, 0, (increment ? -itemHeight : itemHeight) - currentScrollOffset,
                SNAP_SCROLL_DURATION);
        startScrolling();
    }

    void postChangeValueByOne(boolean increment, long delayMillis) {
        removeCallbacks(repeatRunnable);
        repeatRunnable.setRepeating(increment);
        postDelayed(repeatRunnable, delayMillis);
    }

    /**
     * Moves the wheel by dy pixels (positive shows smaller values); the value changes each time a
     * row passes the middle. Without wrapping the wheel stops at the ends.
     */
    private void scrollWheelBy(int dy) {
        if (itemHeight <= 0) {
            return;
        }
        boolean wrap = isWrapping();
        currentScrollOffset += dy;
        boolean changed = false;
        while (currentScrollOffset > itemHeight / 2) {
            if (!wrap && value <= minValue) {
                break;
            }
            value = wrap ? wrapIndex(value - 1) : value - 1;
            currentScrollOffset -= itemHeight;
            changed = true;
        }
        while (currentScrollOffset < -itemHeight / 2) {
            if (!wrap && value >= maxValue) {
                break;
            }
            value = wrap ? wrapIndex(value + 1) : value + 1;
            currentScrollOffset += itemHeight;
            changed = true;
        }
        if (!wrap && ((value <= minValue && currentScrollOffset > 0)
                || (value >= maxValue && currentScrollOffset < 0))) {
            currentScrollOffset = 0;
        }
        if (changed) {
            updateInputTextView();
        }
        invalidate();
    }

    private void fling(int velocityY) {
        adjusting = false;
        previousScrollerY = 0;
        scroller.fling(0, 0, 0, velocityY, 0, 0, -itemHeight * 1000, itemHeight * 1000);
        onScrollStateChange(OnScrollListener.SCROLL_STATE_FLING);
        startScrolling();
    }

    /** Settles the wheel onto the nearest row, then reports idle. */
    private void ensureScrollWheelAdjusted() {
        if (currentScrollOffset != 0 && itemHeight > 0) {
            adjusting = true;
            previousScrollerY = 0;
            scroller.startScroll(0, 0, 0, -currentScrollOffset, SNAP_SCROLL_DURATION);
            startScrolling();
        } else {
            adjusting = false;
            onScrollStateChange(OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    /**
     * Runs once a frame while the scroller moves the wheel, so the wheel turns even when no
     * frame is drawn.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            stepScroller();
        }
    };

    private void startScrolling() {
        removeCallbacks(scrollStep);
        postOnAnimation(scrollStep);
    }

    private void stepScroller() {
        if (scroller.isFinished()) {
            return;
        }
        scroller.computeScrollOffset();
        int currentY = scroller.getCurrY();
        scrollWheelBy(currentY - previousScrollerY);
        previousScrollerY = currentY;
        if (scroller.isFinished()) {
            if (adjusting) {
                adjusting = false;
                currentScrollOffset = 0;
                invalidate();
                onScrollStateChange(OnScrollListener.SCROLL_STATE_IDLE);
            } else {
                ensureScrollWheelAdjusted();
            }
        } else {
            postOnAnimation(scrollStep);
        }
    }

    private void onScrollStateChange(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        if (scrollListener != null) {
            scrollListener.onScroll(this, state);
        }
        if (oldScrollListener != null) {
            oldScrollListener.onScrollStateChange(this, state);
        }
    }

    // ---- input field ----

    void showInputController() {
        editor.setVisibility(View.VISIBLE);
        editor.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editor, 0);
        }
        invalidate();
    }

    void hideInputController() {
        if (editor.getVisibility() == View.VISIBLE) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive(editor)) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
            editor.setVisibility(View.INVISIBLE);
            inputShown = false;
            invalidate();
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (inputShown || editor.hasFocus()) {
                editor.clearFocus();
                hideInputController();
            }
            downY = lastY = event.getY();
            steppedSinceDown = false;
            removeCallbacks(repeatRunnable);
            if (!scroller.isFinished()) {
                // The moving wheel is caught by the finger: it goes on as a touch scroll.
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                adjusting = false;
                onScrollStateChange(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            } else if (downY < decrementAreaBottom) {
                pressedRepeater.scheduleTap(2);
                postChangeValueByOne(false, ViewConfiguration.getLongPressTimeout());
            } else if (downY > incrementAreaTop) {
                pressedRepeater.scheduleTap(1);
                postChangeValueByOne(true, ViewConfiguration.getLongPressTimeout());
            }
            return true;
        case MotionEvent.ACTION_MOVE:
            float y = event.getY();
            if (scrollState != OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                if (Math.abs(y - downY) > touchSlop) {
                    removeCallbacks(repeatRunnable);
                    pressedRepeater.reset();
                    onScrollStateChange(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                    lastY = y;
                }
            } else {
                scrollWheelBy((int) (y - lastY));
                lastY = y;
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            removeCallbacks(repeatRunnable);
            pressedRepeater.reset();
            velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
            int velocityY = (int) velocityTracker.getYVelocity();
            velocityTracker.recycle();
            velocityTracker = null;
            if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                ensureScrollWheelAdjusted();
            } else if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                if (Math.abs(velocityY) > minimumFlingVelocity) {
                    fling(velocityY);
                } else {
                    ensureScrollWheelAdjusted();
                }
            } else if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                float upY = event.getY();
                if (upY < decrementAreaBottom) {
                    if (!steppedSinceDown) {
                        changeValueByOne(false);
                    }
                    pressedRepeater.startRepeat(2);
                } else if (upY > incrementAreaTop) {
                    if (!steppedSinceDown) {
                        changeValueByOne(true);
                    }
                    pressedRepeater.startRepeat(1);
                } else if (displayMode != 1) {
                    post(new PickerDelayedShowRunnable(this));
                }
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider() {
        return accessibilityDelegate.helper;
    }

    // ---- size and drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rowHeight = (int) (textPaint.getTextSize() * 2);
        int desiredWidth = Math.max(getSuggestedMinimumWidth(), (int) (textPaint.getTextSize() * 5));
        int width = resolveSize(desiredWidth, widthMeasureSpec);
        int height = resolveSize(rowHeight * SELECTOR_WHEEL_ITEM_COUNT, heightMeasureSpec);
        int rowSpec = MeasureSpec.makeMeasureSpec(height / SELECTOR_WHEEL_ITEM_COUNT, MeasureSpec.EXACTLY);
        editor.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), rowSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        itemHeight = height / SELECTOR_WHEEL_ITEM_COUNT;
        selectedTextTop = (height - itemHeight) / 2;
        bottomSelectedTextTop = selectedTextTop + itemHeight;
        decrementAreaBottom = selectedTextTop;
        incrementAreaTop = bottomSelectedTextTop;
        editor.layout(0, selectedTextTop, width, bottomSelectedTextTop);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemHeight <= 0) {
            return;
        }
        float x = getWidth() / 2f;
        float centerY = selectedTextTop + itemHeight / 2f;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        boolean wrap = isWrapping();
        for (int k = -2; k <= 2; k++) {
            if (k == 0 && editor.getVisibility() == View.VISIBLE) {
                continue;
            }
            int number = value + k;
            if (wrap) {
                number = wrapIndex(number);
            } else if (number < minValue || number > maxValue) {
                continue;
            }
            float rowCenter = centerY + k * itemHeight + currentScrollOffset;
            float distance = Math.abs(rowCenter - centerY) / itemHeight;
            textPaint.setAlpha(distance < 0.5f ? 255 : 110);
            if ((k < 0 && decrementPressed) || (k > 0 && incrementPressed)) {
                textPaint.setAlpha(255);
            }
            canvas.drawText(textFor(number), x, rowCenter + baselineShift, textPaint);
        }
        textPaint.setAlpha(255);
        canvas.drawLine(0, selectedTextTop, getWidth(), selectedTextTop, dividerPaint);
        canvas.drawLine(0, bottomSelectedTextTop, getWidth(), bottomSelectedTextTop, dividerPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(repeatRunnable);
        removeCallbacks(selection);
        removeCallbacks(scrollStep);
        pressedRepeater.reset();
    }
}
