/*
 * Shows a year/month/day picker dialog that starts at a given date and reports the chosen Date to
 * a listener when the finish button is tapped. When scrolling stops, the month and year pickers
 * recompute the day picker's maximum, using the Gregorian leap-year rule for February. The year
 * range runs from 1970 to the current year. The pickers are created in onCreate, so setOKTitle and
 * setShowDate need the dialog to have been created first.
 */
package com.jaldania.screen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldania.screen.R;
import com.jaldania.screen.base.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历
 */
public class DialogCalenda extends Dialog {

	/**
	 * Receives the tapped view and the selected date at local midnight of that day.
	 */
	public interface onDateConfirmClick {
		void onSelectConfirmClick(View view, Date date);
	}

	private onDateConfirmClick selectCheck;

	public void setOnDateConfirmClick(onDateConfirmClick selectCheck) {
		this.selectCheck = selectCheck;
	}

	private Date initDate;
	private NumberPicker yearNp;
	private NumberPicker monthNp;
	private NumberPicker dayNp;
	private TextView Ok;
	private TextView cancel;

	public DialogCalenda(Context context, Date date) {
		super(context, R.style.Holo_NumberPicker);
		this.initDate = date;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_calendra);

		Ok = (TextView) findViewById(R.id.tv_calendar_finish);
		Ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				yearNp.clearFocus();
				monthNp.clearFocus();
				dayNp.clearFocus();
				int year = yearNp.getValue();
				// The pickers show months 1 to 12, while Date takes 0 to 11 and counts years from
				// 1900: picking 2024/3/15 gives new Date(124, 2, 15), which is March 15, 2024.
				int month = monthNp.getValue() - 1;
				int day = dayNp.getValue();
				Date d = new Date(year - 1900, month, day);
				// The finish button does not dismiss the dialog; the listener decides whether to.
				if (selectCheck != null) {
					selectCheck.onSelectConfirmClick(v, d);
				}
			}
		});
		cancel = (TextView) findViewById(R.id.tv_calendar_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		Calendar calendar = Calendar.getInstance();
		// Initial values are read from initDate before the same calendar is reused for today's
		// year below.
		calendar.setTime(initDate);
		final int year = calendar.get(Calendar.YEAR);
		final int monthOfYear = calendar.get(Calendar.MONTH);
		final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

		// 年份控件

		yearNp = (NumberPicker) findViewById(R.id.picker_year);
		calendar.setTime(new Date());
		yearNp.setMaxValue(calendar.get(Calendar.YEAR));
		yearNp.setMinValue(1970);
		yearNp.setFocusable(true);
		yearNp.setFocusableInTouchMode(true);
		yearNp.setValue(year);
		yearNp.setOnScrollListener(new NumberPicker.OnScrollListener() {
			@Override
			public void onScrollStateChange(NumberPicker view, int scrollState) {
				// 当滑动停止的时候计算天数
				if (scrollState == 0) {
					// Only February depends on the year: 2000 and 2024 give 29 days, while 1900
					// and 2023 give 28. Other months keep their current maximum.
					int year = view.getValue();
					if (monthNp.getValue() == 2) {
						if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
							dayNp.setMaxValue(29);
							dayNp.invalidate();

						}
						else {
							dayNp.setMaxValue(28);
							dayNp.invalidate();

						}
					}

				}
			}
		});

		// 月份控件
		monthNp = (NumberPicker) findViewById(R.id.picker_month);
		monthNp.setMaxValue(12);
		monthNp.setMinValue(1);
		monthNp.setFocusable(true);
		monthNp.setFocusableInTouchMode(true);
		monthNp.setValue(monthOfYear + 1);
		monthNp.setOnScrollListener(new NumberPicker.OnScrollListener() {
			@Override
			public void onScrollStateChange(NumberPicker view, int scrollState) {
				// 当滑动停止的时候计算天数
				if (scrollState == 0) {
					int month = view.getValue();
					// 31 days for January, March, May, July, August, October and December, 30 for
					// the other months except February, and February follows the year picker's
					// value.
					if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
						dayNp.setMaxValue(31);
						dayNp.invalidate();

					}
					else {
						if (month == 2) {
							int year = yearNp.getValue();
							if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
								dayNp.setMaxValue(29);
								dayNp.invalidate();

							}
							else {
								dayNp.setMaxValue(28);
								dayNp.invalidate();

							}
						}
						else {
							dayNp.setMaxValue(30);
							dayNp.invalidate();
						}
					}
				}
			}
		});

		// 日控件
		dayNp = (NumberPicker) findViewById(R.id.picker_day);

		// Same table as the month listener but with Calendar's 0-based months, so 1 means February
		// here.
		if (monthOfYear == 0 || monthOfYear == 2 || monthOfYear == 4 || monthOfYear == 6 || monthOfYear == 7 || monthOfYear == 9 || monthOfYear == 11) {
			dayNp.setMaxValue(31);
		}
		else if (monthOfYear == 1) {
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				dayNp.setMaxValue(29);
				dayNp.invalidate();

			}
			else {
				dayNp.setMaxValue(28);
				dayNp.invalidate();

			}
		}
		else {
			dayNp.setMaxValue(30);
		}

		// The value is set after both bounds so it falls within the range for the initial month.
		dayNp.setMinValue(1);
		dayNp.setFocusable(true);
		dayNp.setFocusableInTouchMode(true);
		dayNp.setValue(dayOfMonth);
	}

	/**
	 * Ok is assigned in onCreate, so this only works after the dialog has been created.
	 */
	public void setOKTitle(String OkTitle) {
		if (OkTitle != null) {
			Ok.setText(OkTitle);
		}
	}

	@Override
	public void show() {
		super.show();
		WindowManager windowManager = getWindow().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		getWindow().setAttributes(lp);
	}

	/**
	 * Moves the pickers without recomputing the day maximum, so the day limit stays as the month
	 * listener or onCreate last set it.
	 */
	public void setShowDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		final int year = calendar.get(Calendar.YEAR);
		final int monthOfYear = calendar.get(Calendar.MONTH);
		final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		yearNp.setValue(year);
		monthNp.setValue(monthOfYear + 1);
		dayNp.setValue(dayOfMonth);

	}

}
