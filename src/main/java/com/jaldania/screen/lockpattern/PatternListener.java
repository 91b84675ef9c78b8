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
     * Called after onPatternDetected, once the user lifts the finger: the pattern has got its last
     * cell and can be judged.
     * @param pattern The whole pattern, its cells in the order drawn.
     */
    void onPatternCellAdded(List<PatternCell> pattern);
}
