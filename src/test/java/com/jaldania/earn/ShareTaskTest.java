package com.jaldania.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.account.WelfareManager;
import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.R;
import com.jaldania.screen.earn.TaskRecommendActivity;
import com.jaldania.screen.welfare.WelfareActivitiesActivity;
import com.jaldania.screen.welfare.WelfareActivity;
import com.jaldania.screen.welfare.WelfareDownloadActivity;
import com.jaldania.screen.wxapi.WXEntryActivity;
import com.jaldania.user.action.param.WelfareDetailReply;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import standin.server.EarnState;
import standin.server.StandinServer;

/** Sharing: a page task's share (/panning/handle type 2), welfare (/welfare/*), the invite page. */
@RunWith(AppTestRunner.class)
public class ShareTaskTest {
    static final String QQ = com.tencent.connect.c.a.QQ_PACKAGE;

    final EarnUser user = new EarnUser();

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    /** WeChat answers a share the way it does: it opens the app's WXEntryActivity with the result. */
    void weChatAnswers(int errCode) throws Exception {
        user.driver.start(new Intent(user.driver.app, WXEntryActivity.class)
                .putExtra(StandInWXAPI.EXTRA_ERR_CODE, errCode)
                .putExtra(StandInWXAPI.EXTRA_TRANSACTION, StandInWXAPI.lastSentRequest().transaction));
    }

    @Test
    public void pageTaskSharedToQqAwardsCoins() throws Exception {
        user.mainScreen("13800000021");
        String uid = UserProfile.getUid();
        ListView list = user.taskList();
        EarnUser.tap(list, user.row(list, "活动 ● 品牌问卷"));

        WelfareActivitiesActivity page = (WelfareActivitiesActivity) user.next();
        assertTrue(AppDriver.visibleText(page).contains("品牌问卷"));
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url.contains("/earn/page/task301.html?jid=" + Account.getSession() + "&userId=" + uid + "&cpaId=301"));
        page.findViewById(R.id.layoutShare).performClick();

        TaskRecommendActivity share = (TaskRecommendActivity) user.next();
        user.install(QQ);
        share.findViewById(R.id.iv_share_qqzone).performClick();
        user.waitForToast("获得1元宝奖励！");
        Bundle shared = com.tencent.connect.c.a.lastShared();
        assertEquals("品牌问卷", shared.getString("title"));
        assertTrue(shared.getString("targetUrl").endsWith("/earn/page/survey301.html"));
        assertEquals(1000, StandinServer.wincoin(uid));
        assertEquals(1000, ServerConfig.getWinCoinCount());
        assertEquals(1, EarnState.taskProgress(uid, 301));

        // back on the task tab the page is done for today: its share button is off
        user.backToMain();
        View row = user.row(list, "活动 ● 品牌问卷");
        assertTrue(AppDriver.viewText(row).startsWith("今日已完成\n"));
        List<View> buttons = user.swipe(list, row);
        assertEquals("分享\n奖励1个元宝\n", AppDriver.viewText(buttons.get(1)));
        assertFalse(buttons.get(1).findViewById(R.id.layout_swipe).isEnabled());
    }

    @Test
    public void shareGoesThroughOnlyWithItsClientAndPaysOnceADay() throws Exception {
        user.mainScreen("13800000022");
        String uid = UserProfile.getUid();
        ListView list = user.taskList();
        List<View> buttons = user.swipe(list, user.row(list, "活动 ● 品牌问卷"));
        buttons.get(1).performClick();
        TaskRecommendActivity share = (TaskRecommendActivity) user.next();

        share.findViewById(R.id.iv_share_qqzone).performClick();
        assertEquals("QQ未安装或不能正常启动", EarnUser.toast());
        share.findViewById(R.id.iv_share_weixin).performClick();
        assertEquals("您未安装微信或您的微信版本太低", EarnUser.toast());
        assertNull(StandInWXAPI.lastSentRequest());

        user.install(StandInWXAPI.WECHAT_PACKAGE);
        share.findViewById(R.id.iv_share_weixin).performClick();
        SendMessageToWX.Req sent = (SendMessageToWX.Req) StandInWXAPI.lastSentRequest();
        assertEquals("品牌问卷", sent.message.title);
        assertTrue(sent.message.mediaObject.webpageUrl.endsWith("/earn/page/survey301.html"));
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("发送取消", EarnUser.toast());
        user.driver.idle(1000);
        assertEquals(0, StandinServer.wincoin(uid));

        share.findViewById(R.id.iv_share_weixin).performClick();
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        user.driver.waitFor(() -> StandinServer.wincoin(uid) == 1000, 20000);

        // the same day a second share earns nothing
        user.install(QQ);
        share.findViewById(R.id.iv_share_qqzone).performClick();
        user.driver.idle(1500);
        assertEquals(1000, StandinServer.wincoin(uid));
        assertEquals(1, EarnState.taskProgress(uid, 301));
    }

    @Test
    public void welfareListOpensItsTasksAndPaysForAShare() throws Exception {
        user.mainScreen("13800000023");
        String uid = UserProfile.getUid();
        // Nothing in the app opens the welfare list: it is started as Android would start it.
        WelfareActivity welfare = (WelfareActivity) user.driver.start(new Intent(user.driver.app, WelfareActivity.class));
        ListView list = (ListView) welfare.findViewById(R.id.listView1);
        user.driver.waitFor(() -> list.getAdapter().getCount() == 3, 20000);
        user.driver.idle(300);
        assertTrue(AppDriver.viewText(list.getChildAt(0)).contains("品牌问卷有礼\n"));
        assertTrue(AppDriver.viewText(list.getChildAt(0)).contains("最高8元宝"));
        assertTrue(AppDriver.viewText(list.getChildAt(1)).contains("下载开心消消乐"));

        EarnUser.tap(list, list.getChildAt(0));
        WelfareActivitiesActivity page = (WelfareActivitiesActivity) user.next();
        assertTrue(AppDriver.visibleText(page).contains("品牌问卷有礼"));
        EarnUser.tap(list, list.getChildAt(1));
        WelfareDownloadActivity download = (WelfareDownloadActivity) user.next();
        assertTrue(AppDriver.visibleText(download).contains("下载开心消消乐"));

        // The welfare share award (/welfare/handle) is asked for by the share page in its welfare mode, which
        // only the older task code opened: it is started as that code started it, with the detail the app fetches.
        WelfareDetailReply[] detail = new WelfareDetailReply[1];
        WelfareManager.getInstance().fetchWelfareDetail(401L, (ok, reply, error) -> detail[0] = reply);
        user.driver.waitFor(() -> detail[0] != null, 20000);
        TaskRecommendActivity share = (TaskRecommendActivity) user.driver.start(new Intent(user.driver.app, TaskRecommendActivity.class)
                .putExtra("welfare", true).putExtra("package", JSON.toJSONString(detail[0])).putExtra("finish", true));
        user.install(QQ);
        share.findViewById(R.id.iv_share_qqzone).performClick();
        user.waitForToast("获得1元宝奖励！");
        assertEquals("品牌问卷有礼", com.tencent.connect.c.a.lastShared().getString("title"));
        assertEquals(1000, StandinServer.wincoin(uid));
        assertEquals(1000, ServerConfig.getWinCoinCount());
        assertTrue(share.isFinishing());
    }

    @Test
    public void invitePageShowsTheLinkAndCodeAndShares() throws Exception {
        user.mainScreen("13800000024");
        String uid = UserProfile.getUid();
        user.main.findViewById(R.id.tv_right_slider).performClick();
        user.main.findViewById(R.id.ll_rightslide_share).performClick();
        TaskRecommendActivity share = (TaskRecommendActivity) user.next();
        String text = AppDriver.visibleText(share);
        assertTrue(text.contains("https://server.example:8008/appserver/app/invite"));
        assertTrue(text.contains("您将立即获得50个财神元宝，您的朋友也会获得50个财神元宝的奖励。"));

        ClipboardManager clipboard = (ClipboardManager) user.driver.app.getSystemService(Context.CLIPBOARD_SERVICE);
        share.findViewById(R.id.btn_copyinvite_code).performClick();
        assertEquals(uid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功，可将内容复制给小伙伴了", EarnUser.toast());
        share.findViewById(R.id.btn_copyinvite_url).performClick();
        assertEquals("https://server.example:8008/appserver/app/invite", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        user.install(StandInWXAPI.WECHAT_PACKAGE);
        share.findViewById(R.id.iv_share_weixin).performClick();
        SendMessageToWX.Req sent = (SendMessageToWX.Req) StandInWXAPI.lastSentRequest();
        assertEquals("邀请你一起赚金币", sent.message.title);
        assertTrue(sent.message.description.endsWith("我的邀请码是：" + uid));
        assertEquals("https://server.example:8008/appserver/app/invite", sent.message.mediaObject.webpageUrl);
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals("发送成功", EarnUser.toast());
    }
}
