package com.jaldania.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.R;
import com.jaldania.screen.address.CalendarDialog;
import com.jaldania.screen.address.ConfirmDialog;
import com.jaldania.screen.address.GenderDialog;
import com.jaldania.screen.base.NumberPicker;
import com.jaldania.settings.RightMenuTest;
import com.jaldania.slider.SlidingMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import standin.server.StandinServer;

/** The profile pickers of the main screen's left menu: saved when the menu closes, read back at the next login. */
@RunWith(AppTestRunner.class)
public class ProfileMenuTest {

    static final String PHONE = "13800000031";

    final AppDriver driver = new AppDriver();
    MainActivity main;

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    /** Closes the open menu with a tap on the strip of the main screen still in view beside it. */
    void closeMenu() throws Exception {
        SlidingMenu menu = main.getSlidingMenu();
        long t = SystemClock.uptimeMillis();
        float x = menu.getWidth() - 5, y = menu.getHeight() / 2f;
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertFalse(menu.isMenuShowing());
    }

    @Test
    public void genderBirthdayAndNicknameAreSavedWhenTheMenuClosesAndReadBackAtTheNextLogin() throws Exception {
        main = RightMenuTest.openMain(driver);
        driver.becomeMember(PHONE, "secret1");
        String uid = UserProfile.getUid();
        main.findViewById(R.id.iv_left_slider).performClick();
        driver.idle(300);
        assertTrue(main.getSlidingMenu().isMenuShowing());

        main.findViewById(R.id.tv_sender_content).performClick();
        GenderDialog gender = (GenderDialog) ShadowDialog.getLatestDialog();
        gender.findViewById(R.id.rl_sex_male).performClick();
        assertFalse(gender.isShowing());
        assertTrue(AppDriver.viewText(main.findViewById(R.id.tv_sender_content)).contains("男"));

        main.findViewById(R.id.tv_birthday_content).performClick();
        CalendarDialog calendar = (CalendarDialog) ShadowDialog.getLatestDialog();
        NumberPicker year = (NumberPicker) calendar.findViewById(R.id.picker_year);
        AddressBookTest.stepDown(driver, year, 2);
        AddressBookTest.stepDown(driver, (NumberPicker) calendar.findViewById(R.id.picker_month), 4);
        AddressBookTest.stepDown(driver, (NumberPicker) calendar.findViewById(R.id.picker_day), 16);
        final String birthday = year.getValue() + "-05-17";
        calendar.findViewById(R.id.tv_calendar_finish).performClick();
        assertFalse(calendar.isShowing());
        assertTrue(AppDriver.viewText(main.findViewById(R.id.tv_birthday_content)).contains(birthday));

        View nickname = main.findViewById(R.id.tv_nickname_content);
        nickname.findViewById(R.id.tv_floatedit_main_content).performClick();
        EditText edit = (EditText) nickname.findViewById(R.id.ed_floatedit);
        edit.setText("锁屏达人");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        driver.idle(500);
        assertEquals("锁屏达人", ((TextView) main.findViewById(R.id.tv_mine_nickname)).getText().toString());
        final standin.server.Account account = StandinServer.account(uid);
        assertEquals("nothing is sent while the menu is open", null, account.getNickName());
        closeMenu();
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "锁屏达人".equals(account.getNickName());
            }
        }, RightMenuTest.WAIT);
        assertEquals(Integer.valueOf(1), account.getGender());
        assertEquals(birthday, account.getBirthday());

        // Log out (the app closes and forgets the profile), start again and log in from the menu.
        main.findViewById(R.id.tv_logout_content).performClick();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(RightMenuTest.dialogText(confirm).contains("退出登录"));
        confirm.findViewById(R.id.layoutOK).performClick();
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return main.isFinishing();
            }
        }, RightMenuTest.WAIT);
        assertEquals(-1, UserProfile.getGender());
        main = (MainActivity) driver.startApp();
        main.findViewById(R.id.iv_left_slider).performClick();
        driver.idle(300);
        ((EditText) main.findViewById(R.id.editText1)).setText(PHONE);
        ((EditText) main.findViewById(R.id.editText2)).setText("secret1");
        main.findViewById(R.id.editText2).requestFocus();
        shadowOf(main).setCurrentFocus(main.findViewById(R.id.editText2));
        main.findViewById(R.id.buttonOK).performClick();
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "锁屏达人".equals(((TextView) main.findViewById(R.id.tv_mine_nickname)).getText().toString());
            }
        }, RightMenuTest.WAIT);
        assertTrue(AppDriver.viewText(main.findViewById(R.id.tv_sender_content)).contains("男"));
        assertTrue(AppDriver.viewText(main.findViewById(R.id.tv_birthday_content)).contains(birthday));
    }
}
