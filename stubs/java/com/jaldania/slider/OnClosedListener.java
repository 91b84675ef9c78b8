/*
 * Stand-in for the sliding-menu library this app carries repackaged as com.jaldania.slider (not
 * served by Maven Central): told when an open side menu has closed and the content shows again.
 */
package com.jaldania.slider;

public interface OnClosedListener {
    void onClosed();
}
