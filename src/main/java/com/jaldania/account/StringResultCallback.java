/*
 * Callback carrying a success flag and a string result.
 */
package com.jaldania.account;

public interface StringResultCallback {
    void onStringResult(boolean success, String result);
}
