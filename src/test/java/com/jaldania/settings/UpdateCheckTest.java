package com.jaldania.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.R;
import com.jaldania.screen.address.AppDownloadDialog;
import com.jaldania.screen.address.MessageDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

import standin.server.StandinServer;

/** The update check: from the right menu and at start, against the release the stand-in offers. */
@RunWith(AppTestRunner.class)
public class UpdateCheckTest {

    final AppDriver driver = new AppDriver();

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    Dialog waitForDialog(Class<? extends Dialog> type) throws Exception {
        return RightMenuTest.waitForDialog(driver, type);
    }

    @Test
    public void checkFromTheMenuSaysTheInstalledVersionIsTheLatest() throws Exception {
        MainActivity main = RightMenuTest.openMain(driver);
        main.findViewById(R.id.ll_rightslide_checkupdate).performClick();
        Dialog dialog = waitForDialog(MessageDialog.class);
        String text = RightMenuTest.dialogText(dialog);
        assertTrue(text.contains("版本更新") && text.contains("您的版本已经是最新版本！"));
        assertEquals("检查更新", ((TextView) main.findViewById(R.id.tv_rightslide_checkupdate)).getText().toString());
    }

    @Test
    public void newerReleaseIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        StandinServer.setRelease(69, "3.1.0", false, "新增夜间壁纸，修复若干问题。");
        MainActivity main = RightMenuTest.openMain(driver);
        main.findViewById(R.id.ll_rightslide_checkupdate).performClick();
        final Dialog dialog = waitForDialog(AppDownloadDialog.class);
        assertTrue(RightMenuTest.dialogText(dialog).contains("新增夜间壁纸，修复若干问题。"));

        dialog.findViewById(R.id.fl_download).performClick();
        assertFalse(dialog.findViewById(R.id.fl_download).isEnabled());
        final TextView button = (TextView) dialog.findViewById(R.id.tv_download_item);
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "安装".equals(button.getText().toString());
            }
        }, RightMenuTest.WAIT);
        ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.view_download_bg);
        assertTrue(progress.getMax() > 0);
        assertEquals(progress.getMax(), progress.getProgress());
        assertTrue(dialog.findViewById(R.id.fl_download).isEnabled());

        dialog.findViewById(R.id.fl_download).performClick();
        Intent install = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("3.1.0.apk", apk.getName());
        assertEquals(progress.getMax(), apk.length());
        InputStream in = new FileInputStream(apk);
        assertEquals('P', in.read());
        assertEquals('K', in.read());
        in.close();
    }

    @Test
    public void releaseFoundAtOneStartIsOfferedAtTheNextAndAForcedOneClosesTheAppWhenDeclined() throws Exception {
        RightMenuTest.openMain(driver);
        StandinServer.setRelease(70, "3.2.0", true, "重要更新，请立即升级。");
        assertTrue(driver.startApp() instanceof MainActivity);
        driver.idle(2000);

        MainActivity main = (MainActivity) driver.startApp();
        AppDownloadDialog offer = (AppDownloadDialog) waitForDialog(AppDownloadDialog.class);
        assertEquals(main, offer.getAppContext());
        assertTrue(RightMenuTest.dialogText(offer).contains("重要更新，请立即升级。"));
        offer.findViewById(R.id.layoutCancel).performClick();
        assertFalse(offer.isShowing());
        assertTrue(main.isFinishing());
    }
}
