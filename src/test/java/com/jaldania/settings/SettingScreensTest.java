package com.jaldania.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.data.SettingLocal;
import com.jaldania.screen.R;
import com.jaldania.screen.funcview.SettingItemView;
import com.jaldania.screen.setting.SettingActivity;
import com.jaldania.screen.setting.SettingNotiActivity;
import com.jaldania.screen.setting.SettingNotifyActivity;
import com.jaldania.screen.setting.SettingPasswordActivity;
import com.jaldania.screen.setting.SettingPasswordGustureActivity;
import com.jaldania.screen.setting.SettingScreenLockActivity;
import com.jaldania.screen.setting.SettingShareActivity;
import com.jaldania.screen.setting.SettingStreamActivity;
import com.jaldania.screen.setting.SettingWifiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

/** The settings screens nothing in the live app opens, started by intent as Android would. */
@RunWith(AppTestRunner.class)
public class SettingScreensTest {

    final AppDriver driver = new AppDriver();

    Activity open(Class<? extends Activity> screen) throws Exception {
        return driver.start(new Intent(driver.app, screen));
    }

    /** The row of a settings list whose header reads `header`. */
    static SettingItemView row(View view, String header) {
        if (view instanceof SettingItemView
                && header.equals(((TextView) view.findViewById(R.id.textViewHeader)).getText().toString()))
            return (SettingItemView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SettingItemView found = row(((ViewGroup) view).getChildAt(i), header);
                if (found != null)
                    return found;
            }
        return null;
    }

    static CheckBox switchOf(Activity activity, String header) {
        return (CheckBox) row(activity.getWindow().getDecorView(), header).findViewById(R.id.checkBox1);
    }

    @Test
    public void settingsSwitchTheLockServiceAndStatusBarAndOpenThePasswordChoice() throws Exception {
        Activity settings = open(SettingActivity.class);
        assertTrue(PreferenceBase.isLockScreenEnabled());
        CheckBox lock = switchOf(settings, "启动锁屏服务");
        assertTrue(lock.isChecked());
        lock.performClick();
        assertFalse(PreferenceBase.isLockScreenEnabled());
        switchOf(settings, "锁屏时的系统通知栏").performClick();
        assertFalse(PreferenceBase.isStatusBarEnabled());

        SettingItemView password = row(settings.getWindow().getDecorView(), "密码设定");
        assertEquals("无密码", ((TextView) password.findViewById(R.id.textViewSummary)).getText().toString());
        password.performClick();
        assertTrue(driver.next() instanceof SettingPasswordActivity);

        // A stored gesture must be drawn first; the choice opens only after it is verified.
        PreferenceBase.setGesture("0,1,2,5");
        settings = open(SettingActivity.class);
        password = row(settings.getWindow().getDecorView(), "密码设定");
        assertEquals("图形密码", ((TextView) password.findViewById(R.id.textViewSummary)).getText().toString());
        password.performClick();
        assertEquals(SettingPasswordGustureActivity.class.getName(),
                Shadows.shadowOf(settings).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Shadows.shadowOf(settings).receiveResult(new Intent(settings, SettingPasswordGustureActivity.class), 1, null);
        assertTrue(driver.next() instanceof SettingPasswordActivity);
    }

    @Test
    public void olderSettingScreensStartAndKeepTheirChoices() throws Exception {
        Activity lockScreen = open(SettingScreenLockActivity.class);
        assertTrue(AppDriver.visibleText(lockScreen).contains("锁屏设置"));
        switchOf(lockScreen, "使用财神意趣").performClick();
        assertFalse(SettingLocal.getLockScreenEnable());
        assertFalse("the same switch as the settings screen's", PreferenceBase.isLockScreenEnabled());

        Activity notify = open(SettingNotifyActivity.class);
        switchOf(notify, "钱庄消息").performClick();
        assertFalse(SettingLocal.getNotifyMoneyEnable());
        notify = open(SettingNotifyActivity.class);
        assertFalse(switchOf(notify, "钱庄消息").isChecked());
        assertTrue(switchOf(notify, "淘金消息").isChecked());

        Activity wifi = open(SettingWifiActivity.class);
        RadioButton uploadAll = (RadioButton) wifi.findViewById(R.id.radioButtonUploadAll);
        RadioButton uploadWifi = (RadioButton) wifi.findViewById(R.id.radioButtonUploadWifi);
        uploadAll.performClick();
        uploadWifi.performClick();
        assertTrue(uploadWifi.isChecked());
        assertFalse(uploadAll.isChecked());
        RadioButton downloadAll = (RadioButton) wifi.findViewById(R.id.radioButtonDownloadAll);
        RadioButton downloadWifi = (RadioButton) wifi.findViewById(R.id.radioButtonDownloadWifi);
        downloadWifi.performClick();
        downloadAll.performClick();
        assertTrue(downloadAll.isChecked() && !downloadWifi.isChecked());

        assertTrue(AppDriver.visibleText(open(SettingNotiActivity.class)).contains("消息推送"));
        assertTrue(AppDriver.visibleText(open(SettingStreamActivity.class)).contains("流量统计"));
        Activity share = open(SettingShareActivity.class);
        assertTrue(AppDriver.visibleText(share).contains("绑定分享平台"));
        assertTrue(share.findViewById(R.id.layoutShare) != null);
    }
}
