/*
 * Enables the feedback send button at full opacity whenever the field holds any text, and disables
 * it at 30% opacity when it is empty. Only afterTextChanged does any work.
 */
package com.jaldania.screen.address;

import android.text.Editable;
import android.text.TextWatcher;

class SendButtonTextWatcher implements TextWatcher {
    final FeedbackDialog dialog;

    SendButtonTextWatcher(FeedbackDialog feedbackdialog) {
        dialog = feedbackdialog;
    }

    public void afterTextChanged(Editable editable) {
        // Any character counts, so a field holding only spaces still enables sending.
        if (!editable.toString().isEmpty()) {
            dialog.sendButton.setEnabled(true);
            dialog.sendButton.setAlpha(1.0F);
        } else {
            dialog.sendButton.setEnabled(false);
            dialog.sendButton.setAlpha(0.3F);
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
