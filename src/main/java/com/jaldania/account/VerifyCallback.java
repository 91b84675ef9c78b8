/*
 * Callback contract for a verification outcome and its message.
 */
package com.jaldania.account;

public interface VerifyCallback {
    void onResult(boolean success, String message);
}
