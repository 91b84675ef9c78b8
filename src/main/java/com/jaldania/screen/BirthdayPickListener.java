/*
 * Applies a date picked in the calendar dialog as the user's birthday. It stores the date in
 * UserProfile, shows it as yyyy-MM-dd in the birthday row, stores the constellation computed from
 * it and closes the dialog.
 */
package com.jaldania.screen;

import android.view.View;

import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.address.CalendarDialog;
import com.jaldania.screen.address.OnDateSetListener;
import com.jaldania.screen.base.StateTitleTextView;
import com.jaldania.util.DateCalendarUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

class BirthdayPickListener implements OnDateSetListener {
    final CalendarDialog dialog;
    final MainActivity activity;

    BirthdayPickListener(MainActivity activity, CalendarDialog calendarDialog) {
        this.activity = activity;
        this.dialog = calendarDialog;
    }

    @Override
    public void onDateSet(View view, Date date) {
        UserProfile.setBirthday(date);
        ((StateTitleTextView) this.activity.findViewById(R.id.tv_birthday_content)).setTitleText(new SimpleDateFormat("yyyy-MM-dd").format(date));
        // Date.getMonth() is zero-based, hence the +1, and getDate() is the day of the month, so
        // 15 March is passed as (3, 15).
        UserProfile.setConstell(DateCalendarUtils.getConstellation(date.getMonth() + 1, date.getDate()));
        this.dialog.dismiss();
    }
}
