package com.jaldania.account;

/**
 * Callback contract for a password reset's outcome and message.
 */
public interface ResetPasswordCallback {
    void onResult(boolean success, String message);
}
