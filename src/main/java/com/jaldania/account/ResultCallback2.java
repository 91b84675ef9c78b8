/*
 * Callback contract carrying a success flag and a message string.
 */
package com.jaldania.account;

public interface ResultCallback2 {
    void onResult(boolean success, String message);
}
