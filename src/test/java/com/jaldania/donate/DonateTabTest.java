package com.jaldania.donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.R;
import com.jaldania.screen.address.ConfirmDialog2;
import com.jaldania.screen.commonwealUnition.CharityDonationDetailActivity;
import com.jaldania.screen.commonwealUnition.UnitonDetailActivity;
import com.jaldania.screen.setting.SettingDonateAgreementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import standin.server.MoneyState;
import standin.server.StandinServer;

/** The Donate tab from the app's start: the charity and union lists, search, the project details and donating. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DonateTabTest {
    static final String PHONE = "13800000011";

    final AppDriver driver = new AppDriver();
    MainActivity main;
    ListView list;

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    @Test
    public void listsShowCharitiesAndUnionsWithBannerAndCountingUpDonors() throws Exception {
        openDonateTab(false);
        String text = AppDriver.visibleText(main);
        assertTrue(text.contains("希望小学图书角") && text.contains("流浪动物救助站") && text.contains("共 1286 人捐助"));
        long charityDonors = 1286 + 2431 + 862 + 3307 + 1975 + 1408;
        long shown = shownCount();
        assertTrue(shown < charityDonors);
        driver.idle(1000);
        assertTrue("counts up towards the total", shownCount() > shown);
        final ImageView banner = (ImageView) list.getChildAt(1).findViewById(R.id.iv_fortune_top);
        assertEquals(View.VISIBLE, banner.getVisibility());
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Drawable picture = banner.getDrawable();
                return picture != null && picture.getIntrinsicWidth() > picture.getIntrinsicHeight();
            }
        }, 20000);

        main.findViewById(R.id.rb_group_type).performClick();
        assertEquals(642 + 415 + 938 + 287, shownCount());
        driver.idle(300);
        text = AppDriver.visibleText(main);
        assertTrue(text.contains("城市骑行俱乐部") && text.contains("光盘行动联盟") && text.contains("共 642 人支持"));
        assertFalse(text.contains("希望小学图书角"));
        main.findViewById(R.id.rb_donate_type).performClick();
        assertEquals(charityDonors, shownCount());
    }

    @Test
    public void pullToRefreshAndLoadMoreFetchTheNextPages() throws Exception {
        readCatalogueWithMoreCharities(39);
        openDonateTab(false);
        assertEquals(1 + 20, rows());
        pullDown();
        waitForRows(1 + 40);
        tapFooter();
        waitForRows(1 + 45);
        tapFooter();
        driver.idle(500);
        assertEquals(1 + 45, rows());
        assertEquals("加载更多", ((TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getText());
    }

    @Test
    public void searchByNameAndByCityThenCancelBackToTheList() throws Exception {
        openDonateTab(false);
        main.findViewById(R.id.check_search_title).performClick();
        final EditText input = (EditText) main.findViewById(R.id.et_search);
        assertEquals("公益机构名/关键字", input.getHint().toString());
        main.findViewById(R.id.tv_search).performClick();
        assertEquals("查询内容不能为空", lastToast());
        input.setText("动物");
        main.findViewById(R.id.tv_search).performClick();
        waitForRows(1 + 1);
        assertTrue(AppDriver.visibleText(main).contains("流浪动物救助站"));

        main.findViewById(R.id.check_location_title).performClick();
        assertEquals("省会/城市", input.getHint().toString());
        input.setText("北京");
        main.findViewById(R.id.tv_search).performClick();
        waitForRows(1 + 1);
        String text = AppDriver.visibleText(main);
        assertTrue(text.contains("先心病患儿救助") && !text.contains("流浪动物救助站"));

        main.findViewById(R.id.tv_search_cancel).performClick();
        driver.idle(200);
        assertEquals(1 + 6, rows());
        assertEquals(View.GONE, main.findViewById(R.id.rl_search_panel).getVisibility());
    }

    @Test
    public void donatingToACharityLowersTheBalanceAndRaisesItsTotals() throws Exception {
        openDonateTab(true);
        String uid = UserProfile.getUid();
        CharityDonationDetailActivity detail = (CharityDonationDetailActivity) openRow(2);
        String text = AppDriver.visibleText(detail);
        assertTrue(text.contains("希望小学图书角") && text.contains("共1286人捐助") && text.contains("已筹3562元宝"));
        Button confirm = (Button) detail.findViewById(R.id.btn_donate_confirm);
        assertFalse(confirm.isEnabled());
        detail.findViewById(R.id.rb_donate_protol).performClick();
        assertTrue(confirm.isEnabled());
        detail.findViewById(R.id.btn_donate_plus).performClick();
        detail.findViewById(R.id.btn_donate_plus).performClick();
        detail.findViewById(R.id.btn_donate_substract).performClick();
        assertEquals("15", ((EditText) detail.findViewById(R.id.et_donate)).getText().toString());

        confirm.performClick();
        waitForText(detail, "已筹3577元宝");
        assertTrue(AppDriver.visibleText(detail).contains("共1287人捐助"));
        assertEquals(1287, MoneyState.donateMembers(MoneyState.CHARITY, 1));
        assertEquals(3577000, MoneyState.donateCoins(MoneyState.CHARITY, 1));
        assertEquals(100000 - 15000, StandinServer.wincoin(uid));
        assertEquals(100000 - 15000, ServerConfig.getWinCoinCount());
        main.findViewById(R.id.tab_rb_home).performClick();
        main.findViewById(R.id.tab_rb_donate).performClick();
        waitForText(main, "共 1287 人捐助");

        TextView agreement = (TextView) detail.findViewById(R.id.tv_donate_protol);
        ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(agreement);
        Activity next = driver.next();
        assertTrue(next instanceof SettingDonateAgreementActivity);
        assertTrue(AppDriver.visibleText(next).contains("捐赠协议"));
    }

    @Test
    public void supportingAUnionLowersTheBalanceAndRaisesItsTotals() throws Exception {
        openDonateTab(true);
        String uid = UserProfile.getUid();
        main.findViewById(R.id.rb_group_type).performClick();
        driver.idle(200);
        UnitonDetailActivity detail = (UnitonDetailActivity) openRow(3);
        String text = AppDriver.visibleText(detail);
        assertTrue(text.contains("读书分享会") && text.contains("共415人支持") && text.contains("已筹860元宝"));
        detail.findViewById(R.id.rb_donate_protol).performClick();
        detail.findViewById(R.id.btn_donate_plus).performClick();
        detail.findViewById(R.id.btn_donate_confirm).performClick();
        waitForText(detail, "已筹875元宝");
        assertTrue(AppDriver.visibleText(detail).contains("共416人支持"));
        assertEquals(416, MoneyState.donateMembers(MoneyState.UNION, 2));
        assertEquals(100000 - 15000, StandinServer.wincoin(uid));
        assertEquals(100000 - 15000, ServerConfig.getWinCoinCount());
    }

    @Test
    public void homeTabShowsTheProjectThisAccountGaveToAndOpensIt() throws Exception {
        openDonateTab(true);
        main.findViewById(R.id.rb_group_type).performClick();
        driver.idle(200);
        UnitonDetailActivity detail = (UnitonDetailActivity) openRow(5);
        detail.findViewById(R.id.rb_donate_protol).performClick();
        detail.findViewById(R.id.btn_donate_confirm).performClick();
        waitForText(detail, "共288人支持");

        main.findViewById(R.id.tab_rb_home).performClick();
        final View bottom = main.findViewById(R.id.layout_bottom_home);
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "社团●光盘行动联盟".equals(((TextView) bottom.findViewById(R.id.tv_homepage_tap_title1)).getText().toString());
            }
        }, 20000);
        assertEquals("已有288支持", ((TextView) bottom.findViewById(R.id.tv_homepage_bottom_text)).getText().toString());
        bottom.findViewById(R.id.rl_homepage_tap1).performClick();
        UnitonDetailActivity again = (UnitonDetailActivity) nextActivity();
        assertTrue(AppDriver.visibleText(again).contains("光盘行动联盟"));
    }

    @Test
    public void donationsAreRefusedForGuestsZeroAndAmountsAboveTheBalance() throws Exception {
        openDonateTab(false);
        CharityDonationDetailActivity detail = (CharityDonationDetailActivity) openRow(2);
        detail.findViewById(R.id.rb_donate_protol).performClick();
        detail.findViewById(R.id.btn_donate_confirm).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        driver.idle(500);
        assertEquals(1286, MoneyState.donateMembers(MoneyState.CHARITY, 1));
        ShadowDialog.getLatestDialog().dismiss();

        driver.becomeMember(PHONE, "secret11");
        String uid = UserProfile.getUid();
        StandinServer.setBalance(uid, 20000, 0);
        EditText amount = (EditText) detail.findViewById(R.id.et_donate);
        Button confirm = (Button) detail.findViewById(R.id.btn_donate_confirm);
        for (int i = 0; i < 3; i++)
            detail.findViewById(R.id.btn_donate_substract).performClick();
        assertEquals("0", amount.getText().toString());
        confirm.performClick();
        assertEquals("您还没有输入捐助金额", lastToast());

        amount.setText("25");
        confirm.performClick();
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "您的元宝不足".equals(lastToast());
            }
        }, 20000);
        assertEquals(20000, StandinServer.wincoin(uid));
        assertEquals(1286, MoneyState.donateMembers(MoneyState.CHARITY, 1));
        assertTrue(MoneyState.donations(uid).isEmpty());

        detail.findViewById(R.id.rb_donate_protol).performClick();
        assertFalse(confirm.isEnabled());
    }

    @Test
    public void unionSupportKeepsTheAmountALongAndIsRefusedAboveTheBalance() throws Exception {
        openDonateTab(true);
        String uid = UserProfile.getUid();
        StandinServer.setBalance(uid, 20000, 0);
        main.findViewById(R.id.rb_group_type).performClick();
        driver.idle(200);
        UnitonDetailActivity detail = (UnitonDetailActivity) openRow(2);
        EditText amount = (EditText) detail.findViewById(R.id.et_donate);
        amount.setText("9223372036854776");
        assertEquals("922337203685477", amount.getText().toString());
        amount.setText("25");
        detail.findViewById(R.id.rb_donate_protol).performClick();
        detail.findViewById(R.id.btn_donate_confirm).performClick();
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "您的元宝不足".equals(lastToast());
            }
        }, 20000);
        assertEquals(20000, StandinServer.wincoin(uid));
        assertEquals(642, MoneyState.donateMembers(MoneyState.UNION, 1));
        assertTrue(detail.findViewById(R.id.btn_donate_confirm).isEnabled());
        assertTrue(AppDriver.visibleText(detail).contains("共642人支持"));
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the app, goes past the guide to the main screen (as a member with 100 元宝 if asked) and opens the Donate tab. */
    void openDonateTab(boolean member) throws Exception {
        Activity guide = driver.startApp();
        guide.findViewById(R.id.buttonStart).performClick();
        main = (MainActivity) driver.next();
        if (member) {
            driver.becomeMember(PHONE, "secret11");
            StandinServer.setBalance(UserProfile.getUid(), 100000, 0);
        }
        main.findViewById(R.id.tab_rb_donate).performClick();
        driver.idle(200);
        list = (ListView) main.findViewById(R.id.lv_show_donate);
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows() > 1;
            }
        }, 20000);
        driver.idle(200);
    }

    /** Rows of the list below its pull header: the banner and one a project. */
    int rows() {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    void waitForRows(final int n) throws Exception {
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows() == n;
            }
        }, 20000);
        driver.idle(200);
    }

    /** The donor count drawn digit by digit. */
    long shownCount() {
        ViewGroup digits = (ViewGroup) main.findViewById(R.id.sng_peopelcounts);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.getChildCount(); i++)
            sb.append(((TextView) digits.getChildAt(i).findViewById(R.id.tv_shownumbe)).getText());
        return Long.parseLong(sb.toString());
    }

    /** Taps the list row at this position and returns the detail screen the app opens. */
    Activity openRow(int position) throws Exception {
        list.performItemClick(list.getChildAt(position), position, position);
        return nextActivity();
    }

    /** Waits for the next screen the app opens and returns it. */
    Activity nextActivity() throws Exception {
        final Activity[] next = new Activity[1];
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return (next[0] = driver.next()) != null;
            }
        }, 20000);
        return next[0];
    }

    void waitForText(final Activity activity, final String text) throws Exception {
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppDriver.visibleText(activity).contains(text);
            }
        }, 20000);
    }

    /** Drags the list down from its top, as a finger pulls to refresh. */
    void pullDown() throws Exception {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 500; y += 50)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, 500, 0));
    }

    /** Taps the list's footer (加载更多). */
    void tapFooter() {
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
    }

    /** The text of the toast shown last (the app's toasts are a view holding one TextView). */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString();
    }

    /** Lets the stand-in read its catalogue with `extra` more charities (copies of the first under new ids and names). */
    static void readCatalogueWithMoreCharities(int extra) throws Exception {
        JSONObject catalogue = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")),
                StandardCharsets.UTF_8), Feature.OrderedField);
        JSONArray charities = catalogue.getJSONArray("charities");
        for (int i = 0; i < extra; i++) {
            JSONObject p = charities.getJSONObject(0).clone();
            p.put("id", 100 + i);
            p.put("title", "公益项目" + (100 + i));
            charities.add(p);
        }
        File dir = Files.createTempDirectory("catalogue").toFile();
        dir.deleteOnExit();
        File file = new File(dir, "catalogue.json");
        file.deleteOnExit();
        Files.write(file.toPath(), catalogue.toJSONString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.dir", dir.getPath());
        try {
            StandinServer.reset();
        } finally {
            System.clearProperty("standin.dir");
        }
    }
}
