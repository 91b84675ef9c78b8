package com.jaldania.screen.lockpattern;

/**
 * Listener interface for the number lock.
 */
public interface NumberKeyListener2 {
    /**
     * Called when the user selects a number.
     */
    void onNumberSelected(String number);
}
