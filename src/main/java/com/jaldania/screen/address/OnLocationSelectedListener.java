/*
 * Callback that receives CityPickerDialog's choice as a "province/city/district" string together
 * with the clicked view.
 */
package com.jaldania.screen.address;

import android.view.View;

public interface OnLocationSelectedListener {

    void onLocationSelected(View view, String s);
}
