package com.jaldania.wallpaper;

import static com.jaldania.wallpaper.WallpaperUser.lastToast;
import static com.jaldania.wallpaper.WallpaperUser.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.EarnState;
import standin.server.StandinServer;

/** How the app's wallpapers follow the server: checks of ended and changed ones, one-key fill, a member's selection. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AdvRefreshTest {
    final WallpaperUser user = new WallpaperUser();
    final AppDriver driver = user.driver;
    MainActivity main;

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    @Test
    public void theScheduledCheckDropsEndedWallpapersAndRefreshesChangedOnes() throws Exception {
        main = user.openMain();
        user.openWallpaperTab();
        user.chooseCategory("淘金壁纸");
        user.waitForCells(main, 4);
        // 夏日饮品 (1006) downloaded, 城市夜景 (1002) downloaded and applied.
        user.longPress(main, 0);
        tick(main, cell(1006L));
        tick(main, cell(1002L));
        main.findViewById(R.id.layoutDownload).performClick();
        waitForToasts(1);
        user.longPress(main, 0);
        tick(main, cell(1002L));
        main.findViewById(R.id.layoutSel).performClick();
        waitForToasts(2);

        // On the server one ends, the other is renamed; the service's daily alarm goes off and the app checks.
        EarnState.withdrawAd(1006L);
        EarnState.renameAd(1002L, "城市夜景·新版");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(driver.app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (alarm.operation != null && "com.jaldania.screen.ACTION_SCHEDULE_TASK_STATE".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                alarm.operation.send();
            }
        }
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !WallpaperTabTest.shown(main).contains(1006L);
            }
        }, 20000);
        assertEquals(new HashSet<Long>(Arrays.asList(1001L, 1002L, 1003L)), WallpaperTabTest.shown(main));

        // Mine keeps the ended one, marked off the shelf; the lock screen shows the new title.
        user.chooseCategory("我的壁纸");
        assertEquals(new HashSet<Long>(Arrays.asList(1002L, 1006L)), WallpaperTabTest.shown(main));
        assertTrue(AppDriver.visibleText(main).contains("已下架"));
        driver.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        driver.idle(300);
        driver.next();
        assertEquals("城市夜景·新版", WallpaperUser.lockScreenTitle());
    }

    @Test
    public void oneKeyFillAndAMembersLoginBringTheServersSelection() throws Exception {
        main = user.openMain();
        main.findViewById(R.id.tab_rb_task).performClick();
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return WallpaperUser.find(main.getWindow().getDecorView(), TextView.class, "一键淘金") != null;
            }
        }, 20000);
        View oneKey = (View) WallpaperUser.find(main.getWindow().getDecorView(), TextView.class, "一键淘金").getParent();
        oneKey.performClick();
        user.skipRegisterPrompt();
        // The server fills up with its best paying 淘金壁纸 ones.
        final String uid = UserProfile.getUid();
        final List<Long> filled = Arrays.asList(1006L, 1001L, 1002L, 1003L);
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return EarnState.selectedAds(uid).equals(filled);
            }
        }, 20000);

        // 夏日饮品 (1006) is also a pushed lock-screen ad, which the app keeps among the pushed ones.
        user.openWallpaperTab();
        user.chooseCategory("我的壁纸");
        assertEquals(new HashSet<Long>(Arrays.asList(1001L, 1002L, 1003L)), WallpaperTabTest.shown(main));
        assertEquals("3张", number());

        // Logging in as a member fetches the account's selection: all four are mine now.
        driver.becomeMember("13800000081", "secret81");
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return WallpaperTabTest.shown(main).size() == 4;
            }
        }, 20000);
        assertEquals(new HashSet<Long>(filled), WallpaperTabTest.shown(main));
        assertEquals("4张", number());
    }

    String number() {
        return ((TextView) main.findViewById(R.id.textViewNumber)).getText().toString();
    }

    int cell(long id) {
        for (int i = 0; i < WallpaperUser.cells(main); i++) {
            if (((com.jaldania.user.data.Adv) WallpaperUser.grid(main).getItemAtPosition(i)).getId() == id) {
                return i;
            }
        }
        throw new AssertionError("not shown: " + id);
    }

    void waitForToasts(final int count) throws Exception {
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() >= count;
            }
        }, 20000);
    }
}
