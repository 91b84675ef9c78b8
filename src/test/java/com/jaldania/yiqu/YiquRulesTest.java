package com.jaldania.yiqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;

import com.jaldania.AppTestRunner;
import com.jaldania.screen.R;
import com.jaldania.screen.yiqu.details.GroupGradeActivity;
import com.jaldania.screen.yiqu.details.UnitonDetailActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.StandInWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import standin.server.StandinServer;
import standin.server.YiquState;

/** What the group detail rests on: refused amounts, one sign-in a day, sharing, an older session that ran out. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class YiquRulesTest {
    final YiquUser user = new YiquUser();

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    @Test
    public void refusedAmountsOneSignInADaySharingAndAnExpiredSession() throws Exception {
        user.signIn(10);
        YiquState.setManager(1, user.uid);
        // The older generation's session has run out: the stand-in answers -11 and the app logs in again.
        StandinServer.expireSessions(user.uid);
        Activity detail = user.start(UnitonDetailActivity.class, "id", "1");
        user.waitForText(detail, "群组管理");

        EditText amount = (EditText) detail.findViewById(R.id.et_donate);
        detail.findViewById(R.id.rb_donate_protol).performClick();
        amount.setText("0");
        detail.findViewById(R.id.btn_donate_confirm).performClick();
        assertEquals("您还没有输入支持金额", YiquUser.lastToast());
        amount.setText("11");
        detail.findViewById(R.id.btn_donate_confirm).performClick();
        user.waitForToast("您的元宝不足");
        assertEquals(10 * 1000, StandinServer.wincoin(user.uid));

        detail.findViewById(R.id.bt_sign_in).performClick();
        user.waitForToast("签到成功");
        detail.findViewById(R.id.bt_sign_in).performClick();
        user.waitForToast("今天已经签到过了");
        detail.findViewById(R.id.bt_group_share).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_share_thidparty).getVisibility());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = StandInWXAPI.WECHAT_PACKAGE;
        Shadows.shadowOf(user.driver.app.getPackageManager()).installPackage(weChat);
        detail.findViewById(R.id.iv_share_weixin).performClick();
        SendMessageToWX.Req sent = (SendMessageToWX.Req) StandInWXAPI.lastSentRequest();
        assertEquals("城市骑行俱乐部", sent.message.title);
        assertTrue(sent.message.mediaObject.webpageUrl.endsWith("/project/assn/1"));

        detail.findViewById(R.id.btnMsg).performClick();
        user.next().findViewById(R.id.rl_group_grade).performClick();
        Activity grade = user.next();
        assertTrue(grade instanceof GroupGradeActivity);
        user.waitForText(grade, "当前积分：150100");
    }
}
