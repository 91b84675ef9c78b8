package com.jaldania.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.application.ApplicationInit;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.R;
import com.jaldania.screen.webview.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.util.List;

import standin.server.EarnState;
import standin.server.StandinServer;

/** The task tab (earn.TabTaskMoney): the rows of /panning/main, their swipe actions, places given back, installed apps filtered. */
@RunWith(AppTestRunner.class)
public class TaskListTest {
    final EarnUser user = new EarnUser();

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    @Test
    public void taskTabListsTasksWithTheirSwipeActionsAndGivesPlacesBackOnLeaving() throws Exception {
        user.mainScreen("13800000011");
        String uid = UserProfile.getUid();
        ListView list = user.taskList();

        View page = user.row(list, "活动 ● 品牌问卷");
        assertTrue(AppDriver.viewText(page).contains("总奖励8元宝"));
        assertTrue(AppDriver.viewText(user.row(list, "游戏 ● 开心消消乐")).contains("总奖励5元宝"));
        assertEquals("listed tasks hold a place", 0, EarnState.taskProgress(uid, 301));
        assertEquals(0, EarnState.taskProgress(uid, 302));

        // a page task: apply opens the brand's survey page, share its own button
        List<View> buttons = user.swipe(list, user.row(list, "活动 ● 品牌问卷"));
        assertEquals(2, buttons.size());
        assertEquals("申请\n奖励3个元宝\n", AppDriver.viewText(buttons.get(0)));
        assertEquals("分享\n奖励1个元宝\n", AppDriver.viewText(buttons.get(1)));
        buttons.get(0).performClick();
        Intent survey = user.nextIntent();
        assertEquals(WebActivity.class.getName(), survey.getComponent().getClassName());
        assertTrue(survey.getStringExtra("url").endsWith("/earn/page/survey301.html"));
        assertEquals(301L, survey.getLongExtra("id", 0));

        // a download task: its button downloads the app, checks it and hands it to the installer
        buttons = user.swipe(list, user.row(list, "游戏 ● 开心消消乐"));
        assertEquals("下载安装\n", AppDriver.viewText(buttons.get(0)));
        buttons.get(0).performClick();
        user.waitForToast("开心消消乐下载成功");
        Intent install = user.nextIntent();
        File apk = new File(ApplicationInit.getJaldaniaSdcardDir(), ".com.example.happymatch.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertEquals(EarnState.apkMd5("com.example.happymatch"), EarnUser.md5(apk));

        // the money tree shows the tries left and has no button
        View tree = user.row(list, "摇钱树");
        assertTrue(AppDriver.viewText(tree).contains("剩余5次"));
        assertTrue(user.swipe(list, tree).isEmpty());

        // another tab gives back the places of tasks not started (/panning/back)
        ((RadioButton) user.main.findViewById(R.id.tab_rb_wallpaper)).performClick();
        user.driver.waitFor(() -> EarnState.taskProgress(uid, 301) == -1, 20000);
        assertEquals(-1, EarnState.taskProgress(uid, 302));
        assertEquals(-1, EarnState.taskProgress(uid, 306));
    }

    @Test
    public void appsInstalledElsewhereAreNotOfferedAsTasks() throws Exception {
        user.install("com.example.weather");
        user.mainScreen("13800000012");
        String uid = UserProfile.getUid();
        ListView list = user.taskList();

        assertNull(user.row(list, "天气助手"));
        assertNotNull(user.row(list, "开心消消乐"));
        // the app reported the package (/panning/filter): the stand-in took back that task's place
        user.driver.waitFor(() -> EarnState.taskProgress(uid, 303) == -1, 20000);
        assertEquals(0, EarnState.taskProgress(uid, 302));
        assertFalse(AppDriver.viewText(list).contains("天气助手"));
    }
}
