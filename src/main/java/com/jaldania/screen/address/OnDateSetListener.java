/*
 * Callback that receives the date chosen in CalendarDialog together with the clicked view.
 */
package com.jaldania.screen.address;

import android.view.View;

import java.util.Date;

public interface OnDateSetListener {

    void onDateSet(View view, Date date);
}
