/*
 * Push-notification settings screen that only sets its layout and title. Its constructor just
 * calls the superclass constructor.
 */
package com.jaldania.screen.setting;

import android.os.Bundle;

import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;

public class SettingNotiActivity extends BackTitleActivity {

	public SettingNotiActivity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_noti);
		
		setTitle("消息推送");
	}
}
