package com.jaldania.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.main.MainScreenTest;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.R;
import com.jaldania.screen.funcview.SettingItemView;
import com.jaldania.screen.setting.SettingPasswordActivity;
import com.jaldania.screen.setting.SettingPasswordGustureActivity;
import com.jaldania.screen.setting.SettingPasswordNumberActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandinServer;

/**
 * The lock password chosen from the main screen's right menu: a gesture drawn twice or a number
 * entered twice is stored (a second one that differs is refused); a stored one must be given first.
 */
@RunWith(AppTestRunner.class)
public class PasswordSettingTest {

    final AppDriver driver = new AppDriver();

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    /** Opens the right menu and taps its password entry. */
    static void tapPasswordEntry(MainActivity main) {
        main.findViewById(R.id.tv_right_slider).performClick();
        main.findViewById(R.id.ll_rightslide_passwdsetting).performClick();
    }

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

    static String tip(Activity screen) {
        return ((TextView) screen.findViewById(R.id.textViewTip)).getText().toString();
    }

    /** The text of the last toast (the app's toasts carry it in a custom view); forgets the toasts shown. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        String text = toast == null ? null : ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString();
        ShadowToast.reset();
        return text;
    }

    @Test
    public void gestureIsDrawnTwiceAndASecondThatDiffersIsRefused() throws Exception {
        MainActivity main = MainScreenTest.openMain(driver);
        tapPasswordEntry(main);
        Activity choice = driver.next();
        assertTrue(choice instanceof SettingPasswordActivity);
        assertTrue(row(choice.getWindow().getDecorView(), "无密码").isChecked());
        row(choice.getWindow().getDecorView(), "图形密码").performClick();
        SettingPasswordGustureActivity gesture = (SettingPasswordGustureActivity) driver.next();
        View pattern = gesture.findViewById(R.id.unlockPatternGusture);

        LockScreenTest.drawPattern(pattern, "0125");
        assertEquals("请再次划出图案确认", tip(gesture));
        LockScreenTest.drawPattern(pattern, "0148");
        assertEquals("错误！请重新设定", toast());
        assertNull(PreferenceBase.getGesture());
        assertFalse(gesture.isFinishing());
        LockScreenTest.drawPattern(pattern, "0125");
        assertEquals("设定成功！", toast());
        assertEquals("0125", PreferenceBase.getGesture());
        assertTrue(gesture.isFinishing());
    }

    @Test
    public void numberIsEnteredTwiceAndThenAskedForBeforeAChange() throws Exception {
        PreferenceBase.setGesture("0125");
        MainActivity main = MainScreenTest.openMain(driver);
        tapPasswordEntry(main);
        // A gesture is stored: it is asked for first.
        SettingPasswordGustureActivity check = (SettingPasswordGustureActivity) driver.next();
        LockScreenTest.drawPattern(check.findViewById(R.id.unlockPatternGusture), "0124");
        assertEquals("错误！", toast());
        LockScreenTest.drawPattern(check.findViewById(R.id.unlockPatternGusture), "0125");
        assertTrue(check.isFinishing());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 1, null);
        Activity choice = driver.next();
        assertTrue(choice instanceof SettingPasswordActivity);

        row(choice.getWindow().getDecorView(), "数字密码").performClick();
        SettingPasswordNumberActivity number = (SettingPasswordNumberActivity) driver.next();
        View pad = number.findViewById(R.id.unlockPatternNumber);
        LockScreenTest.typeDigits(pad, "1357");
        assertEquals("请再次键入数字确认", tip(number));
        LockScreenTest.typeDigits(pad, "1358");
        assertEquals("错误！请重新设定", toast());
        assertNull(PreferenceBase.getNumber());
        LockScreenTest.typeDigits(pad, "1357");
        assertEquals("1357", PreferenceBase.getNumber());
        assertTrue(number.isFinishing());
        assertEquals("设定成功！", toast());
        LockScreenTest.typeDigits(pad, "1358");
        assertNull("the keys take no more digits", toast());

        shadowOf(choice).receiveResult(shadowOf(choice).getNextStartedActivityForResult().intent, 1, null);
        assertNull("the gesture gives way to the number", PreferenceBase.getGesture());
    }
}
