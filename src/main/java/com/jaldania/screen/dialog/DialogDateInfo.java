/*
 * Lets the user edit the stored birthday with a DatePicker, starting from AccountInfo's current
 * value and writing the chosen date back on confirm before notifying the listener.
 */
package com.jaldania.screen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.jaldania.data.AccountInfo;
import com.jaldania.screen.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 设置出生日期
 */
public class DialogDateInfo extends Dialog {

	public interface onDateConfirmClick {
		void onSelectConfirmClick(View view);
	}

	private onDateConfirmClick selectCheck;

	public void setOnDateConfirmClick(onDateConfirmClick selectCheck) {
		this.selectCheck = selectCheck;
	}

	private String[] mContentItems;
	private DatePicker mDatePicker;
	private String mTitle;
	private int mYear;
	private int mMonth;
	private int mDay;

	public DialogDateInfo(Context context) {
		super(context, R.style.JaldaNiaDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_date_info);

		// 以当前生日初始化日期
		setInitDate();

		// selectCheck is called without a null check, so setOnDateConfirmClick must run before the
		// user confirms; the dialog stays open unless the listener dismisses it.
		findViewById(R.id.layoutOK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDatePicker.clearFocus();
				mYear = mDatePicker.getYear();
				mMonth = mDatePicker.getMonth();
				mDay = mDatePicker.getDayOfMonth();
				// DatePicker months are already 0-based, so only the year needs the 1900 offset:
				// 1990, month 4, day 8 gives May 8, 1990.
				Date d = new Date(mYear - 1900, mMonth, mDay);
				AccountInfo.setBirthday(d);
				selectCheck.onSelectConfirmClick(v);
			}
		});
		findViewById(R.id.layoutCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Uses findViewById, so it must run after setContentView; the change listener keeps mYear,
	 * mMonth and mDay in step with the picker.
	 */
	public void setInitDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(AccountInfo.getBirthday());
		final int year = calendar.get(Calendar.YEAR);
		final int monthOfYear = calendar.get(Calendar.MONTH);
		final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		mYear = year;
		mMonth = monthOfYear;
		mDay = dayOfMonth;
		mDatePicker = (DatePicker) findViewById(R.id.datePicker);
		mDatePicker.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				mYear = year;
				mMonth = monthOfYear;
				mDay = dayOfMonth;
			}
		});
	}
}
