/*
 * Receives upgrade outcomes: 0 cancel, 1 update, 2 no update, 3 no confirmed update info.
 */
package com.jaldania.account;

public interface UpgradeChoiceListener {
    public void onChoice(int whatToDo);
}
