/*
 * Stand-in for the Android-PullToRefresh library: l is the short-form refresh listener some
 * callers implement, a() for a pull down from the top and b() for a pull up from the bottom
 * (PullToRefreshBase.setOnRefreshListener(l) takes it).
 */
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface l<V extends View> {
    void a(PullToRefreshBase<V> refreshView);

    void b(PullToRefreshBase<V> refreshView);
}
