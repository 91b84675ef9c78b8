package com.jaldania.donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.screen.R;
import com.jaldania.screen.commonwealUnition.CharityDonationDetailActivity;
import com.jaldania.screen.commonwealUnition.CommonwealHomePage;
import com.jaldania.screen.commonwealUnition.GoldIngotExchange;
import com.jaldania.screen.commonwealUnition.UnitionHomePage;
import com.jaldania.screen.commonwealUnition.UnitonDetailActivity;
import com.jaldania.screen.login.LoginNormalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import standin.server.StandinServer;

/** The older standalone lists (nothing in the live app opens them): started as Android would, after the app's start. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class OlderDonateListsTest {
    final AppDriver driver = new AppDriver();

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    @Test
    public void charityListSearchesByCityAndOpensAProject() throws Exception {
        final Activity page = startAfterAppStart(CommonwealHomePage.class);
        waitForText(page, "流浪动物救助站");
        assertTrue(AppDriver.visibleText(page).contains("希望小学图书角"));
        page.findViewById(R.id.rb_location_title).performClick();
        ((EditText) page.findViewById(R.id.et_search)).setText("广州");
        page.findViewById(R.id.tv_search).performClick();
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !AppDriver.visibleText(page).contains("希望小学图书角");
            }
        }, 20000);
        assertTrue(AppDriver.visibleText(page).contains("流浪动物救助站"));
        ListView list = (ListView) page.findViewById(R.id.lv_commonweal_publiclist);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity detail = nextActivity();
        assertTrue(detail instanceof CharityDonationDetailActivity);
        assertTrue(AppDriver.visibleText(detail).contains("流浪动物救助站"));
    }

    @Test
    public void unionListOpensAProject() throws Exception {
        Activity page = startAfterAppStart(UnitionHomePage.class);
        waitForText(page, "光盘行动联盟");
        assertTrue(AppDriver.visibleText(page).contains("城市骑行俱乐部"));
        ListView list = (ListView) page.findViewById(R.id.lv_commonweal_publiclist);
        list.performItemClick(list.getChildAt(2), 2, 2);
        Activity detail = nextActivity();
        assertTrue(detail instanceof UnitonDetailActivity);
        assertTrue(AppDriver.visibleText(detail).contains("读书分享会"));
    }

    @Test
    public void goldIngotExchangeListsCharitiesAndSendsGuestsToLogin() throws Exception {
        Activity page = startAfterAppStart(GoldIngotExchange.class);
        page.findViewById(R.id.rb_exchange_2).performClick();
        waitForText(page, "流浪动物救助站");
        ListView list = (ListView) page.findViewById(R.id.lv_exchange_2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = nextActivity();
        assertTrue(detail instanceof CharityDonationDetailActivity);
        assertTrue(AppDriver.visibleText(detail).contains("希望小学图书角"));

        page.findViewById(R.id.rb_exchange_1).performClick();
        page.findViewById(R.id.rl_exchange_from_ailpay).performClick();
        assertEquals(LoginNormalActivity.class.getName(), shadowOf(driver.app).getNextStartedActivity().getComponent().getClassName());
    }

    Activity startAfterAppStart(Class<? extends Activity> screen) throws Exception {
        driver.startApp();
        return driver.start(new Intent(driver.app, screen));
    }

    void waitForText(final Activity activity, final String text) throws Exception {
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppDriver.visibleText(activity).contains(text);
            }
        }, 20000);
    }

    Activity nextActivity() throws Exception {
        final Activity[] next = new Activity[1];
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return (next[0] = driver.next()) != null;
            }
        }, 20000);
        return next[0];
    }
}
