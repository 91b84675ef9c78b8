package com.jaldania.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldania.AppTestRunner;
import com.jaldania.application.ApplicationInit;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.R;
import com.jaldania.screen.welfare.WelfareDownloadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.RandomAccessFile;

import standin.server.EarnState;
import standin.server.StandinServer;

/** A download task (welfare.WelfareDownloadActivity): the app's package downloaded, checked, installed, then paid. */
@RunWith(AppTestRunner.class)
public class DownloadTaskTest {
    static final String APP = "com.example.happymatch";

    final EarnUser user = new EarnUser();
    final File apk = new File(ApplicationInit.getJaldaniaSdcardDir(), "." + APP + ".apk");

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    /** Opens the download task's page from its row of the task tab. */
    WelfareDownloadActivity openTask(ListView list) throws Exception {
        EarnUser.tap(list, user.row(list, "游戏 ● 开心消消乐"));
        return (WelfareDownloadActivity) user.next();
    }

    /** Downloads the package again; the task tab, listening to the same download, hands it to the installer. */
    void download(View bottom) throws Exception {
        bottom.performClick();
        user.waitForToast("下载成功");
        assertEquals(Intent.ACTION_VIEW, user.nextIntent().getAction());
    }

    static String button(WelfareDownloadActivity page) {
        return ((TextView) page.findViewById(R.id.textViewDownload)).getText().toString();
    }

    @Test
    public void downloadedAppIsInstalledAndItsInstallPaysCoins() throws Exception {
        user.mainScreen("13800000031");
        String uid = UserProfile.getUid();
        WelfareDownloadActivity page = openTask(user.taskList());
        assertEquals("下载", button(page));

        page.findViewById(R.id.layoutBottom).performClick();
        user.waitForToast("下载成功");
        assertEquals("安装", button(page));
        assertEquals(EarnState.apkMd5(APP), EarnUser.md5(apk));
        ProgressBar progress = (ProgressBar) page.findViewById(R.id.progressbar_download);
        assertEquals(apk.length(), progress.getMax());
        assertEquals(apk.length(), progress.getProgress());

        page.findViewById(R.id.layoutBottom).performClick();
        Intent install = user.nextIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());

        // the installer puts the app on the phone; the system tells the app (service.JaldaniaReceiver)
        user.install(APP);
        user.packageAdded(APP);
        user.driver.waitFor(() -> StandinServer.wincoin(uid) == 2000, 20000);
        assertEquals("安装成功", EarnUser.toast());
        assertEquals("打开", button(page));
    }

    @Test
    public void cancelledChangedOrCutPackagesAreNotInstalled() throws Exception {
        user.mainScreen("13800000032");
        ListView list = user.taskList();
        WelfareDownloadActivity page = openTask(list);
        View bottom = page.findViewById(R.id.layoutBottom);

        bottom.performClick();
        assertEquals("等待下载中...", button(page));
        bottom.performClick();
        assertEquals("下载", button(page));
        user.driver.idle(1000);
        assertFalse(apk.exists());

        // a package changed on the way (same size, other bytes) fails its MD5 and is deleted
        download(bottom);
        RandomAccessFile file = new RandomAccessFile(apk, "rw");
        file.seek(apk.length() - 1);
        int last = file.read();
        file.seek(apk.length() - 1);
        file.write(last ^ 0xff);
        file.close();
        bottom.performClick();
        assertEquals("安装包错误！", EarnUser.toast());
        assertFalse(apk.exists());
        assertEquals("下载", button(page));
        assertNull(shadowOf(user.driver.app).getNextStartedActivity());

        // a package cut short is not taken for the task's package when the page opens again
        download(bottom);
        file = new RandomAccessFile(apk, "rw");
        file.setLength(apk.length() - 1);
        file.close();
        assertEquals("下载", button(openTask(list)));
    }
}
