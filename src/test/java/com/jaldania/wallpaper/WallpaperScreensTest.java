package com.jaldania.wallpaper;

import static com.jaldania.wallpaper.WallpaperUser.box;
import static com.jaldania.wallpaper.WallpaperUser.cells;
import static com.jaldania.wallpaper.WallpaperUser.grid;
import static com.jaldania.wallpaper.WallpaperUser.lastToast;
import static com.jaldania.wallpaper.WallpaperUser.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.R;
import com.jaldania.screen.earn.EarnWallpaperActivity;
import com.jaldania.screen.earn.TaskRecommendActivity;
import com.jaldania.screen.earn.UploadSelectActivity;
import com.jaldania.screen.earn.WallpaperInfoActivity;
import com.jaldania.screen.image.crop.PhotoImageActivity;
import com.jaldania.user.data.Adv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import standin.server.EarnState;
import standin.server.StandinServer;

/** The screens the wallpaper tab and the task tab open: 淘金壁纸, a wallpaper's detail, uploading my wallpaper. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WallpaperScreensTest {
    final WallpaperUser user = new WallpaperUser();
    final AppDriver driver = user.driver;
    MainActivity main;

    /** The phone's gallery: answers the picked picture's file path, as MediaStore does. */
    public static class Gallery extends ContentProvider {
        static String path;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        public String getType(Uri uri) {
            return "image/png";
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    @Test
    public void earningWallpapersOpenFromTheTaskRowAndTakeTheSelectActions() throws Exception {
        main = user.openMain();
        main.findViewById(R.id.tab_rb_task).performClick();
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View list = main.findViewById(R.id.lilv_listview);
                return list != null && WallpaperUser.find(list, android.widget.TextView.class, "赚钱壁纸") != null;
            }
        }, 20000);
        ListView tasks = (ListView) main.findViewById(R.id.lilv_listview);
        for (int i = 0; i < tasks.getChildCount(); i++) {
            if (WallpaperUser.find(tasks.getChildAt(i), android.widget.TextView.class, "赚钱壁纸") != null) {
                tasks.performItemClick(tasks.getChildAt(i), tasks.getFirstVisiblePosition() + i, 0);
            }
        }
        Activity earn = driver.next();
        assertTrue(earn instanceof EarnWallpaperActivity);
        user.waitForCells(earn, EarnState.adIds(2).size());
        assertTrue(AppDriver.visibleText(earn).contains("淘金壁纸"));
        assertEquals(new HashSet<Long>(EarnState.adIds(2)), WallpaperTabTest.shown(earn));

        user.longPress(earn, 0);
        tick(earn, 0);
        tick(earn, 1);
        earn.findViewById(R.id.layoutSel).performClick();
        assertEquals("已应用", lastToast().trim());
        assertTrue(box(earn, 0).isChecked() && box(earn, 1).isChecked() && !box(earn, 2).isChecked());

        Adv stopped = (Adv) grid(earn).getItemAtPosition(0);
        user.longPress(earn, 0);
        tick(earn, 0);
        earn.findViewById(R.id.layoutUnsel).performClick();
        user.confirm("是否要停用选中壁纸？");
        assertFalse(box(earn, 0).isChecked());
        assertTrue(box(earn, 1).isChecked());

        user.longPress(earn, 0);
        tick(earn, 1);
        earn.findViewById(R.id.layoutDel).performClick();
        user.confirm("是否要删除选中壁纸？");
        assertEquals("删除成功！", lastToast().trim());
        assertFalse(box(earn, 1).isChecked());

        // Only the stopped one is left among my wallpapers.
        earn.finish();
        driver.current = main;
        user.openWallpaperTab();
        user.chooseCategory("我的壁纸");
        assertEquals(Collections.singleton(stopped.getId()), WallpaperTabTest.shown(main));
    }

    @Test
    public void detailAppliesDownloadsSwipesSharesAndDeletes() throws Exception {
        main = user.openMain();
        user.openWallpaperTab();
        Adv first = (Adv) grid(main).getItemAtPosition(0);
        WallpaperUser.tap(main, 0);
        final Activity info = driver.next();
        assertTrue(info instanceof WallpaperInfoActivity);
        assertTrue(info.findViewById(R.id.buttonDownload).isEnabled());
        assertFalse(info.findViewById(R.id.buttonDel).isEnabled());

        // Apply on a wallpaper not downloaded yet: downloaded first, then applied.
        info.findViewById(R.id.buttonApply).performClick();
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !info.findViewById(R.id.buttonDownload).isEnabled();
            }
        }, 20000);
        user.skipRegisterPrompt();
        assertEquals("开始使用此壁纸!", lastToast().trim());
        assertTrue(info.findViewById(R.id.buttonDel).isEnabled());
        assertEquals(0.4f, info.findViewById(R.id.buttonApply).getAlpha(), 0.01f);
        info.findViewById(R.id.buttonApply).performClick();
        assertEquals("已取消!", lastToast().trim());
        assertEquals(1f, info.findViewById(R.id.buttonApply).getAlpha(), 0.01f);

        // A swipe to the left shows the next wallpaper of the category, one to the right comes back.
        String award = first.getAward() > 0 ? first.getAward() + "元宝" : null;
        WallpaperUser.fling(info, -300);
        driver.idle(200);
        assertTrue(info.findViewById(R.id.buttonDownload).isEnabled());
        WallpaperUser.fling(info, 300);
        driver.idle(200);
        assertFalse(info.findViewById(R.id.buttonDownload).isEnabled());
        if (award != null) {
            assertTrue(AppDriver.visibleText(info).contains(award));
        }

        info.findViewById(R.id.buttonShare).performClick();
        assertTrue(driver.next() instanceof TaskRecommendActivity);
        driver.current = info;

        info.findViewById(R.id.buttonDel).performClick();
        user.confirm("您真的要删除此锁屏壁纸");
        assertEquals("删除成功！", lastToast().trim());
        assertTrue(info.isFinishing());
        user.chooseCategory("我的壁纸");
        assertEquals(0, cells(main));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myPictureIsCroppedUploadedAndShownAmongMyWallpapers() throws Exception {
        main = user.openMain();
        user.openWallpaperTab();
        main.findViewById(R.id.layoutUpload).performClick();
        Activity select = driver.next();
        assertTrue(select instanceof UploadSelectActivity);
        select.findViewById(R.id.buttonGallery).performClick();
        PhotoImageActivity photo = (PhotoImageActivity) driver.next();
        driver.idle(200);

        // The gallery answers with a picture of the phone.
        ShadowActivity.IntentForResult pick = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File png = new File(driver.app.getCacheDir(), "photo.png");
        BufferedImage picture = new BufferedImage(540, 960, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 960; y++) {
            for (int x = 0; x < 540; x++) {
                picture.setRGB(x, y, y < 480 ? 0x3366CC : 0xCC6633);
            }
        }
        ImageIO.write(picture, "png", png);
        Gallery.path = png.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));

        // Crop, confirm, add the clock, confirm, upload.
        photo.findViewById(R.id.rl_crop_crop).performClick();
        photo.findViewById(R.id.tv_crop_confirm).performClick();
        photo.findViewById(R.id.rl_crop_time).performClick();
        photo.findViewById(R.id.tv_crop_confirm).performClick();
        assertTrue(AppDriver.visibleText(photo).contains("上传图片"));
        photo.findViewById(R.id.tv_crop_confirm).performClick();
        ShadowActivity.IntentForResult share = shadowOf(photo).getNextStartedActivityForResult();
        Activity where = Robolectric.buildActivity(UploadSelectActivity.class, share.intent).setup().get();
        assertTrue(AppDriver.visibleText(where).contains("共享到壁纸"));
        where.findViewById(R.id.buttonCapture).performClick();
        shadowOf(photo).receiveResult(share.intent, shadowOf(where).getResultCode(), null);
        final PhotoImageActivity uploading = photo;
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return uploading.isFinishing();
            }
        }, 30000);
        assertEquals("上传成功！", lastToast().trim());

        // The stand-in lists it among the users' shares; it shows among my wallpapers.
        List<Long> shared = EarnState.adIds(4);
        assertEquals(1, shared.size());
        user.chooseCategory("我的壁纸");
        assertEquals(Collections.singleton(shared.get(0)), WallpaperTabTest.shown(main));
    }
}
