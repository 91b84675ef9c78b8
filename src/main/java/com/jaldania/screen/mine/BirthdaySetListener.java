/*
 * Handles a date picked in the CalendarDialog opened from MineProfileActivity. It stores the date
 * in UserProfile, shows it on the profile screen, stores a value derived from its month and day,
 * and closes the dialog.
 */
package com.jaldania.screen.mine;

import android.view.View;

import com.jaldania.screen.address.CalendarDialog;
import com.jaldania.screen.address.OnDateSetListener;
import com.jaldania.util.DateCalendarUtils;
import com.jaldania.appconfig.UserProfile;

import java.text.SimpleDateFormat;
import java.util.Date;

class BirthdaySetListener implements OnDateSetListener {

	final MineProfileActivity activity;
	final CalendarDialog dialog;

	BirthdaySetListener(MineProfileActivity activity, CalendarDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onDateSet(View view, Date date) {
		UserProfile.setBirthday(date);
		activity.birthdayView.setText(
				new SimpleDateFormat("yyyy-MM-dd").format(date));
		// Date.getMonth counts from zero, so a March date gives 2; the +1 makes it 3 before the
		// month and day go to getConstellation and its result goes to setConstell.
		UserProfile.setConstell(
				DateCalendarUtils.getConstellation(date.getMonth() + 1, date.getDate()));
		dialog.dismiss();
	}

}
