/*
 * Declares an empty package-private class that holds no state and no behavior.
 */
package com.jaldania.screen.lockpattern;

class LockPatternHolder {
}
