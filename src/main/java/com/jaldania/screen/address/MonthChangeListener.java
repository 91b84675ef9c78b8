/*
 * Keeps CalendarDialog's day range in step with the month picker, and acts only on scroll state 0.
 * Each branch sets the new maximum and then invalidates the day picker.
 */
package com.jaldania.screen.address;

import com.jaldania.screen.base.NumberPicker;
import com.jaldania.screen.base.OnPickerScrollListener;

class MonthChangeListener implements OnPickerScrollListener {
    final CalendarDialog dialog;

    MonthChangeListener(CalendarDialog calendardialog) {
        dialog = calendardialog;
    }

    public void onScroll(NumberPicker numberpicker, int i) {
        if (i == 0) {
            int j = numberpicker.getValue();
            // Month values here are 1-based, unlike the 0-based index in CalendarDialog.onCreate,
            // so 1, 3, 5, 7, 8, 10 and 12 are the 31-day months.
            if (j == 1 || j == 3 || j == 5 || j == 7 || j == 8 || j == 10 || j == 12) {
                dialog.dayPicker.setMaxValue(31);
                dialog.dayPicker.invalidate();
            } else if (j == 2) {
                // February takes the year picker's value for the Gregorian rule: divisible by 4
                // but not 100, or by 400, so 2000 gives 29 and 1900 gives 28.
                int k = dialog.yearPicker.getValue();
                if (k % 4 == 0 && k % 100 != 0 || k % 400 == 0) {
                    dialog.dayPicker.setMaxValue(29);
                    dialog.dayPicker.invalidate();
                } else {
                    dialog.dayPicker.setMaxValue(28);
                    dialog.dayPicker.invalidate();
                }
            } else {
                dialog.dayPicker.setMaxValue(30);
                dialog.dayPicker.invalidate();
            }
        }
    }
}
