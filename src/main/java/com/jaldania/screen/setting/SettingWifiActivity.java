/*
 * Picture-transfer conditions screen with an upload choice and a download choice, each offered as
 * an "all" button and a Wi-Fi button. Each button gets a listener named after the other button of
 * its pair; for example, the upload-all button gets UncheckUploadWifiListener. All four listeners
 * are built with this activity, whose button fields are package-visible.
 */
package com.jaldania.screen.setting;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;

public class SettingWifiActivity extends BackTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_wifi);

        setTitle("图片传输条件");

        uploadGroup = new RadioGroup(this);
        downloadGroup = new RadioGroup(this);

        uploadAllButton = (RadioButton) findViewById(R.id.radioButtonUploadAll);
        uploadAllButton.setOnCheckedChangeListener(new UncheckUploadWifiListener(this));

        uploadWifiButton = (RadioButton) findViewById(R.id.radioButtonUploadWifi);
        uploadWifiButton.setOnCheckedChangeListener(new UncheckUploadAllListener(this));

        downloadAllButton = (RadioButton) findViewById(R.id.radioButtonDownloadAll);
        downloadAllButton.setOnCheckedChangeListener(new UncheckDownloadWifiListener(this));

        downloadWifiButton = (RadioButton) findViewById(R.id.radioButtonDownloadWifi);
        downloadWifiButton.setOnCheckedChangeListener(new UncheckDownloadAllListener(this));
    }

    private RadioGroup uploadGroup, downloadGroup;

    RadioButton uploadWifiButton, uploadAllButton;
    RadioButton downloadWifiButton, downloadAllButton;
}
