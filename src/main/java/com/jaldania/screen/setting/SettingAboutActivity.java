/*
 * About screen that shows the version name and attaches the listeners to the company and version
 * labels. Taps on the company label are counted in clickCount, which CompanyClickListener
 * increments and resets. A long press on the version label makes VersionLongClickListener start an
 * ad request.
 */
package com.jaldania.screen.setting;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jaldania.account.VersionManager;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;

public class SettingAboutActivity extends BackTitleActivity {

    private Context context = this;

    /**
     * Tap counter shared with CompanyClickListener. It starts at 0 and is set back to 0 there
     * after every seventh tap.
     */
    int clickCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        setTitle(R.string.app_about_title);

        // set version
        ((TextView) this.findViewById(R.id.textViewVersion)).setText("版本：" + VersionManager.getInstance().getVersionName());
        findViewById(R.id.textViewVersion).setOnLongClickListener(new VersionLongClickListener(this));

        findViewById(R.id.textViewCompany).setOnLongClickListener(new CompanyLongClickListener(this));
        findViewById(R.id.textViewCompany).setOnClickListener(new CompanyClickListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
