/*
 * Shows the donation agreement. Each entry of a string-array resource becomes one paragraph, with
 * a newline after each entry, including the last, and the joined text is set on a single TextView.
 */
package com.jaldania.screen.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;

public class SettingDonateAgreementActivity extends BackTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_donate_agreement);

        setTitle(R.string.app_donate_agreement_title);

        String[] donateAgreement = getResources().getStringArray(R.array.winwho_donate_agreement_string);

        String agreement = "";

        // For entries "A" and "B" the text is "A\nB\n". An empty array leaves an empty string.
        for (String paragraph : donateAgreement) {

            agreement += paragraph + "\n";
        }

        ((TextView) findViewById(R.id.textViewDonateAgreement)).setText(agreement);
    }
}
