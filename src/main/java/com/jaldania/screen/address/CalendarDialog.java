/*
 * Shows a day/month/year picker dialog seeded from a given Date. onCreate inflates the layout,
 * wires the finish and cancel views to ConfirmDateClickListener and CancelDateClickListener, and
 * fills the pickers with years 1970 to the current year, months 1 to 12 and a day range sized for
 * the starting month and year. YearChangeListener and MonthChangeListener then resize the day
 * range as the user scrolls. The pickers and listener are package-visible so those helpers can
 * read them. setDate and setFinishText touch views, so they work only after onCreate has run.
 */
package com.jaldania.screen.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.widget.TextView;

import com.jaldania.screen.R;
import com.jaldania.screen.base.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class CalendarDialog extends Dialog {

    NumberPicker dayPicker;
    NumberPicker monthPicker;
    NumberPicker yearPicker;
    /**
     * Receives the Date built by ConfirmDateClickListener; while null, confirming reports nothing.
     */
    OnDateSetListener listener;
    private Date initialDate;
    private TextView finishView;
    private TextView cancelView;

    public CalendarDialog(Context context, Date date) {
        super(context, R.style.Holo_NumberPicker);
        initialDate = date;
    }

    public void setOnDateSelectedListener(OnDateSetListener ondatesetlistener) {
        listener = ondatesetlistener;
    }

    public void setFinishText(String s) {
        if (s != null)
            finishView.setText(s);
    }

    public void setDate(Date date) {
        // Calendar months run 0 to 11 while the month picker runs 1 to 12, hence the +1 below; the
        // day range is not recomputed here.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int i = calendar.get(Calendar.YEAR);
        int j = calendar.get(Calendar.MONTH);
        int k = calendar.get(Calendar.DAY_OF_MONTH);
        yearPicker.setValue(i);
        monthPicker.setValue(1 + j);
        dayPicker.setValue(k);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_calendra);
        finishView = (TextView) findViewById(R.id.tv_calendar_finish);
        finishView.setOnClickListener(new ConfirmDateClickListener(this));
        cancelView = (TextView) findViewById(R.id.tv_calendar_cancel);
        cancelView.setOnClickListener(new CancelDateClickListener(this));
        Calendar calendar = Calendar.getInstance();
        // Year, month and day are read from initialDate before the same calendar is reused for
        // today below.
        calendar.setTime(initialDate);
        int i = calendar.get(Calendar.YEAR);
        int j = calendar.get(Calendar.MONTH);
        int k = calendar.get(Calendar.DAY_OF_MONTH);
        yearPicker = (NumberPicker) findViewById(R.id.picker_year);
        // The calendar is reset to now only to cap the year picker at the current year.
        calendar.setTime(new Date());
        yearPicker.setMaxValue(calendar.get(Calendar.YEAR));
        yearPicker.setMinValue(1970);
        yearPicker.setFocusable(true);
        yearPicker.setFocusableInTouchMode(true);
        yearPicker.setValue(i);
        yearPicker.setOnScrollListener(new YearChangeListener(this));
        monthPicker = (NumberPicker) findViewById(R.id.picker_month);
        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(1);
        monthPicker.setFocusable(true);
        monthPicker.setFocusableInTouchMode(true);
        monthPicker.setValue(1 + j);
        monthPicker.setOnScrollListener(new MonthChangeListener(this));
        dayPicker = (NumberPicker) findViewById(R.id.picker_day);
        // j is the 0-based month here: 0, 2, 4, 6, 7, 9 and 11 are the 31-day months, and 1 is
        // February, which uses the Gregorian leap rule (divisible by 4 but not 100, or by 400), so
        // 2000 gets 29 days and 1900 gets 28.
        if (j == 0 || j == 2 || j == 4 || j == 6 || j == 7 || j == 9 || j == 11) {
            dayPicker.setMaxValue(31);
        } else if (j == 1) {
            if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                dayPicker.setMaxValue(29);
                dayPicker.invalidate();
            } else {
                dayPicker.setMaxValue(28);
                dayPicker.invalidate();
            }
        } else {
            dayPicker.setMaxValue(30);
        }
        dayPicker.setMinValue(1);
        dayPicker.setFocusable(true);
        dayPicker.setFocusableInTouchMode(true);
        dayPicker.setValue(k);
    }

    public void show() {
        super.show();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
        // Stretches the dialog window to the display's full width in pixels, after super.show()
        // has set up the window.
        layoutparams.width = display.getWidth();
        getWindow().setAttributes(layoutparams);
    }
}
