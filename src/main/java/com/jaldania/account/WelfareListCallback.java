/*
 * Receives whether the welfare list refreshed, with a message to show.
 */
package com.jaldania.account;

public interface WelfareListCallback {
    public void onWelfareList(boolean successful, String msg);
}
