/*
 * Builds a Date from the three calendar pickers and hands it to the dialog's listener when the
 * finish view is clicked.
 */
package com.jaldania.screen.address;

import android.view.View;

import java.util.Date;

class ConfirmDateClickListener implements View.OnClickListener {
    final CalendarDialog dialog;

    ConfirmDateClickListener(CalendarDialog calendardialog) {
        dialog = calendardialog;
    }

    public void onClick(View view) {
        dialog.yearPicker.clearFocus();
        dialog.monthPicker.clearFocus();
        dialog.dayPicker.clearFocus();
        int i = dialog.yearPicker.getValue();
        int j = -1 + dialog.monthPicker.getValue();
        int k = dialog.dayPicker.getValue();
        // The deprecated Date constructor takes the year minus 1900 and a 0-based month, so picker
        // values 2000, 3 and 15 become Date(100, 2, 15) at local midnight.
        Date date = new Date(-1900 + i, j, k);
        if (dialog.listener != null)
            dialog.listener.onDateSet(view, date);
    }
}
