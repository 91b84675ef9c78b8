package com.jaldania.yiqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.screen.R;
import com.jaldania.screen.yiqu.details.ApplyDetailActivity;
import com.jaldania.screen.yiqu.details.GroupEmailActivity;
import com.jaldania.screen.yiqu.details.GroupGradeActivity;
import com.jaldania.screen.yiqu.details.GroupManageActivity;
import com.jaldania.screen.yiqu.details.GroupMemberActivity;
import com.jaldania.screen.yiqu.details.GroupMemberApplyActivity;
import com.jaldania.screen.yiqu.details.MemberDetailActivity;
import com.jaldania.screen.yiqu.details.UnitonDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import standin.server.StandinServer;
import standin.server.YiquState;

/** A group's manager at work, from the group's detail screen: join requests, members, level, weekly-report mails. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GroupManageTest {
    final YiquUser user = new YiquUser();

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    /** The manage screen of group 1 (城市骑行俱乐部), its manager being the user, opened from the group's detail. */
    Activity openManage() throws Exception {
        user.signIn(0);
        YiquState.setManager(1, user.uid);
        Activity detail = user.start(UnitonDetailActivity.class, "id", "1");
        user.waitForText(detail, "群组管理");
        detail.findViewById(R.id.btnMsg).performClick();
        Activity manage = user.next();
        assertTrue(manage instanceof GroupManageActivity);
        user.waitForText(manage, "87/200");
        return manage;
    }

    @Test
    public void managerApprovesAJoinRequest() throws Exception {
        Activity manage = openManage();
        assertEquals("2", ((android.widget.TextView) manage.findViewById(R.id.tv_apply_count)).getText().toString());
        manage.findViewById(R.id.rl_apply_check).performClick();
        Activity requests = user.next();
        assertTrue(requests instanceof GroupMemberApplyActivity);
        user.waitForText(requests, "阿杰");
        user.tap(YiquUser.listShowing(requests, "小林"), "小林");
        Activity apply = user.next();
        assertTrue(apply instanceof ApplyDetailActivity);
        apply.findViewById(R.id.tv_pass_apply).performClick();
        user.waitForToast("同意加入成功");
        assertTrue(YiquState.memberNames(1).contains("小林"));
        user.comeBackTo(requests);
        user.waitForNoText(requests, "小林");
        assertTrue(AppDriver.visibleText(requests).contains("阿杰"));
        user.comeBackTo(manage);
        user.waitForText(manage, "88/200");
    }

    @Test
    public void managerPutsAMemberOutBySwipeLoadsMoreAndOpensAMember() throws Exception {
        Activity manage = openManage();
        manage.findViewById(R.id.rl_group_member).performClick();
        Activity members = user.next();
        assertTrue(members instanceof GroupMemberActivity);
        user.waitForText(members, "骑友01");
        ListView list = (ListView) members.findViewById(R.id.smptrlv_group_member);
        View row = YiquUser.row(list, "骑友01");
        // The row's swipe menu: its button (踢出) sits past the row's right edge.
        YiquUser.tapText(row, "踢出");
        YiquUser.tapOnDialog("确定");
        user.waitForToast("成功踢出");
        user.waitForNoText(members, "骑友01");
        assertFalse(YiquState.memberNames(1).contains("骑友01"));
        assertNull("the manager can't be put out", YiquUser.find(YiquUser.row(list, "骑行老张"), "踢出"));
        YiquUser.tapText(list, "加载更多");
        user.waitForText(members, "骑友10");
        user.tap(list, "骑友02");
        Activity member = user.next();
        assertTrue(member instanceof MemberDetailActivity);
        user.waitForText(member, "骑友02");
        assertTrue(AppDriver.visibleText(member).contains("踢出群组"));
    }

    @Test
    public void levelAndWeeklyReportMails() throws Exception {
        Activity manage = openManage();
        manage.findViewById(R.id.rl_group_grade).performClick();
        Activity grade = user.next();
        assertTrue(grade instanceof GroupGradeActivity);
        user.waitForText(grade, "当前积分：150000");
        assertTrue(AppDriver.visibleText(grade).contains("升级还需积分为：426000。"));

        manage.findViewById(R.id.rl_report_receive).performClick();
        Activity mails = user.next();
        assertTrue(mails instanceof GroupEmailActivity);
        user.waitForText(mails, "club@ride.example");
        mails.findViewById(R.id.title_custom_bg).performClick();
        EditText field = (EditText) mails.findViewById(R.id.et_report_receive_email);
        field.setText("team@ride");
        pressEnter(mails);
        assertEquals("邮箱格式不正确", YiquUser.lastToast());
        field.setText("team@ride.example");
        pressEnter(mails);
        user.waitForToast("邮箱设置成功");
        assertEquals(Arrays.asList("club@ride.example", "team@ride.example"), YiquState.emails(1));
        assertTrue(AppDriver.visibleText(mails).contains("team@ride.example"));
    }

    static void pressEnter(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }
}
