/*
 * Stand-in for the Android-PullToRefresh library: h is the short name some callers use for
 * PullToRefreshBase.Mode (h.BOTH).
 */
package com.handmark.pulltorefresh.library;

public final class h {
    public static final PullToRefreshBase.Mode BOTH = PullToRefreshBase.Mode.BOTH;

    private h() {
    }
}
