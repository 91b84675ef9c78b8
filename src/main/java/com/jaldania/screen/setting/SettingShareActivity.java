/*
 * Share-platform binding screen that sets its layout and title and looks up the layoutShare
 * container and a layout inflater.
 */
package com.jaldania.screen.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;

public class SettingShareActivity extends BackTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_share);
		
		setTitle("绑定分享平台");
		
		LinearLayout groupView = (LinearLayout) this.findViewById(R.id.layoutShare);
		
		LayoutInflater inflater = this.getLayoutInflater();
	}
}
