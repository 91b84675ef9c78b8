package com.jaldania.screen.lockpattern;

import java.util.List;

/**
 * Implements the listener interface for the pattern lock.
 */
public interface PatternListener {
    /**
     * Called when the user starts a new pattern.
     */
    void onPatternStart();

    /**
     * Called when the user completes a pattern.
     *
     * @param pattern The pattern
     */
    void onPatternDetected(List<PatternCell> pattern);

    /**
     * Called when the pattern is cleared.
     */
    void onPatternCleared();

    /**
     * Called when the user extends the pattern currently being drawn by one cell.
     * @param pattern The pattern with newly added cell appended to the end.
     */
    void onPatternCellAdded(List<PatternCell> pattern);
}
