package com.jaldania.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.account.LuckyPackageManager;
import com.jaldania.account.LuckyTryCallback;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.application.JaldaniaWeiboActivity;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.R;
import com.jaldania.screen.earn.TaskRecommendActivity;
import com.jaldania.screen.wxapi.WXEntryActivity;
import com.jaldania.user.action.param.AdvLuckyTryReply;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.StandInWeiboShareAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Random;
import java.util.concurrent.Callable;

import standin.server.EarnState;
import standin.server.StandinServer;

/** Sharing the app through WeChat, QQ and Weibo (the SDK stand-ins), and the award a share packet gives. */
@RunWith(AppTestRunner.class)
public class ShareTest {

    final AppDriver driver = new AppDriver();
    MainActivity main;

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(driver.app.getPackageManager()).installPackage(info);
    }

    /**
     * The guest shakes the lucky tree (the app's own call) `count` times and gets a packet of cpaType
     * `cpaType` each time: the stand-in's draws are seeded so (20% find nothing, else a packet by its
     * catalogue weight; for a guest the units 0-12 are types 2,2,2,2,2,1,1,0,0,3,4,5,6).
     */
    static void shakePackets(AppDriver driver, int count, int cpaType) throws Exception {
        int unit = java.util.Arrays.asList(2, 2, 2, 2, 2, 1, 1, 0, 0, 3, 4, 5, 6).indexOf(cpaType);
        long seed = 0;
        while (!draws(new Random(seed), count, unit))
            seed++;
        EarnState.setRandomSeed(seed);
        for (int i = 0; i < count; i++) {
            final AdvLuckyTryReply[] got = new AdvLuckyTryReply[1];
            LuckyPackageManager.getInstance().tryLucky(new LuckyTryCallback() {
                public void onTryResult(boolean result, int errorCode, String errorString, AdvLuckyTryReply reply) {
                    got[0] = reply;
                }
            });
            driver.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return got[0] != null;
                }
            }, RightMenuTest.WAIT);
            assertEquals(Integer.valueOf(cpaType), got[0].getCpaType());
        }
    }

    private static boolean draws(Random random, int count, int unit) {
        for (int i = 0; i < count; i++)
            if (random.nextDouble() < 0.2 || random.nextInt(13) != unit)
                return false;
        return true;
    }

    void waitForPackets(final String uid, final int left) throws Exception {
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return EarnState.luckyPackets(uid).size() == left;
            }
        }, RightMenuTest.WAIT);
    }

    @Test
    public void weChatShareFromTheMenuReachesWeChatAndItsAnswerClaimsTheSharePacket() throws Exception {
        main = RightMenuTest.openMain(driver);
        String uid = UserProfile.getUid();
        shakePackets(driver, 1, 5);
        long before = StandinServer.wincoin(uid);
        main.findViewById(R.id.ll_rightslide_share).performClick();
        Activity share = driver.next();
        assertTrue(share instanceof TaskRecommendActivity);

        share.findViewById(R.id.iv_share_weixin).performClick();
        assertEquals("您未安装微信或您的微信版本太低", RightMenuTest.toast());
        assertNull(StandInWXAPI.lastSentRequest());

        install(StandInWXAPI.WECHAT_PACKAGE);
        share.findViewById(R.id.iv_share_weixinquan).performClick();
        SendMessageToWX.Req sent = (SendMessageToWX.Req) StandInWXAPI.lastSentRequest();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.scene);
        share.findViewById(R.id.iv_share_weixin).performClick();
        sent = (SendMessageToWX.Req) StandInWXAPI.lastSentRequest();
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.scene);
        assertEquals("https://server.example:8008/appserver/app/invite", sent.message.mediaObject.webpageUrl);
        assertEquals("邀请你一起赚金币", sent.message.title);

        // WeChat answers by starting the app's WXEntryActivity.
        Activity entry = driver.start(new Intent(driver.app, WXEntryActivity.class)
                .putExtra(StandInWXAPI.EXTRA_ERR_CODE, 0).putExtra(StandInWXAPI.EXTRA_TRANSACTION, sent.transaction));
        assertTrue(entry.isFinishing());
        assertTrue(RightMenuTest.toasts().contains("发送成功"));
        waitForPackets(uid, 0);
        assertEquals(before + 5000, StandinServer.wincoin(uid));
        RightMenuTest.waitForToast(driver, "福袋完成，获得5元宝奖励！");
    }

    @Test
    public void qqAndWeiboSharesOfASharePacketComeBackThroughTheAppAndClaimIt() throws Exception {
        main = RightMenuTest.openMain(driver);
        String uid = UserProfile.getUid();
        shakePackets(driver, 2, 5);
        long before = StandinServer.wincoin(uid);

        // Opening the packet opens the share page, as the packet's button does.
        LuckyPackageManager.getInstance().openPackage(LuckyPackageManager.getInstance().getPackages().get(0), main);
        Activity share = driver.next();
        share.findViewById(R.id.iv_share_qqzone).performClick();
        assertEquals("QQ未安装或不能正常启动", RightMenuTest.toast());
        install(com.tencent.connect.c.a.QQ_PACKAGE);
        share.findViewById(R.id.iv_share_qqzone).performClick();
        Bundle shared = com.tencent.connect.c.a.lastShared();
        assertEquals("https://server.example:8008/appserver/app/invite", shared.getString("targetUrl"));
        waitForPackets(uid, 1);
        assertEquals(before + 5000, StandinServer.wincoin(uid));
        assertTrue("the page closes after the share", share.isFinishing());

        LuckyPackageManager.getInstance().openPackage(LuckyPackageManager.getInstance().getPackages().get(0), main);
        share = driver.next();
        share.findViewById(R.id.iv_share_weibo).performClick();
        Intent toWeibo = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(JaldaniaWeiboActivity.class.getName(), toWeibo.getComponent().getClassName());
        ActivityController<JaldaniaWeiboActivity> weibo = Robolectric.buildActivity(JaldaniaWeiboActivity.class, toWeibo).setup();
        assertEquals("未安装微博客户端", RightMenuTest.toast());
        assertTrue(weibo.get().isFinishing());

        install(StandInWeiboShareAPI.WEIBO_PACKAGE);
        share.findViewById(R.id.iv_share_weibo).performClick();
        weibo = Robolectric.buildActivity(JaldaniaWeiboActivity.class, shadowOf(driver.app).getNextStartedActivity()).setup();
        SendMultiMessageToWeiboRequest request = StandInWeiboShareAPI.lastSentRequest();
        assertTrue(request.multiMessage.textObject.text.contains("https://server.example:8008/appserver/app/invite"));
        // The Weibo client answers with a new intent to the sending screen.
        weibo.newIntent(new Intent().putExtra(StandInWeiboShareAPI.EXTRA_ERR_CODE, 0)
                .putExtra(StandInWeiboShareAPI.EXTRA_TRANSACTION, request.transaction));
        assertTrue(weibo.get().isFinishing());
        waitForPackets(uid, 0);
        assertEquals(before + 10000, StandinServer.wincoin(uid));
    }
}
