/*
 * Radio-group change hook with an empty body, so calling it has no effect.
 */
package com.jaldania.screen;

import android.widget.RadioGroup;

class RadioGroupListener {
    RadioGroupListener() {
    }

    public void onRadioGroupChanged(RadioGroup radioGroup, int currentCheck, int lastCheck) {
    }
}
