package com.jaldania.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.account.GoldpoolManager;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.NavigationActivity;
import com.jaldania.screen.R;
import com.jaldania.screen.YongjinPool.CumulativeGainActivity;
import com.jaldania.screen.YongjinPool.GoldPoolRuleActivity;
import com.jaldania.screen.YongjinPool.NearlyOneMonthGainActivity;
import com.jaldania.screen.YongjinPool.NearlyOneWeekGainActivity;
import com.jaldania.screen.YongjinPool.NearyWanfenActivity;
import com.jaldania.screen.YongjinPool.PaymentDetailsActivity;
import com.jaldania.screen.YongjinPool.QiRiDetailActivity;
import com.jaldania.screen.YongjinPool.TrendGraphic;
import com.jaldania.screen.YongjinPool.TwelveZoneGainHistoryActivity;
import com.jaldania.screen.YongjinPool.YongjinInOutActivity;
import com.jaldania.screen.YongjinPool.YongjinInOutDetailActivity;
import com.jaldania.screen.base.NumberPicker;
import com.jaldania.screen.login.LoginNormalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import standin.server.MoneyState;
import standin.server.StandinServer;

/** The gold pool (钱庄) tab, its transfers, its income histories, and the bills of a day. */
@RunWith(AppTestRunner.class)
public class GoldPoolTest {

    /** A two-hour period (时辰) as the screens name it, e.g. 子时（23:00 ~ 1:00）. */
    private static final String PERIOD = ".时（\\d+:00 ~ \\d+:00）";

    private AppDriver driver;

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
        driver = new AppDriver();
    }

    @Test
    public void homeShowsPoolFiguresChartAndRulesAndAsksGuestsToLogIn() throws Exception {
        MainActivity main = openMain();
        String uid = UserProfile.getUid();
        StandinServer.setBalance(uid, 0, 10000 * 1000.0);
        MoneyState.setPoolSince(uid, System.currentTimeMillis() - 24L * 3600 * 1000);

        openPoolTab(main);
        double pool = StandinServer.goldPoolCoin(uid);
        double total = MoneyState.totalPoolIncome(uid);
        assertTrue("a day of income was paid", total > 1000);
        assertEquals(shown(pool), text(main, R.id.tv_wealth_total_count));
        assertEquals(shown(total), text(main, R.id.tv_leiji));
        assertEquals(shown(total), text(main, R.id.tv_jinyizhou));
        assertEquals(shown(total), text(main, R.id.tv_jinyiyue));
        assertEquals("1.2", text(main, R.id.tv_wanfen_nianhua));
        assertTrue(text(main, R.id.tv_timezone_income_title).matches(PERIOD + "收益"));
        assertTrue("the period's income drawn as digits",
                ((LinearLayout) main.findViewById(R.id.ll_yongjishouyi)).getChildCount() > 0);
        assertEquals("the 7-day rate chart", 1, ((TrendGraphic) main.findViewById(R.id.rl_chart_trend)).getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_chart_additional1).getVisibility());

        // a guest is asked to log in instead of transferring
        for (int button : new int[] {R.id.btn_checkin, R.id.btn_checkout}) {
            main.findViewById(button).performClick();
            assertNull("no transfer screen for a guest", shadowOf(driver.app).getNextStartedActivity());
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            assertEquals("您还未登录，无法进行钱庄的转入及转出，建议您登录后再操作。",
                    ((TextView) prompt.findViewById(R.id.textViewContent)).getText().toString());
            prompt.findViewById(R.id.layoutOK).performClick();
            assertEquals(LoginNormalActivity.class.getName(),
                    shadowOf(driver.app).getNextStartedActivity().getComponent().getClassName());
        }

        main.findViewById(R.id.title_custom_bg).performClick();
        Activity rules = driver.next();
        assertTrue(rules instanceof GoldPoolRuleActivity);
        assertTrue(AppDriver.visibleText(rules).contains("钱庄规则说明"));
    }

    @Test
    public void transferInThenOutShowsInBalancesHistoryAndBills() throws Exception {
        MainActivity main = openMain();
        driver.becomeMember("13800000012", "secret12");
        String uid = UserProfile.getUid();
        StandinServer.setBalance(uid, 100 * 1000, 0);
        openPoolTab(main);

        main.findViewById(R.id.btn_checkin).performClick();
        YongjinInOutActivity in = (YongjinInOutActivity) driver.next();
        assertEquals("100个", text(in, R.id.tv_inout_hint));
        confirm(in, "40");
        assertEquals(60 * 1000, StandinServer.wincoin(uid));
        assertEquals(40 * 1000.0, StandinServer.goldPoolCoin(uid), 1e-6);
        assertEquals("60个", text(in, R.id.tv_inout_hint));

        main.findViewById(R.id.btn_checkout).performClick();
        YongjinInOutActivity out = (YongjinInOutActivity) driver.next();
        assertEquals("40个", text(out, R.id.tv_inout_hint));
        confirm(out, "15");
        assertEquals(75 * 1000, StandinServer.wincoin(uid));
        assertEquals(25 * 1000.0, StandinServer.goldPoolCoin(uid), 1e-6);

        // back on the tab (from another tab): the pool's wealth is the new balance
        main.findViewById(R.id.tab_rb_home).performClick();
        openPoolTab(main);
        assertEquals("25.0", text(main, R.id.tv_wealth_total_count));

        main.findViewById(R.id.ralative2).performClick();
        YongjinInOutDetailActivity history = (YongjinInOutDetailActivity) driver.next();
        final ListView rows = (ListView) history.findViewById(R.id.lv_history_listview);
        waitForRows(rows, 2);
        assertEquals("转出", rowText(rows, 0, R.id.tv_history_detail_title));
        assertEquals("-15元宝", rowText(rows, 0, R.id.tv_history_detail_count));
        assertEquals("转入", rowText(rows, 1, R.id.tv_history_detail_title));
        assertEquals("+40元宝", rowText(rows, 1, R.id.tv_history_detail_count));

        // the bills of today (the screen opens on yesterday): transfer out is income, transfer in spending
        main.findViewById(R.id.tab_rb_home).performClick();
        driver.idle(200);
        main.findViewById(R.id.layoutWallpaper).performClick();
        PaymentDetailsActivity bills = (PaymentDetailsActivity) driver.next();
        ListView billRows = (ListView) bills.findViewById(R.id.lv_payment);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        waitForText(bills, R.id.tv_showtime, day.format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000)));
        assertEquals("yesterday had no moves", 0, billRows.getAdapter().getCount());
        pickDay(bills, Calendar.getInstance());
        waitForText(bills, R.id.tv_showtime, day.format(new Date()));
        List<String> income = rows(billRows);
        assertTrue(income.toString(), income.contains("转出钱庄 15.00"));
        assertEquals(sum(income), text(bills, R.id.tv_payment_yuanbaocount));

        bills.findViewById(R.id.rb_out_type).performClick();
        waitForText(bills, R.id.tv_payment_yuanbaocount, "40.00");
        assertEquals("[转入钱庄 40.00]", rows(billRows).toString());
        assertEquals("总支出", text(bills, R.id.tv_payment_yuanbaotype));
    }

    @Test
    public void amountOverTheBalanceCannotBeConfirmed() throws Exception {
        MainActivity main = openMain();
        driver.becomeMember("13800000013", "secret13");
        String uid = UserProfile.getUid();
        StandinServer.setBalance(uid, 50 * 1000 + 999, 20 * 1000.0);
        openPoolTab(main);

        main.findViewById(R.id.btn_checkin).performClick();
        YongjinInOutActivity in = (YongjinInOutActivity) driver.next();
        EditText input = (EditText) in.findViewById(R.id.ed_inout_input);
        Button ok = (Button) in.findViewById(R.id.btn_inout_confirm);
        assertEquals("50个", text(in, R.id.tv_inout_hint));
        assertFalse(ok.isEnabled());
        input.setText("51");
        assertFalse("over the balance", ok.isEnabled());
        input.setText("0");
        assertFalse("nothing to move", ok.isEnabled());
        input.setText("50");
        assertTrue("the whole balance", ok.isEnabled());
        input.setText("");
        assertFalse(ok.isEnabled());
        in.finish();

        main.findViewById(R.id.btn_checkout).performClick();
        YongjinInOutActivity out = (YongjinInOutActivity) driver.next();
        EditText outInput = (EditText) out.findViewById(R.id.ed_inout_input);
        Button outOk = (Button) out.findViewById(R.id.btn_inout_confirm);
        assertEquals("20个", text(out, R.id.tv_inout_hint));
        outInput.setText("21");
        assertFalse("over the pool", outOk.isEnabled());
        outInput.setText("20");
        assertTrue(outOk.isEnabled());
        assertEquals(50 * 1000 + 999, StandinServer.wincoin(uid));
        assertEquals(20 * 1000.0, StandinServer.goldPoolCoin(uid), 1e-6);
    }

    @Test
    public void incomeHistoriesListThePaidIncome() throws Exception {
        MainActivity main = openMain();
        String uid = UserProfile.getUid();
        StandinServer.setBalance(uid, 0, 10000 * 1000.0);
        MoneyState.setPoolSince(uid, System.currentTimeMillis() - 24L * 3600 * 1000);
        openPoolTab(main);
        String total = shown(MoneyState.totalPoolIncome(uid));

        Activity twelve = history(main, R.id.ll_twelve_history, TwelveZoneGainHistoryActivity.class, 11);
        assertTrue(text(twelve, R.id.tv_history_shouyi_title).matches(PERIOD + "收益"));
        assertTrue(rowText(list(twelve), 0, R.id.tv_history_detial_yuanbao).endsWith("元宝"));

        Activity wanfen = history(main, R.id.tv_wanfen_nianhua, NearyWanfenActivity.class, 7);
        assertEquals("近一月平均万份收益", text(wanfen, R.id.tv_history_shouyi_title));
        assertEquals("1.2", text(wanfen, R.id.tv_history_shouyi));

        Activity cumulative = history(main, R.id.tv_leiji, CumulativeGainActivity.class, -1);
        assertEquals(total, text(cumulative, R.id.tv_history_shouyi));

        Activity week = history(main, R.id.tv_jinyizhou, NearlyOneWeekGainActivity.class, 7);
        assertEquals("近一周平均收益", text(week, R.id.tv_history_shouyi_title));

        Activity month = history(main, R.id.tv_jinyiyue, NearlyOneMonthGainActivity.class, 5);
        assertEquals("近一月平均收益", text(month, R.id.tv_history_shouyi_title));

        Activity rate = history(main, R.id.ralative4, QiRiDetailActivity.class, 7);
        assertEquals("七日年化收益率", text(rate, R.id.tv_history_shouyi_title));
        assertEquals("4.38%", text(rate, R.id.tv_history_shouyi));
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the app and goes on from the guide to the main screen, as a first-run user does. */
    private MainActivity openMain() throws Exception {
        Activity first = driver.startApp();
        if (first instanceof NavigationActivity) {
            first.findViewById(R.id.buttonStart).performClick();
            first = driver.next();
        }
        return (MainActivity) first;
    }

    /** Taps the bottom tab of the gold pool and waits until the stand-in's reply is on the screen. */
    private void openPoolTab(MainActivity main) throws Exception {
        final Object before = GoldpoolManager.getInstance().getGoldpoolReply();
        main.findViewById(R.id.tab_rb_licai).performClick();
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return GoldpoolManager.getInstance().getGoldpoolReply() != before;
            }
        }, 20000);
    }

    /** Types the amount and taps confirm; waits for the reply's toast. */
    private void confirm(YongjinInOutActivity screen, String amount) throws Exception {
        ((EditText) screen.findViewById(R.id.ed_inout_input)).setText(amount);
        Button ok = (Button) screen.findViewById(R.id.btn_inout_confirm);
        assertTrue(ok.isEnabled());
        ShadowToast.reset();
        ok.performClick();
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        }, 20000);
        assertEquals("操作已成功！", latestToast());
    }

    /** Opens the date picker, turns it to the day and confirms. */
    private void pickDay(Activity screen, Calendar day) throws Exception {
        screen.findViewById(R.id.layout_showtime).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker_year)).setValue(day.get(Calendar.YEAR));
        ((NumberPicker) picker.findViewById(R.id.picker_month)).setValue(day.get(Calendar.MONTH) + 1);
        ((NumberPicker) picker.findViewById(R.id.picker_day)).setValue(day.get(Calendar.DAY_OF_MONTH));
        picker.findViewById(R.id.tv_calendar_finish).performClick();
    }

    /** Taps an entry of the pool tab, waits for the screen it opens to list its rows (count -1: any). */
    private Activity history(MainActivity main, int entry, Class<?> screen, int rows) throws Exception {
        main.findViewById(entry).performClick();
        Activity a = driver.next();
        assertEquals(screen, a.getClass());
        final ListView list = list(a);
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        }, 20000);
        if (rows >= 0)
            assertEquals(rows, list.getAdapter().getCount());
        else
            assertTrue(list.getAdapter().getCount() > 0);
        return a;
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.lv_history_listview);
    }

    /** How the tab shows coins: thousandths as 元宝, three decimals, trailing zeros dropped. */
    private static String shown(double coins) {
        return "" + Double.parseDouble(new DecimalFormat("######0.000").format(coins / 1000));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void waitForText(final Activity a, final int id, final String expected) throws Exception {
        try {
            driver.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return expected.equals(text(a, id));
                }
            }, 20000);
        } catch (AssertionError e) {
            assertEquals(expected, text(a, id));
        }
    }

    private void waitForRows(final ListView list, final int count) throws Exception {
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        }, 20000);
    }

    /** The bill rows as "title amount". */
    private static List<String> rows(ListView list) {
        List<String> l = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            l.add(rowText(list, i, R.id.iv_payment_title) + " " + rowText(list, i, R.id.iv_payment_detail));
        return l;
    }

    private static String sum(List<String> rows) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String r : rows)
            sum = sum.add(new BigDecimal(r.substring(r.lastIndexOf(' ') + 1)));
        return sum.setScale(2).toPlainString();
    }

    /** The text of a view of the list's row, as the list draws it. */
    private static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast (the app's toasts carry their text in a custom view). */
    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null)
            return null;
        return firstText(toast.getView());
    }

    private static String firstText(View v) {
        if (v instanceof TextView)
            return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null)
                    return t;
            }
        }
        return null;
    }
}
