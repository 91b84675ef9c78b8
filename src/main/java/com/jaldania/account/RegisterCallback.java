/*
 * Callback contract for a registration outcome and its message.
 */
package com.jaldania.account;

public interface RegisterCallback {
    void onResult(boolean success, String message);
}
