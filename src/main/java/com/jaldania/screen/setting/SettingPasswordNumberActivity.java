/*
 * Sets or verifies the four-digit number password. The digit handling lives in
 * NumberPatternListener, which reads and writes this activity's package-visible fields directly. A
 * null stored number selects set mode (mode 2); otherwise mode 1 validates against savedPassword.
 * The indicator starts at index -1.
 */
package com.jaldania.screen.setting;

import android.os.Bundle;

import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.funcview.IndicatorView;
import com.jaldania.screen.lockpattern.NumberLockPatternView;

public class SettingPasswordNumberActivity extends BackTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_password_number);
        setTitleBarColor(this.getResources().getColor(R.color.base_light_gray_color));

        savedPassword = PreferenceBase.getNumber();

        if (savedPassword == null) {

            mode = 2;
            setTitle("设定数字密码");
        } else {

            mode = 1;
            setTitle("验证数字密码");
        }

        indicator = (IndicatorView) findViewById(R.id.indicator);
        indicator.setDotsVisible(true);
        indicator.setIndex(-1);

        numberPatternView = (NumberLockPatternView) findViewById(R.id.unlockPatternNumber);
        numberPatternView.setListener(new NumberPatternListener(this));

    }

    /**
     * Digits typed so far. NumberPatternListener appends to it and empties it after every four
     * digits.
     */
    String mInputContent = "";

    IndicatorView indicator;
    int mode;
    String savedPassword;
    NumberLockPatternView numberPatternView;
    /**
     * True until the first full entry in set mode. NumberPatternListener clears it.
     */
    boolean firstStep = true;

    /**
     * The empty override swallows the back key, as the gesture screen does.
     */
    @Override
    public void onBackPressed() {

        return;
    }
}
