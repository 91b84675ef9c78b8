/*
 * Callback contract for a password operation's outcome and message.
 */
package com.jaldania.account;

public interface PasswordCallback {
    void onResult(boolean success, String message);
}
