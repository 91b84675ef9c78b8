/*
 * Counts taps on the company label of the about screen and, on every seventh tap, shows a long
 * toast with the CHANNEL_MARKET and CHANNEL_PERSON metadata values. The counter is the activity's
 * clickCount field, so it lasts as long as that activity instance.
 */
package com.jaldania.screen.setting;

import android.view.View;
import android.widget.Toast;

import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.login.SplashActivity;

class CompanyClickListener implements android.view.View.OnClickListener {

    CompanyClickListener(SettingAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.clickCount++;

        // Seven taps take the count from 0 to 7, the first value above 6. The reset below starts
        // the next run of seven.
        if (activity.clickCount > 6) {

            String market = SplashActivity.readMetaData(activity, "CHANNEL_MARKET");
            String person = SplashActivity.readMetaData(activity, "CHANNEL_PERSON");
            ToastUtil.showToast(activity,
                    String.format("Market:%s, Person:%s.", market, person),
                    Toast.LENGTH_LONG);
            activity.clickCount = 0;
        }
    }

    final SettingAboutActivity activity;

}
