package com.jaldania.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.earn.EarnUser;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.R;
import com.jaldania.screen.shake.ChoiceRuleActivity;
import com.jaldania.screen.shake.FreshMemberAwardRecipients;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.EarnState;
import standin.server.StandinServer;

/** The new member's invite code (shake.FreshMemberAwardRecipients, /ref/setref) and the rules page. */
@RunWith(AppTestRunner.class)
public class InviteCodeTest {
    final EarnUser user = new EarnUser();

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    @Test
    public void friendsInviteCodeAwardsBothWhileWrongAndOwnCodesAreRefused() throws Exception {
        MainActivity main = user.mainScreen("13800000051");
        String uid = UserProfile.getUid();
        String friend = EarnUser.friend();
        main.findViewById(R.id.tv_right_slider).performClick();
        View entry = main.findViewById(R.id.ll_rightslide_invite_code);
        assertTrue(entry.isShown());
        entry.performClick();

        FreshMemberAwardRecipients award = (FreshMemberAwardRecipients) user.next();
        assertTrue(AppDriver.visibleText(award).contains("邀请码拥有者将获得50个财神元宝，您将获得50个财神元宝"));
        EditText code = (EditText) award.findViewById(R.id.ed_input_mycode);
        View complete = award.findViewById(R.id.btn_reward_complete);
        complete.performClick();
        assertEquals("邀请码输入错误", EarnUser.toast());
        code.setText("999999");
        complete.performClick();
        user.waitForToast("邀请码不存在");
        code.setText(uid);
        complete.performClick();
        user.waitForToast("不能填写自己的邀请码");
        assertEquals(0, StandinServer.wincoin(uid));
        assertEquals(0, ServerConfig.getIsRef());

        code.setText(friend);
        complete.performClick();
        user.driver.waitFor(() -> EarnUser.dialogText().contains("正确的邀请码"), 20000);
        assertTrue(EarnUser.dialogText().contains("您将获得50个财神元宝，邀请码拥有者将获得50个财神元宝"));
        assertEquals(50000, StandinServer.wincoin(uid));
        assertEquals(50000, StandinServer.wincoin(friend));
        assertEquals(friend, EarnState.referrer(uid));
        assertEquals(1, ServerConfig.getIsRef());
        EarnUser.dialog().findViewById(R.id.layoutOK).performClick();
        assertTrue(award.isFinishing());
    }

    @Test
    public void rulesPageListsTheRules() throws Exception {
        // Nothing in the app opens this page: it is started as Android would start it.
        AppDriver driver = new AppDriver();
        ChoiceRuleActivity rules = (ChoiceRuleActivity) driver.start(new Intent(driver.app, ChoiceRuleActivity.class));
        String text = AppDriver.visibleText(rules);
        assertTrue(text.contains("规则说明"));
        assertTrue(text.contains("1. 在各个壁纸分类中选择您喜欢的壁纸，选中的壁纸会在锁屏时轮流展示。\n2. 同时启用的壁纸最多10张"));
        assertTrue(text.contains("4. 已下架或已过期的壁纸将自动停用，不再获得奖励。"));
    }
}
