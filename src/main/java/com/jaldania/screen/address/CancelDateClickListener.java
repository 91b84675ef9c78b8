/*
 * Click handler for the calendar dialog's cancel view; it closes the dialog without notifying the
 * date listener.
 */
package com.jaldania.screen.address;

import android.view.View;

class CancelDateClickListener implements View.OnClickListener {
    final CalendarDialog dialog;

    CancelDateClickListener(CalendarDialog calendardialog) {
        dialog = calendardialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
