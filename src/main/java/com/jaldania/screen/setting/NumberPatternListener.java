/*
 * Handles each digit key of the number-password screen and builds a four-digit entry in the
 * activity's mInputContent field. In mode 1 a full entry is compared with savedPassword. In mode 2
 * the first full entry is kept in savedPassword, and a second entry must match it before
 * PreferenceBase.setNumber stores it. A success sets result 1 and finishes the activity. After any
 * full entry, right or wrong, the buffer and the indicator are reset for the next try.
 */
package com.jaldania.screen.setting;

import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.lockpattern.NumberKeyListener2;
import com.jaldania.util.DebugLog;

class NumberPatternListener implements NumberKeyListener2 {


    NumberPatternListener(SettingPasswordNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNumberSelected(String number) {

        // Key strings are appended, so pressing "1", "2" and "3" gives "123". The length test
        // below counts those characters.
        activity.mInputContent = activity.mInputContent + number;

        DebugLog.verbose("", "pressed a number" + "; mInputContent.length:" + activity.mInputContent.length());

        if (activity.mInputContent.length() == 4) {

            if (activity.mode == 1) { // password validate mode

                // A wrong entry only shows a toast. The reset below lets the user try again right
                // away.
                if (activity.mInputContent.equals(activity.savedPassword)) {

                    ToastUtil.showToast(activity, "成功！", Toast.LENGTH_SHORT);
                    ((TextView)activity.findViewById(R.id.textViewTip)).setText("成功");
                    activity.numberPatternView.setKeysEnabled(false);
                    activity.setResult(1);
                    activity.finish();
                } else {

                    ToastUtil.showToast(activity, "错误！", Toast.LENGTH_SHORT);
                }
            } else if (activity.mode == 2) { // new password mode

                // First full entry in set mode. savedPassword was null until now and takes the
                // entry, and the flag flips so the next four digits go to the confirmation branch.
                if (activity.firstStep) {
                    ((TextView)activity.findViewById(R.id.textViewTip)).setText("请再次键入数字确认");
                    activity.savedPassword = activity.mInputContent;
                    activity.firstStep = false;
                } else {

                    // On a mismatch savedPassword keeps the first entry and firstStep stays false,
                    // so only the confirmation has to be typed again.
                    if (activity.mInputContent.equals(activity.savedPassword)) {

                        ToastUtil.showToast(activity, "设定成功！", Toast.LENGTH_SHORT);
                        PreferenceBase.setNumber(activity.savedPassword);
                        ((TextView)activity.findViewById(R.id.textViewTip)).setText("设定成功");
                        activity.numberPatternView.setKeysEnabled(false);
                        activity.setResult(1);
                        activity.finish();
                    } else {
                        ToastUtil.showToast(activity, "错误！请重新设定", Toast.LENGTH_SHORT);
                    }
                } // end first step
            } // end mode == 2

            // This runs after every full entry. The next digit then starts a fresh four-digit
            // buffer, and the indicator goes back to -1, the same index onCreate sets.
            activity.mInputContent = "";
            activity.indicator.setIndex(-1);
        } else {

            // Entries shorter than four digits move the indicator forward one step per digit.
            activity.indicator.increase();
        }
    }

    final SettingPasswordNumberActivity activity;
}
