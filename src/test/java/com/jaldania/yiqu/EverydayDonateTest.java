package com.jaldania.yiqu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.screen.R;
import com.jaldania.screen.yiqu.EverydayDonateActivity;
import com.jaldania.screen.yiqu.details.ChooseEverydayDonateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.server.StandinServer;
import standin.server.YiquState;

/** Everyday donations: choosing the charities (at most five), the daily amount, removing one by swipe. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class EverydayDonateTest {
    final YiquUser user = new YiquUser();

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    @Test
    public void choosingCharitiesSetsTheDailyListAmountAndSwipeRemoves() throws Exception {
        user.signIn(0);
        Activity page = user.start(EverydayDonateActivity.class);
        user.waitForText(page, "您还未选择定捐对象");
        page.findViewById(R.id.bt_everyday_donate_add).performClick();
        Activity choose = user.next();
        assertTrue(choose instanceof ChooseEverydayDonateActivity);
        user.waitForText(choose, "希望小学图书角");
        ListView list = YiquUser.listShowing(choose, "希望小学图书角");
        user.tap(list, "希望小学图书角");
        user.tap(list, "山区儿童营养午餐");
        choose.findViewById(R.id.title_custom_bg).performClick();
        user.waitForToast("定捐项目设置成功");
        assertTrue(choose.isFinishing());
        assertEquals(Arrays.asList("1:1000", "2:1000"), YiquState.charities(user.uid));

        user.comeBackTo(page);
        user.waitForText(page, "您已设置2个定捐对象");
        ListView chosen = (ListView) page.findViewById(R.id.smlv_everyday_donate);
        YiquUser.row(chosen, "山区儿童营养午餐").findViewById(R.id.rl_charity_coin).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_donate)).setText("3");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_donate_confirm).performClick();
        user.waitForToast("定捐3元宝，设置成功");
        assertEquals(Arrays.asList("1:1000", "2:3000"), YiquState.charities(user.uid));
        assertTrue(AppDriver.visibleText(page).contains("3元宝"));

        YiquUser.tapText(YiquUser.row(chosen, "希望小学图书角"), "删除");
        user.waitForToast("删除成功");
        assertEquals(Arrays.asList("2:3000"), YiquState.charities(user.uid));
        assertTrue(AppDriver.visibleText(page).contains("您已设置1个定捐对象"));
    }

    @Test
    public void noMoreThanFiveCharities() throws Exception {
        user.signIn(0);
        Activity page = user.start(EverydayDonateActivity.class);
        user.waitForText(page, "您还未选择定捐对象");
        page.findViewById(R.id.bt_everyday_donate_add).performClick();
        Activity choose = user.next();
        user.waitForText(choose, "希望小学图书角");
        ListView list = YiquUser.listShowing(choose, "希望小学图书角");
        for (String name : new String[] {"希望小学图书角", "山区儿童营养午餐", "留守老人温暖过冬"})
            user.tap(list, name);
        choose.findViewById(R.id.bt_charity_recommend_update).performClick();
        user.waitForText(choose, "流浪动物救助站");
        for (String name : new String[] {"沙漠边缘种下一片绿", "先心病患儿救助"})
            user.tap(list, name);
        user.tap(list, "流浪动物救助站");
        assertEquals("定捐对象已满5个", YiquUser.lastToast());
        choose.findViewById(R.id.title_custom_bg).performClick();
        user.waitForToast("定捐项目设置成功");
        assertEquals(5, YiquState.charities(user.uid).size());
        user.comeBackTo(page);
        user.waitForText(page, "您已设置5个定捐对象");
        assertEquals(android.view.View.GONE, page.findViewById(R.id.bt_everyday_donate_add).getVisibility());
    }
}
