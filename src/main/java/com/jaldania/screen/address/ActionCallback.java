/*
 * Callback with no arguments; ConfirmDialog2 runs it after its cancel button closes the dialog.
 */
package com.jaldania.screen.address;

public interface ActionCallback {
    
    public void onAction();
}
