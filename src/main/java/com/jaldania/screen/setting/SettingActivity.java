/*
 * Main settings screen that builds its rows in code under a title row: a lock-screen switch, a
 * password row and a status-bar switch. Both switches start from their stored PreferenceBase
 * values, and their listeners write changes back. onResume reads both stored passwords again each
 * time the screen returns. It labels the password row from them, and PasswordEntryClickListener
 * uses them to pick which check screen to open. A positive result from that check then opens
 * SettingPasswordActivity.
 */
package com.jaldania.screen.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.funcview.SettingItemView;
import com.jaldania.util.DebugLog;

public class SettingActivity extends BackTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle("设置");

        LinearLayout groupView = (LinearLayout) findViewById(R.id.layoutSettingItem);

        View titleView = LayoutInflater.from(this)
				.inflate(R.layout.view_item_setting_title, null);
        ((TextView) titleView.findViewById(R.id.textViewTitle)).setText("常规设置");
        groupView.addView(titleView);

        // deal with switch
        boolean isLockScreenEnabled = PreferenceBase.isLockScreenEnabled();
        SettingItemView item = new SettingItemView(this, 2, "启动锁屏服务", null, 1);
        groupView.addView(item.setSwitch("已开启", "已关闭", isLockScreenEnabled, new LockScreenSwitchListener(this)));

        // deal with password
        passwordItem = new SettingItemView(this, 1, "密码设定", null, 2);
        passwordItem.setOnItemClickListener(new PasswordEntryClickListener(this));
        groupView.addView(passwordItem);

        // deal with lock screen notification
        boolean isSBEnabled = PreferenceBase.isStatusBarEnabled();
        SettingItemView statusBarItem = new SettingItemView(this, 2, "锁屏时的系统通知栏", null, 3);
        groupView.addView(statusBarItem.setSwitch("显示", "隐藏", isSBEnabled, new NotificationSwitchListener(this)));
    }


    /**
     * shows the current password type
     */
    @Override
    protected void onResume() {

        super.onResume();

        gesturePassword = PreferenceBase.getGesture();
        numberPassword = PreferenceBase.getNumber();

        // Gesture is tested before number, so if both are stored the row shows the gesture label.
        // PasswordEntryClickListener uses the same order.
        if (gesturePassword != null) {

            passwordItem.setValue("图形密码");
        } else if (numberPassword != null) {

            passwordItem.setValue("数字密码");
        } else {

            passwordItem.setValue("无密码");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    SettingItemView passwordItem;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.info("", "resultCode：" + resultCode);
        // Both check screens call setResult(1) on success, so any positive code means the current
        // password was verified and the chooser opens next. A cancelled result is 0 and is
        // ignored, and the request code is not checked.
        if (resultCode > 0) {

            startActivity(new Intent(this, SettingPasswordActivity.class));
        }
    }

    /**
     * Stored passwords as read in onResume. Null means that kind is not set.
     */
    String gesturePassword, numberPassword;
}
