/*
 * Callback contract that adds an integer code to the success flag and message.
 */
package com.jaldania.account;

public interface ResultWithCodeCallback {
    void onResultWithCode(boolean success, int code, String message);
}
