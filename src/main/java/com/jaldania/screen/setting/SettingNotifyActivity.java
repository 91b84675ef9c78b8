/*
 * Builds a settings screen of four on/off rows stacked in the layoutSettingItem container after a
 * leading SettingItemView built from only a context and a number. Each row starts from the value
 * SettingLocal holds when onCreate runs and writes back to SettingLocal as soon as its switch
 * changes, so there is no separate save step.
 */
package com.jaldania.screen.setting;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.jaldania.data.SettingLocal;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.funcview.SettingItemView;

public class SettingNotifyActivity extends BackTitleActivity {
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_setting);

		setTitle("消息设置");
		final LinearLayout layout = (LinearLayout) findViewById(R.id.layoutSettingItem);

		layout.addView(new SettingItemView(this, 16));
		layout.addView(new SettingItemView(this, 2,
				"淘金消息", 1).setSwitch("已开启", "已关闭",
				SettingLocal.getNotifyTaojinEnable(),
				new SettingItemView.onCheckedChangeListener() {

					@Override
					public void onChange(boolean checked) {
						// Each change is persisted at once. The starting state is read only once
						// in onCreate, so a change made elsewhere while this screen is open shows
						// only after the screen is recreated.
						SettingLocal.setNotifyTaojinEnable(checked);
					}
				}));

		layout.addView(new SettingItemView(this, 2,
				"钱庄消息", 2).setSwitch("已开启", "已关闭",
				SettingLocal.getNotifyMoneyEnable(),
				new SettingItemView.onCheckedChangeListener() {

					@Override
					public void onChange(boolean checked) {
						SettingLocal.setNotifyMoneyEnable(checked);
					}
				}));

		layout.addView(new SettingItemView(this, 2,
				"乐善好施消息", 2).setSwitch("已开启", "已关闭",
				SettingLocal.getNotifyLeshanhaoshiEnable(),
				new SettingItemView.onCheckedChangeListener() {

					@Override
					public void onChange(boolean checked) {
						SettingLocal.setNotifyLeshanhaoshiEnable(checked);
					}
				}));

		layout.addView(new SettingItemView(this, 2,
				"群组消息", 3).setSwitch("已开启", "已关闭",
				SettingLocal.getNotifyQunzuEnable(),
				new SettingItemView.onCheckedChangeListener() {

					@Override
					public void onChange(boolean checked) {
						SettingLocal.setNotifyQunzuEnable(checked);
					}
				}));
	}
}
