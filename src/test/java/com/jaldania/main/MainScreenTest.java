package com.jaldania.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.appconfig.PrefsHolder;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.NavigationActivity;
import com.jaldania.screen.R;
import com.jaldania.screen.TabHomePage;
import com.jaldania.screen.YongjinPool.TabLiCai;
import com.jaldania.screen.commonwealUnition.TabDonate;
import com.jaldania.screen.earn.EarnWallpaperActivity;
import com.jaldania.screen.earn.TabTaskMoney;
import com.jaldania.screen.earn.TabWallpage;
import com.jaldania.screen.welfare.WelfareActivitiesActivity;
import com.jaldania.settings.RightMenuTest;
import com.jaldania.util.SoundPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.concurrent.Callable;

import standin.server.StandinServer;

/**
 * The main screen reached through the first-run guide, its five tabs, the balance header, the
 * left menu's logout, the right menu's switches, the home tab's task banners and the back key,
 * against the stand-in.
 */
@RunWith(AppTestRunner.class)
public class MainScreenTest {

    final AppDriver driver = new AppDriver();

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    /** Starts the app; on a first run swipes the guide to its last page and taps its start button. */
    public static MainActivity openMain(AppDriver driver) throws Exception {
        Activity screen = driver.startApp();
        if (screen instanceof NavigationActivity) {
            ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
            while (pager.getCurrentItem() < pager.getAdapter().getCount() - 1)
                swipeLeft(driver, pager);
            screen.findViewById(R.id.buttonStart).performClick();
            screen = driver.next();
        }
        return (MainActivity) screen;
    }

    /** A finger drawn from right to left across the view; then a frame is drawn, as the display would. */
    static void swipeLeft(AppDriver driver, View view) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() * 0.9f, y = view.getHeight() / 2f, step = view.getWidth() * 0.08f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * step, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - 10 * step, y, 0));
        driver.idle(600);
        View root = view.getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        driver.idle(200);
    }

    void waitForText(final View view, final String text) throws Exception {
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(((TextView) view).getText().toString());
            }
        }, 20000);
    }

    Activity waitForNext() throws Exception {
        final Activity[] next = new Activity[1];
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return (next[0] = driver.next()) != null;
            }
        }, 20000);
        return next[0];
    }

    /** Whether the home tab's coin sound has played since the app started. */
    static boolean coinSoundPlayed() throws Exception {
        Field pool = SoundPlayer.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(SoundPlayer.getInstance())).wasResourcePlayed(R.raw.yuanbaocount);
    }

    @Test
    public void guideIsSwipedToItsStartButtonWhichOpensTheMainScreen() throws Exception {
        Activity guide = driver.startApp();
        assertTrue(guide instanceof NavigationActivity);
        View start = guide.findViewById(R.id.buttonStart);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        guide.onBackPressed();
        assertFalse("Back does nothing on the guide", guide.isFinishing());
        for (int page = 1; page < 4; page++) {
            assertFalse(start.isShown());
            swipeLeft(driver, pager);
            assertEquals(page, pager.getCurrentItem());
        }
        assertTrue(start.isShown());
        start.performClick();
        assertTrue(guide.isFinishing());
        MainActivity main = (MainActivity) driver.next();
        assertTrue(AppDriver.visibleText(main).contains("我的元宝"));

        assertTrue("the next start skips the guide", driver.startApp() instanceof MainActivity);
    }

    @Test
    public void eachBottomTabShowsItsOwnPage() throws Exception {
        MainActivity main = openMain(driver);
        int[] tabs = { R.id.tab_rb_task, R.id.tab_rb_donate, R.id.tab_rb_home, R.id.tab_rb_wallpaper, R.id.tab_rb_licai };
        Class<?>[] pages = { TabTaskMoney.class, TabDonate.class, TabHomePage.class, TabWallpage.class, TabLiCai.class };
        String[] texts = { "总奖励8元宝", "爱心人数", "我的元宝", "推荐", "钱庄总资产(元宝)" };
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            final String text = texts[i];
            final MainActivity screen = main;
            driver.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return AppDriver.visibleText(screen).contains(text);
                }
            }, 20000);
            for (Fragment page : main.tabs)
                assertEquals(page.getClass().getSimpleName(), pages[i] == page.getClass(), page.isVisible());
            // the left menu holds the wallpaper categories on the wallpaper tab, else the profile
            assertEquals(i == 3, main.findViewById(R.id.slide_wallpaper).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void balanceHeaderShowsTheAccountsCoinsFromTheServer() throws Exception {
        // A phone set to a language that writes decimals with a comma shows the same header.
        Locale.setDefault(Locale.GERMANY);
        Activity guide = driver.startApp();
        StandinServer.setBalance(UserProfile.getUid(), 123456, 2500.0);
        guide.findViewById(R.id.buttonStart).performClick();
        MainActivity main = (MainActivity) driver.next();
        waitForText(main.findViewById(R.id.tv_yuanbao), "125.5");
        assertEquals("人民币   1.25 元", ((TextView) main.findViewById(R.id.tv_rmb_total)).getText().toString());
    }

    @Test
    public void pageTwoInTheIntentOpensTheEarningWallpapers() throws Exception {
        openMain(driver);
        assertNull(shadowOf(driver.app).getNextStartedActivity());
        driver.start(new Intent(driver.app, MainActivity.class).putExtra("page", 2));
        assertTrue(driver.next() instanceof EarnWallpaperActivity);
    }

    @Test
    public void logoutSendsTheEditedProfileAndTheNextStartShowsTheGuestPanel() throws Exception {
        MainActivity main = openMain(driver);
        driver.becomeMember("13800000051", "secret1");
        String uid = UserProfile.getUid();
        main.findViewById(R.id.iv_left_slider).performClick();
        assertFalse(main.findViewById(R.id.layout_login_normal).isShown());
        View nickname = main.findViewById(R.id.tv_nickname_content);
        nickname.findViewById(R.id.tv_floatedit_main_content).performClick();
        EditText edit = (EditText) nickname.findViewById(R.id.ed_floatedit);
        edit.setText("夜猫子");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);

        main.findViewById(R.id.rl_logout_leftside).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutOK).performClick();
        final MainActivity closing = main;
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return closing.isFinishing();
            }
        }, 20000);
        driver.idle(1000);
        assertEquals("夜猫子", StandinServer.account(uid).getNickName());

        main = openMain(driver);
        main.findViewById(R.id.iv_left_slider).performClick();
        assertTrue(main.findViewById(R.id.layout_login_normal).isShown());
        String menu = AppDriver.visibleText(main);
        assertFalse(menu.contains("夜猫子"));
        assertFalse(menu.contains("13800000051"));
    }

    @Test
    public void rightMenuSwitchesAreStoredAndHonoured() throws Exception {
        Activity guide = driver.startApp();
        StandinServer.setBalance(UserProfile.getUid(), 5000, 0);
        guide.findViewById(R.id.buttonStart).performClick();
        MainActivity main = (MainActivity) driver.next();
        main.findViewById(R.id.tv_right_slider).performClick();
        CheckBox lock = (CheckBox) main.findViewById(R.id.checkBoxRightslide_uselockservice);
        CheckBox mute = (CheckBox) main.findViewById(R.id.checkBoxRightslide_usesound);
        assertTrue(lock.isChecked() && !mute.isChecked());
        lock.performClick();
        mute.performClick();
        assertFalse(PreferenceBase.isLockScreenEnabled());
        assertFalse(PrefsHolder.isSoundEnable());

        // The screen going off shows no lock screen now.
        driver.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        driver.idle(300);
        assertNull(shadowOf(driver.app).getNextStartedActivity());

        // The next start shows the stored switches, and the balance counts up on the home tab without its sound.
        main = (MainActivity) driver.startApp();
        driver.idle(2000);
        assertFalse(((CheckBox) main.findViewById(R.id.checkBoxRightslide_uselockservice)).isChecked());
        assertTrue(((CheckBox) main.findViewById(R.id.checkBoxRightslide_usesound)).isChecked());
        assertEquals("5.0", ((TextView) main.findViewById(R.id.tv_yuanbao)).getText().toString());
        assertFalse(coinSoundPlayed());

        main.findViewById(R.id.checkBoxRightslide_usesound).performClick();
        driver.startApp();
        driver.idle(2000);
        assertTrue(coinSoundPlayed());
    }

    @Test
    public void homeBannersShowTheTasksAndATapOpensTheTask() throws Exception {
        MainActivity main = openMain(driver);
        View banner = main.findViewById(R.id.layout_middle_home);
        TextView title = (TextView) banner.findViewById(R.id.tv_homepage_tap_title1);
        waitForText(title, "活动●品牌问卷");
        banner.findViewById(R.id.rl_homepage_tap1).performClick();
        Activity task = waitForNext();
        assertTrue(task instanceof WelfareActivitiesActivity);
        assertTrue(AppDriver.visibleText(task).contains("品牌问卷"));

        // The fifth dot turns to the fifth task, the earning wallpapers.
        driver.current = main;
        ViewPager pager = (ViewPager) banner.findViewById(R.id.viewpager_homepage);
        ((android.view.ViewGroup) banner.findViewById(R.id.ll_homepage_dots)).getChildAt(4).performClick();
        assertEquals("赚钱壁纸", title.getText().toString());
        assertEquals(5, pager.getCurrentItem());
        banner.findViewById(R.id.rl_homepage_tap1).performClick();
        assertTrue(driver.next() instanceof EarnWallpaperActivity);
    }

    @Test
    public void backClosesAnOpenMenuAndOnlyThenOffersToExit() throws Exception {
        MainActivity main = openMain(driver);
        for (int opener : new int[] { R.id.tv_right_slider, R.id.iv_left_slider }) {
            main.findViewById(opener).performClick();
            assertTrue(main.getSlidingMenu().isMenuShowing());
            pressBack(main);
            assertFalse(main.getSlidingMenu().isMenuShowing());
            assertFalse(RightMenuTest.toasts().contains(EXIT_TOAST));
        }
        pressBack(main);
        assertEquals(EXIT_TOAST, RightMenuTest.toast());
        assertFalse(main.isFinishing());
    }

    static final String EXIT_TOAST = "再按一次返回键退出软件";

    /** The back key pressed and released, sent to the activity as the device sends it. */
    void pressBack(Activity activity) throws Exception {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        driver.idle(200);
    }
}
