/*
 * Reapplies the leap-year rule to the day range when the year picker reports scroll state 0 while
 * the month picker shows 2. Other months have lengths that do not depend on the year, so they are
 * left alone. For example, 2000 gives 29 days and 1900 gives 28.
 */
package com.jaldania.screen.address;

import com.jaldania.screen.base.NumberPicker;
import com.jaldania.screen.base.OnPickerScrollListener;

class YearChangeListener implements OnPickerScrollListener {
    final CalendarDialog dialog;

    YearChangeListener(CalendarDialog calendardialog) {
        dialog = calendardialog;
    }

    public void onScroll(NumberPicker numberpicker, int i) {
        if (i == 0) {
            int j = numberpicker.getValue();
            if (dialog.monthPicker.getValue() == 2) {
                if (j % 4 == 0 && j % 100 != 0 || j % 400 == 0) {
                    dialog.dayPicker.setMaxValue(29);
                    dialog.dayPicker.invalidate();
                } else {
                    dialog.dayPicker.setMaxValue(28);
                    dialog.dayPicker.invalidate();
                }
            }
        }
    }
}
