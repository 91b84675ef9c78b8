/*
 * Data-usage statistics screen that only sets its layout and title. Its explicit constructor just
 * calls the superclass constructor.
 */
package com.jaldania.screen.setting;

import android.os.Bundle;

import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;

public class SettingStreamActivity extends BackTitleActivity {

	public SettingStreamActivity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_stream);
		
		setTitle("流量统计");
		
	}
}
