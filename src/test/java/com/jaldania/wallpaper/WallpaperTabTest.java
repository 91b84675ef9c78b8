package com.jaldania.wallpaper;

import static com.jaldania.wallpaper.WallpaperUser.box;
import static com.jaldania.wallpaper.WallpaperUser.cells;
import static com.jaldania.wallpaper.WallpaperUser.dialogWith;
import static com.jaldania.wallpaper.WallpaperUser.grid;
import static com.jaldania.wallpaper.WallpaperUser.lastToast;
import static com.jaldania.wallpaper.WallpaperUser.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.R;
import com.jaldania.screen.lockscreen.LockScreenJaldaniaActivity;
import com.jaldania.user.data.Adv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.EarnState;
import standin.server.StandinServer;

/** The wallpaper tab from the app's start: browsing the categories (each row of the menu), select mode and its limit of ten. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WallpaperTabTest {
    final WallpaperUser user = new WallpaperUser();
    final AppDriver driver = user.driver;
    MainActivity main;

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    @Test
    public void categoriesFillTheGridFromTheStandIn() throws Exception {
        main = user.openMain();
        user.openWallpaperTab();
        assertEquals("推荐", title());
        assertEquals(new HashSet<Long>(EarnState.adIds(5)), shown(main));

        user.chooseCategory("淘金壁纸");
        user.waitForCells(main, EarnState.adIds(2).size());
        assertEquals("淘金壁纸", title());
        assertEquals(new HashSet<Long>(EarnState.adIds(2)), shown(main));
        assertTrue(AppDriver.visibleText(main).contains("6元宝"));

        int toasts = ShadowToast.shownToastCount();
        user.pull(main, 500);
        waitForToast(toasts, "已是最新了，您刷的好勤快，哈哈！");
        toasts = ShadowToast.shownToastCount();
        user.pull(main, -500);
        waitForToast(toasts, "到底啦，没有更多了！");

        user.chooseCategory("体育");
        user.waitForCells(main, 6);
        assertEquals(new HashSet<Long>(EarnState.adIds(14)), shown(main));

        user.chooseCategory("我的壁纸");
        assertEquals(0, cells(main));
        assertEquals("0张", text(R.id.textViewNumber));
        assertTrue(main.findViewById(R.id.textViewDownloadTip).isShown());
        assertFalse(main.findViewById(R.id.layoutUpload).isShown());
    }

    @Test
    public void selectModeDownloadsAppliesStopsDeletesAndSyncsForTheLockScreen() throws Exception {
        main = user.openMain();
        user.openWallpaperTab();
        user.chooseCategory("淘金壁纸");
        user.waitForCells(main, 4);
        user.longPress(main, 0);
        assertTrue(main.findViewById(R.id.layoutSelect).isShown());
        Adv kept = item(0);
        Adv dropped = item(1);
        tick(main, 0);
        tick(main, 1);
        main.findViewById(R.id.layoutDownload).performClick();
        waitForToast(0, "下载完成");

        user.chooseCategory("我的壁纸");
        assertEquals(new HashSet<Long>(Arrays.asList(kept.getId(), dropped.getId())), shown(main));
        assertEquals("0张", text(R.id.textViewNumber));
        user.longPress(main, 0);
        tick(main, cell(kept));
        main.findViewById(R.id.layoutSel).performClick();
        waitForToast(1, "已应用");
        assertEquals("1张", text(R.id.textViewNumber));
        assertTrue(box(main, cell(kept)).isChecked());
        assertFalse(box(main, cell(dropped)).isChecked());

        // Leaving the screen pauses the tab, which sends the selection to the server.
        assertEquals(Collections.emptyList(), EarnState.selectedAds(UserProfile.getUid()));
        user.mainController.pause();
        waitForSelection(Collections.singletonList(kept.getId()));
        user.mainController.resume();

        // The screen goes off: the lock screen shows the applied wallpaper.
        driver.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        driver.idle(300);
        Activity lock = driver.next();
        assertTrue(lock instanceof LockScreenJaldaniaActivity);
        assertEquals(kept.getTitle(), WallpaperUser.lockScreenTitle());
        driver.current = main;

        user.longPress(main, 0);
        tick(main, cell(kept));
        main.findViewById(R.id.layoutUnsel).performClick();
        user.confirm("是否要停用选中壁纸？");
        assertEquals("0张", text(R.id.textViewNumber));
        assertFalse(box(main, cell(kept)).isChecked());

        user.longPress(main, 0);
        tick(main, cell(dropped));
        main.findViewById(R.id.layoutDel).performClick();
        user.confirm("是否要删除选中壁纸？");
        assertEquals("删除成功！", lastToast().trim());
        assertEquals(Collections.singleton(kept.getId()), shown(main));

        user.mainController.pause();
        waitForSelection(Collections.<Long>emptyList());
    }

    @Test
    public void applyingStopsAtTenLockScreenWallpapers() throws Exception {
        main = user.openMain();
        user.openWallpaperTab();
        user.chooseCategory("体育");
        user.waitForCells(main, 6);
        user.longPress(main, 0);
        for (int i = 0; i < 6; i++) {
            tick(main, i);
        }
        main.findViewById(R.id.layoutSel).performClick();
        waitForToast(0, "已应用");

        // Six applied and five more picked make eleven: refused, nothing applied.
        user.chooseCategory("美女");
        user.waitForCells(main, 5);
        user.longPress(main, 0);
        for (int i = 0; i < 5; i++) {
            tick(main, i);
        }
        main.findViewById(R.id.layoutSel).performClick();
        user.confirm("您最多可选择应用10张锁屏壁纸");
        user.chooseCategory("我的壁纸");
        assertEquals("6张", text(R.id.textViewNumber));

        // Four more make ten: applied.
        user.chooseCategory("美女");
        user.longPress(main, 0);
        for (int i = 0; i < 4; i++) {
            tick(main, i);
        }
        main.findViewById(R.id.layoutSel).performClick();
        waitForToast(1, "已应用");
        user.chooseCategory("我的壁纸");
        assertEquals("10张", text(R.id.textViewNumber));

        // The detail screen refuses an eleventh too, after downloading it.
        user.chooseCategory("美女");
        WallpaperUser.tap(main, 4);
        Activity info = driver.next();
        info.findViewById(R.id.buttonApply).performClick();
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return dialogWith("您最多可选择应用10张锁屏壁纸") != null;
            }
        }, 20000);
        assertFalse(info.findViewById(R.id.buttonDownload).isEnabled());
        user.chooseCategory("我的壁纸");
        assertEquals("10张", text(R.id.textViewNumber));
        assertEquals(11, cells(main));
    }

    String title() {
        return text(R.id.textViewTitle);
    }

    String text(int id) {
        return ((TextView) main.findViewById(R.id.pull_refresh_grid).getRootView().findViewById(id)).getText().toString();
    }

    Adv item(int cell) {
        return (Adv) grid(main).getItemAtPosition(grid(main).getFirstVisiblePosition() + cell);
    }

    int cell(Adv adv) {
        for (int i = 0; i < cells(main); i++) {
            if (item(i).getId().equals(adv.getId())) {
                return i;
            }
        }
        throw new AssertionError("not shown: " + adv.getId());
    }

    static HashSet<Long> shown(Activity activity) {
        HashSet<Long> ids = new HashSet<Long>();
        for (int i = 0; i < cells(activity); i++) {
            ids.add(((Adv) grid(activity).getItemAtPosition(grid(activity).getFirstVisiblePosition() + i)).getId());
        }
        return ids;
    }

    /** Waits for the toast that follows the first `before` toasts. */
    void waitForToast(final int before, String text) throws Exception {
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() > before;
            }
        }, 20000);
        driver.idle(200);
        assertEquals(text, lastToast().trim());
    }

    void waitForSelection(final List<Long> ids) throws Exception {
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return EarnState.selectedAds(UserProfile.getUid()).equals(new ArrayList<Long>(ids));
            }
        }, 20000);
    }
}
