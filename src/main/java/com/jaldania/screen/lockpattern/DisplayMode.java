package com.jaldania.screen.lockpattern;

/**
 * Represents the current display mode of the pattern lock.
 */
public enum DisplayMode {
    /**
     * The pattern drawn is correct.
     */
    Correct,
    /**
     * The pattern is currently being animated.
     */
    Animate,
    /**
     * The pattern is wrong.
     */
    Wrong
}
