/*
 * Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library), which Maven
 * Central does not serve as a plain jar. A vertical LinearLayout that holds the real scrolling view
 * (getRefreshableView) between a start indicator and an end indicator. A drag down while the view
 * is at its top, or up while it is at its bottom, released past a threshold, starts a refresh and
 * calls the listener; setRefreshing starts one from code; onRefreshComplete ends it. The Mode says
 * which ends may be pulled. Written from this app's calls, with only the members they use.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends of the view may be pulled to start a refresh. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }

        /**
         * Reads a layout value: a name such as "both", "pullFromEnd" or "pull_from_end", or a
         * number whose bit 1 allows the start and bit 2 the end (0 disabled ... 3 both).
         */
        static Mode fromAttribute(String value) {
            try {
                return values()[Integer.decode(value.trim()) & 3];
            } catch (NumberFormatException e) {
                String wanted = value.replace("_", "").toLowerCase();
                for (Mode mode : values()) {
                    if (mode.name().replace("_", "").toLowerCase().equals(wanted)) {
                        return mode;
                    }
                }
                return null;
            }
        }
    }

    /** Called for a refresh from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Called with the end that was pulled: down at the top, or up at the bottom. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int IDLE = 0;
    private static final int PULLING = 1;
    private static final int REFRESHING = 2;

    private final T mRefreshableView;
    private final TextView mStartLabel;
    private final TextView mEndLabel;
    private final int mTouchSlop;
    private final int mRefreshDistance;

    private Mode mMode = Mode.BOTH;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private int mState = IDLE;
    /** The end being pulled or refreshed: true for the start (top), false for the end. */
    private boolean mFromStart;
    private float mInitialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Padding and the layout's view attributes belong to the inner view, built from the same
        // attributes (columns, spacing, dividers...).
        setPadding(0, 0, 0, 0);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = dp(64);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("ptrMode".equals(attrs.getAttributeName(i))) {
                    Mode mode = Mode.fromAttribute(attrs.getAttributeValue(i));
                    if (mode != null) {
                        mMode = mode;
                    }
                }
            }
        }

        mRefreshableView = createRefreshableView(context, attrs);
        // The inner view must not answer to the wrapper's id.
        mRefreshableView.setId(View.NO_ID);
        mStartLabel = createLabel(context);
        mEndLabel = createLabel(context);
        addStartIndicator(mStartLabel);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mEndLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Builds the view that scrolls and is refreshed. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Places the start indicator; by default above the refreshable view. */
    protected void addStartIndicator(View indicator) {
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        if (mode != null && mode != mMode) {
            mMode = mode;
            if (mState == PULLING) {
                resetIndicators();
            }
        }
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /**
     * Starts a refresh from code, as a pull down from the top would, whatever the Mode (the Mode
     * only governs what the user may pull). With showIndicator the start indicator shows while it
     * runs. Does nothing while a refresh is already running.
     */
    public final void setRefreshing(boolean showIndicator) {
        if (mState != REFRESHING) {
            startRefresh(true, showIndicator);
        }
    }

    /** Ends the running refresh and hides the indicators. */
    public final void onRefreshComplete() {
        if (mState == REFRESHING) {
            resetIndicators();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return trackPull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (trackPull(event)) {
            return true;
        }
        // Keep the gesture when nothing below took the down event, so a pull can still start.
        return event.getActionMasked() == MotionEvent.ACTION_DOWN && mState != REFRESHING
                && mMode != Mode.DISABLED;
    }

    /** Follows a drag; returns true while it is a pull that this view owns. */
    private boolean trackPull(MotionEvent event) {
        if (mState == REFRESHING || mMode == Mode.DISABLED) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                if (mState == PULLING) {
                    resetIndicators();
                }
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - mInitialY;
                if (mState != PULLING) {
                    if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPull(true)) {
                        mFromStart = true;
                    } else if (-dy > mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPull(false)) {
                        mFromStart = false;
                    } else {
                        return false;
                    }
                    mState = PULLING;
                }
                float pulled = mFromStart ? dy : -dy;
                TextView label = mFromStart ? mStartLabel : mEndLabel;
                label.setVisibility(VISIBLE);
                if (pulled >= mRefreshDistance) {
                    label.setText(mFromStart ? "松开刷新" : "松开加载更多");
                } else {
                    label.setText(mFromStart ? "下拉刷新" : "上拉加载更多");
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mState != PULLING) {
                    return false;
                }
                float dy = event.getY() - mInitialY;
                float pulled = mFromStart ? dy : -dy;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && pulled >= mRefreshDistance) {
                    startRefresh(mFromStart, true);
                } else {
                    resetIndicators();
                }
                return true;
            }
            default:
                return mState == PULLING;
        }
    }

    /** True when the refreshable view cannot scroll further towards that end. */
    private boolean isReadyForPull(boolean atStart) {
        int direction = atStart ? -1 : 1;
        if (mRefreshableView instanceof AbsListView) {
            return !((AbsListView) mRefreshableView).canScrollList(direction);
        }
        return !mRefreshableView.canScrollVertically(direction);
    }

    private void startRefresh(boolean fromStart, boolean showIndicator) {
        mState = REFRESHING;
        mFromStart = fromStart;
        mStartLabel.setVisibility(GONE);
        mEndLabel.setVisibility(GONE);
        if (showIndicator) {
            TextView label = fromStart ? mStartLabel : mEndLabel;
            label.setText(fromStart ? "正在刷新..." : "正在加载...");
            label.setVisibility(VISIBLE);
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void resetIndicators() {
        mState = IDLE;
        mStartLabel.setVisibility(GONE);
        mEndLabel.setVisibility(GONE);
    }

    private TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setPadding(0, dp(12), 0, dp(12));
        label.setVisibility(GONE);
        return label;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
