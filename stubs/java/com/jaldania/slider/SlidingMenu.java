/*
 * Stand-in for the sliding-menu library this app carries repackaged as com.jaldania.slider (not
 * served by Maven Central). A ViewGroup holding the content, a left (primary) menu and a right
 * (secondary) menu. A menu opens beside the content, which moves aside so that only the behind
 * offset of it stays in view, with a shadow drawn along its edge; a tap on that strip, or
 * showContent, closes the menu and tells the OnClosedListener. Menus open from code; with a touch
 * mode other than 2 (none) a sideways swipe on the content opens them too. Written from this
 * app's calls, with only the members they use.
 */
package com.jaldania.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends ViewGroup {

    /** Modes: the primary menu on the left, on the right, or primary left and secondary right. */
    private static final int MODE_LEFT = 0;
    private static final int MODE_RIGHT = 1;
    private static final int MODE_LEFT_RIGHT = 2;
    /** Touch modes: swipe from the content's edge, swipe anywhere on it, or no swipe. */
    private static final int TOUCH_MARGIN = 0;
    private static final int TOUCH_NONE = 2;

    private static final int SHOWING_CONTENT = 0;
    private static final int SHOWING_MENU = 1;
    private static final int SHOWING_SECONDARY = 2;

    private final FrameLayout mContent;
    private final FrameLayout mMenu;
    private final FrameLayout mSecondaryMenu;
    private final int mTouchSlop;

    private int mMode = MODE_LEFT;
    private int mTouchMode = TOUCH_MARGIN;
    private int mBehindOffset;
    private int mShadowWidth;
    private Drawable mShadow;
    private Drawable mSecondaryShadow;
    private OnClosedListener mClosedListener;

    private int mShowing = SHOWING_CONTENT;
    private float mDownX;
    private float mDownY;
    private boolean mTracking;

    public SlidingMenu(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMenu = new FrameLayout(context);
        mSecondaryMenu = new FrameLayout(context);
        mContent = new FrameLayout(context);
        mMenu.setVisibility(GONE);
        mSecondaryMenu.setVisibility(GONE);
        // Menus first, so the content is drawn above them.
        addView(mMenu);
        addView(mSecondaryMenu);
        addView(mContent);
        setWillNotDraw(false);
    }

    /** The frame that holds the activity's content view. */
    FrameLayout getContentFrame() {
        return mContent;
    }

    /** Replaces the primary (left) menu. */
    void setMenu(View menu) {
        mMenu.removeAllViews();
        mMenu.addView(menu);
    }

    /** The frame that a menu layout is inflated into. */
    FrameLayout getMenuFrame() {
        return mMenu;
    }

    public void setMode(int mode) {
        mMode = mode;
        if (mShowing == SHOWING_SECONDARY && mode != MODE_LEFT_RIGHT) {
            showContent();
        }
        requestLayout();
    }

    public void setTouchMode(int touchMode) {
        mTouchMode = touchMode;
    }

    public void setSecondaryMenu(int layoutId) {
        mSecondaryMenu.removeAllViews();
        inflate(getContext(), layoutId, mSecondaryMenu);
    }

    public void setShadowWidthRes(int resId) {
        mShadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        mShadow = getResources().getDrawable(resId, getContext().getTheme());
        invalidate();
    }

    public void setSecondaryShadowDrawable(int resId) {
        mSecondaryShadow = getResources().getDrawable(resId, getContext().getTheme());
        invalidate();
    }

    /** How much of the content stays in view beside an open menu. */
    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelSize(resId);
        requestLayout();
    }

    public void setMenuListener(OnClosedListener listener) {
        mClosedListener = listener;
    }

    public boolean isMenuShowing() {
        return mShowing != SHOWING_CONTENT;
    }

    /** Opens the primary menu. */
    void showMenu() {
        show(SHOWING_MENU);
    }

    /** Opens the secondary menu; only the two-sided mode has one. */
    void showSecondaryMenu() {
        if (mMode == MODE_LEFT_RIGHT) {
            show(SHOWING_SECONDARY);
        }
    }

    /** Closes an open menu. */
    void showContent() {
        show(SHOWING_CONTENT);
    }

    private void show(int showing) {
        int was = mShowing;
        mShowing = showing;
        mMenu.setVisibility(showing == SHOWING_MENU ? VISIBLE : GONE);
        mSecondaryMenu.setVisibility(showing == SHOWING_SECONDARY ? VISIBLE : GONE);
        placeContent();
        requestLayout();
        invalidate();
        if (was != SHOWING_CONTENT && showing == SHOWING_CONTENT && mClosedListener != null) {
            mClosedListener.onClosed();
        }
    }

    /** True when the open menu is on the left. */
    private boolean menuOnLeft() {
        return mShowing == SHOWING_MENU && mMode != MODE_RIGHT;
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - mBehindOffset);
    }

    private void placeContent() {
        if (mShowing == SHOWING_CONTENT) {
            mContent.setTranslationX(0);
        } else {
            mContent.setTranslationX(menuOnLeft() ? menuWidth() : -menuWidth());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int menuWidth = Math.max(0, width - mBehindOffset);
        int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
        mMenu.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY), exactHeight);
        mSecondaryMenu.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY), exactHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int menuWidth = Math.max(0, width - mBehindOffset);
        mContent.layout(0, 0, width, height);
        if (mMode == MODE_RIGHT) {
            mMenu.layout(width - menuWidth, 0, width, height);
        } else {
            mMenu.layout(0, 0, menuWidth, height);
        }
        mSecondaryMenu.layout(width - menuWidth, 0, width, height);
        placeContent();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mShowing == SHOWING_CONTENT || mShadowWidth <= 0) {
            return;
        }
        int edge = (int) mContent.getTranslationX();
        if (menuOnLeft()) {
            if (mShadow != null) {
                mShadow.setBounds(edge - mShadowWidth, 0, edge, getHeight());
                mShadow.draw(canvas);
            }
        } else {
            Drawable shadow = mShowing == SHOWING_SECONDARY ? mSecondaryShadow : mShadow;
            if (shadow != null) {
                int right = getWidth() + edge;
                shadow.setBounds(right, 0, right + mShadowWidth, getHeight());
                shadow.draw(canvas);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return track(event) || (event.getActionMasked() == MotionEvent.ACTION_DOWN && mTracking);
    }

    /**
     * With a menu open, a touch on the strip of content still in view is taken and closes the
     * menu on release. With the content showing, a sideways swipe opens the menu on the side it
     * comes from (allowed by the touch mode; margin mode needs it to start near an edge).
     */
    private boolean track(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                if (mShowing != SHOWING_CONTENT) {
                    float left = mContent.getTranslationX();
                    mTracking = mDownX >= left && mDownX < left + getWidth();
                    return mTracking;
                }
                mTracking = mTouchMode != TOUCH_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mShowing != SHOWING_CONTENT) {
                    return mTracking;
                }
                if (!mTracking) {
                    return false;
                }
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                if (Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(dy)) {
                    return false;
                }
                mTracking = false;
                int margin = getWidth() / 10;
                boolean fromLeftEdge = mTouchMode != TOUCH_MARGIN || mDownX <= margin;
                boolean fromRightEdge = mTouchMode != TOUCH_MARGIN || mDownX >= getWidth() - margin;
                if (dx > 0 && fromLeftEdge && mMode != MODE_RIGHT) {
                    showMenu();
                    return true;
                }
                if (dx < 0 && fromRightEdge) {
                    if (mMode == MODE_RIGHT) {
                        showMenu();
                        return true;
                    } else if (mMode == MODE_LEFT_RIGHT) {
                        showSecondaryMenu();
                        return true;
                    }
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (mShowing != SHOWING_CONTENT && mTracking) {
                    mTracking = false;
                    showContent();
                    return true;
                }
                mTracking = false;
                return false;
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                return false;
            default:
                return mTracking && mShowing != SHOWING_CONTENT;
        }
    }
}
