package com.jaldania.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.NavigationActivity;
import com.jaldania.screen.R;
import com.jaldania.screen.exchange.AliaPayStepOneActivity;
import com.jaldania.screen.exchange.AliaPayStepTwoActivity;
import com.jaldania.screen.exchange.ExchangeHistoryActivity;
import com.jaldania.screen.exchange.ExchangeHomePageActivity;
import com.jaldania.screen.exchange.RechargeMobileStepOneActivity;
import com.jaldania.screen.webview.MallWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.MoneyState;
import standin.server.StandinServer;

/** The mall (商城) with its item pages, the exchange history, the Alipay cash-out and the phone top-up. */
@RunWith(AppTestRunner.class)
public class ExchangeTest {

    private AppDriver driver;

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
        driver = new AppDriver();
    }

    @Test
    public void mallListsGoodsAndAnItemPageExchangeLowersStockAndBalance() throws Exception {
        MainActivity main = openMain();
        member("13800000021", 10000);
        String uid = UserProfile.getUid();
        main.findViewById(R.id.tv_homepage_exchange).performClick();
        ActivityController<ExchangeHomePageActivity> mallScreen = Robolectric.buildActivity(
                ExchangeHomePageActivity.class, shadowOf(driver.app).getNextStartedActivity()).setup();
        ExchangeHomePageActivity mall = mallScreen.get();
        ListView list = (ListView) mall.findViewById(R.id.lv_exchange_type);
        waitForRows(list, 4);
        assertEquals("[财神定制保温杯 3000元宝 还剩20份, 蓝牙运动手环 8000元宝 还剩5份, 招财猫摆件 1500元宝 不限量, 限量版公益T恤 2000元宝 活动已结束]",
                goods(list).toString());
        mall.findViewById(R.id.rb_tixian).performClick();
        waitForRows(list, 3);
        assertEquals("Q币10个", rowText(list, 0, R.id.textViewTitle));
        assertEquals("1000元宝兑换10个Q币，直充到QQ账户", rowText(list, 0, R.id.textViewSummary));
        mall.findViewById(R.id.rb_exchange).performClick();

        // the item's page opens in the app's browser, with the uid and the item in its address
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        final MallWebActivity web = (MallWebActivity) nextScreen();
        WebView webView = (WebView) web.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.contains("?uid=" + uid + "&realId=1&t="));
        assertEquals("财神定制保温杯", ((TextView) web.findViewById(R.id.textViewTitle)).getText().toString());
        // the page's button posts its form; the result page calls the bridge the app put in the page
        String page = http(url, null);
        assertTrue(page.contains("立即兑换"));
        String result = http(formAction(url, page), formFields(page));
        Matcher call = Pattern.compile("window\\.clicklistner\\.invoke\\('(.*?)'\\)").matcher(result);
        assertTrue(result, call.find());
        ((MallWebActivity.JavascriptInterface) shadowOf(webView).getJavascriptInterface("clicklistner"))
                .invoke(call.group(1));

        assertEquals(7000 * 1000, StandinServer.wincoin(uid));
        assertEquals(Integer.valueOf(19), MoneyState.mallLeft(1));
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ServerConfig.getWinCoinCount() == 7000 * 1000;
            }
        }, 20000);
        assertEquals("the list counts the item taken", "财神定制保温杯 3000元宝 还剩19份", goods(list).get(0));

        // the lists are kept for the next visit, which shows them even when the server can't be reached
        mallScreen.pause().stop().destroy();
        StandinServer.stop();
        ExchangeHomePageActivity again = Robolectric.buildActivity(ExchangeHomePageActivity.class).setup().get();
        ListView cached = (ListView) again.findViewById(R.id.lv_exchange_type);
        assertEquals(4, cached.getAdapter().getCount());
        assertEquals("财神定制保温杯 3000元宝 还剩19份", goods(cached).get(0));
    }

    @Test
    public void guestIsAskedToLogInBeforeExchangingOrSeeingHistory() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.tv_homepage_exchange).performClick();
        ExchangeHomePageActivity mall = (ExchangeHomePageActivity) driver.next();
        ListView list = (ListView) mall.findViewById(R.id.lv_exchange_type);
        waitForRows(list, 4);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("您还未登录，无法进行兑换，建议您登录后再操作。", promptText());
        mall.findViewById(R.id.title_custom_bg).performClick();
        assertEquals("您还未登录，无法查看兑换记录，建议您登录后再操作。", promptText());
        driver.idle(1000);
        assertNull(shadowOf(driver.app).getNextStartedActivity());
    }

    @Test
    public void exchangeHistoryShowsStatusesAndLongPressCopiesTheOrderNumber() throws Exception {
        MainActivity main = openMain();
        member("13800000022", 10000);
        String uid = UserProfile.getUid();
        // two exchanges made on the items' pages: goods (to be sent) and a virtual item (delivered)
        exchangeOnPage(uid, "real", 3);
        exchangeOnPage(uid, "virtual", 1);
        main.findViewById(R.id.tv_homepage_exchange).performClick();
        ExchangeHomePageActivity mall = (ExchangeHomePageActivity) driver.next();
        mall.findViewById(R.id.title_custom_bg).performClick();
        ExchangeHistoryActivity history = (ExchangeHistoryActivity) driver.next();
        ListView list = (ListView) history.findViewById(R.id.lv_exchange_type);
        waitForRows(list, 2);

        long num = MoneyState.exchangeHistory(uid).get(1).getLongValue("num");
        assertEquals("Q币10个", rowText(list, 0, R.id.textViewTitle));
        assertEquals("1000元宝", rowText(list, 0, R.id.textViewValue));
        assertEquals("订单号:" + num, rowText(list, 0, R.id.textViewSerial));
        assertEquals("兑换成功", rowText(list, 0, R.id.textViewStatus));
        assertEquals(R.drawable.bg_status_blue, background(list, 0));
        assertEquals("招财猫摆件", rowText(list, 1, R.id.textViewTitle));
        assertEquals("兑换中", rowText(list, 1, R.id.textViewStatus));
        assertEquals(R.drawable.bg_status_green, background(list, 1));

        View floatMenu = history.findViewById(R.id.textViewFloatMenu);
        longPress(list, 1);
        assertEquals("nothing to copy while goods are on their way", View.INVISIBLE, floatMenu.getVisibility());
        longPress(list, 0);
        assertEquals(View.VISIBLE, floatMenu.getVisibility());
        floatMenu.performClick();
        ClipboardManager clip = (ClipboardManager) driver.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(String.valueOf(num), clip.getText().toString());
        assertEquals("单号复制成功", GoldPoolTest.latestToast());
        assertEquals(View.INVISIBLE, floatMenu.getVisibility());
    }

    @Test
    public void cashOutToAlipayLowersTheBalanceAndShowsInHistory() throws Exception {
        driver.startApp();
        member("13800000023", 6000);
        String uid = UserProfile.getUid();
        AliaPayStepOneActivity one = (AliaPayStepOneActivity) driver.start(new Intent(driver.app, AliaPayStepOneActivity.class));
        assertEquals("余额：6000", text(one, R.id.tv_alia_remain));
        View next = one.findViewById(R.id.tv_alia_stepone_ok);
        assertFalse(next.isClickable());
        one.findViewById(R.id.rb_exchange_alia_protol).performClick();
        tap(next);
        AliaPayStepTwoActivity two = (AliaPayStepTwoActivity) driver.next();
        View ok = two.findViewById(R.id.tv_alia_steptwo_ok);
        assertFalse(ok.isClickable());
        two.findViewById(R.id.rb_exchange_alia_protol).performClick();
        type(two, R.id.fetv_alia_passwd, "secret23");
        type(two, R.id.fetv_alia_realname, "张三");
        type(two, R.id.fetv_alia_account, "zhangsan@example.com");
        tap(ok);

        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ServerConfig.getWinCoinCount() == 1000 * 1000;
            }
        }, 20000);
        assertEquals(1000 * 1000, StandinServer.wincoin(uid));
        JSONObject cash = MoneyState.exchangeHistory(uid).get(0);
        assertEquals("支付宝提现 5000000 张三 zhangsan@example.com", cash.getString("title") + " " + cash.get("coin") + " "
                + cash.getString("name") + " " + cash.getString("account"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals("您申请了5000元宝提现，将在五个工作日内，完成提现服务。",
                ((TextView) done.findViewById(R.id.textViewContent)).getText().toString());
        driver.idle(3500);
        assertTrue("both steps close with the message", two.isFinishing() && one.isFinishing());

        ExchangeHistoryActivity history = (ExchangeHistoryActivity) driver.start(new Intent(driver.app, ExchangeHistoryActivity.class));
        ListView list = (ListView) history.findViewById(R.id.lv_exchange_type);
        waitForRows(list, 1);
        assertEquals("支付宝提现 5000元宝 兑换中", rowText(list, 0, R.id.textViewTitle) + " "
                + rowText(list, 0, R.id.textViewValue) + " " + rowText(list, 0, R.id.textViewStatus));
    }

    @Test
    public void cashOutNeedsEnoughCoinsEveryFieldAndTheRightPassword() throws Exception {
        driver.startApp();
        member("13800000024", 4999);
        String uid = UserProfile.getUid();
        AliaPayStepOneActivity one = (AliaPayStepOneActivity) driver.start(new Intent(driver.app, AliaPayStepOneActivity.class));
        one.findViewById(R.id.rb_exchange_alia_protol).performClick();
        assertFalse("under 5000 元宝 there is no next step", one.findViewById(R.id.tv_alia_stepone_ok).isClickable());
        assertEquals(View.VISIBLE, one.findViewById(R.id.tv_alia_hint_less).getVisibility());

        AliaPayStepTwoActivity two = (AliaPayStepTwoActivity) driver.start(new Intent(driver.app, AliaPayStepTwoActivity.class));
        two.findViewById(R.id.rb_exchange_alia_protol).performClick();
        View ok = two.findViewById(R.id.tv_alia_steptwo_ok);
        tap(ok);
        assertEquals("密码不能为空", GoldPoolTest.latestToast());
        type(two, R.id.fetv_alia_passwd, "wrong");
        tap(ok);
        assertEquals("名字不能为空", GoldPoolTest.latestToast());
        type(two, R.id.fetv_alia_realname, "李四");
        tap(ok);
        assertEquals("支付宝账号不能为空", GoldPoolTest.latestToast());
        type(two, R.id.fetv_alia_account, "lisi@example.com");
        assertEquals("密码错误", toastAfter(ok));
        type(two, R.id.fetv_alia_passwd, "secret24");
        assertEquals("the stand-in's own rule: 5000 元宝 at least", "您的元宝不足", toastAfter(ok));
        assertEquals(4999 * 1000, StandinServer.wincoin(uid));
        assertTrue(MoneyState.exchangeHistory(uid).isEmpty());
    }

    @Test
    public void phoneTopUpWithAPackageLowersTheBalance() throws Exception {
        driver.startApp();
        member("13800000025", 2000);
        String uid = UserProfile.getUid();
        RechargeMobileStepOneActivity topUp = (RechargeMobileStepOneActivity) driver.start(
                new Intent(driver.app, RechargeMobileStepOneActivity.class));
        assertEquals("the member's number", "13800000025", text(topUp, R.id.ed_rechange_mobile));
        RadioGroup packages = waitForPackages(topUp);
        assertEquals("10元话费（1000元宝）", ((RadioButton) packages.getChildAt(0)).getText().toString());
        assertTrue(((RadioButton) packages.getChildAt(0)).isChecked());
        View ok = topUp.findViewById(R.id.tv_rechange_stepone_ok);
        assertFalse(ok.isClickable());
        topUp.findViewById(R.id.rb_exchange_rechange_protol).performClick();
        // The field takes digits only, eleven at most: a number typed with spaces loses them.
        EditText mobile = (EditText) topUp.findViewById(R.id.ed_rechange_mobile);
        mobile.setText("");
        InputConnection keyboard = mobile.onCreateInputConnection(new EditorInfo());
        for (char key : "137 1234 5678".toCharArray())
            keyboard.commitText(String.valueOf(key), 1);
        assertEquals("13712345678", text(topUp, R.id.ed_rechange_mobile));
        tap(ok);

        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ServerConfig.getWinCoinCount() == 1000 * 1000;
            }
        }, 20000);
        assertEquals(1000 * 1000, StandinServer.wincoin(uid));
        JSONObject entry = MoneyState.exchangeHistory(uid).get(0);
        assertEquals("话费充值10元 13712345678", entry.getString("title") + " " + entry.getString("to_num"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals("兑换成功", ((TextView) done.findViewById(R.id.textViewTitle)).getText().toString());
        driver.idle(3500);
        assertTrue(topUp.isFinishing());
    }

    @Test
    public void topUpTakesAPickedContactAndRefusesABadNumberOrTooFewCoins() throws Exception {
        driver.startApp();
        member("13800000026", 2000);
        String uid = UserProfile.getUid();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        RechargeMobileStepOneActivity topUp = (RechargeMobileStepOneActivity) driver.start(
                new Intent(driver.app, RechargeMobileStepOneActivity.class));
        RadioGroup packages = waitForPackages(topUp);
        topUp.findViewById(R.id.rb_exchange_rechange_protol).performClick();
        View ok = topUp.findViewById(R.id.tv_rechange_stepone_ok);

        ((EditText) topUp.findViewById(R.id.ed_rechange_mobile)).setText("12345");
        assertEquals("请输入正确的手机号", toastAfter(ok));

        topUp.onSelectPhone(topUp.findViewById(R.id.ed_rechange_mobile));
        Intent pick = shadowOf(topUp).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(topUp).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("the contact's mobile, +86 dropped", "13900000016", text(topUp, R.id.ed_rechange_mobile));

        packages.getChildAt(1).performClick();
        assertEquals("您的元宝不足", toastAfter(ok));
        assertEquals(View.VISIBLE, topUp.findViewById(R.id.tv_rechange_hint_less).getVisibility());
        assertEquals(2000 * 1000, StandinServer.wincoin(uid));
        assertTrue(MoneyState.exchangeHistory(uid).isEmpty());
    }

    /** The device's contacts: one person with a mobile number written as people write it. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.TYPE});
                phones.addRow(new Object[] {"010 6555 0101", ContactsContract.CommonDataKinds.Phone.TYPE_HOME});
                phones.addRow(new Object[] {"+86 139 0000 0016", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE});
                return phones;
            }
            MatrixCursor person = new MatrixCursor(new String[] {ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER});
            person.addRow(new Object[] {7, 1});
            return person;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ helpers

    private MainActivity openMain() throws Exception {
        Activity first = driver.startApp();
        if (first instanceof NavigationActivity) {
            first.findViewById(R.id.buttonStart).performClick();
            first = driver.next();
        }
        return (MainActivity) first;
    }

    /** Makes the started app's guest a member holding `yuanbao` 元宝 (set before the login, which tells the app). */
    private void member(String phone, final long yuanbao) throws Exception {
        StandinServer.setBalance(UserProfile.getUid(), yuanbao * 1000, 0);
        driver.becomeMember(phone, "secret" + phone.substring(phone.length() - 2));
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ServerConfig.getWinCoinCount() == yuanbao * 1000;
            }
        }, 20000);
    }

    /** The next screen the app opens, once it has asked for one. */
    private Activity nextScreen() throws Exception {
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(driver.app).peekNextStartedActivity() != null;
            }
        }, 20000);
        return driver.next();
    }

    /** An exchange made on an item's page: its form posted as its button does. */
    private static void exchangeOnPage(String uid, String kind, long id) throws Exception {
        String url = "https://server.example:" + StandinServer.TR_PORT + StandinServer.TR_PREFIX + "/money/mall/" + kind + "/"
                + id + "?uid=" + uid;
        String page = http(url, null);
        assertTrue(http(formAction(url, page), formFields(page)).contains("clicklistner.invoke"));
    }

    private static String formAction(String pageUrl, String page) throws Exception {
        Matcher m = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"").matcher(page);
        assertTrue(page, m.find());
        return new URL(new URL(pageUrl), m.group(1)).toString();
    }

    private static String formFields(String page) throws Exception {
        Matcher m = Pattern.compile("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\">").matcher(page);
        StringBuilder sb = new StringBuilder();
        while (m.find())
            sb.append(sb.length() == 0 ? "" : "&").append(m.group(1)).append('=').append(URLEncoder.encode(m.group(2), "UTF-8"));
        return sb.toString();
    }

    /** GETs the page, or POSTs the form when one is given, as the browser does. */
    private static String http(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
        }
        InputStream in = c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; )
            bytes.write(buf, 0, n);
        in.close();
        return bytes.toString("UTF-8");
    }

    private String promptText() {
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        String text = ((TextView) prompt.findViewById(R.id.textViewContent)).getText().toString();
        prompt.dismiss();
        return text;
    }

    private static void tap(View v) {
        assertTrue("can be tapped", v.isClickable());
        v.performClick();
    }

    private static void type(Activity a, int field, String text) {
        ((EditText) a.findViewById(field).findViewById(R.id.ed_floateditline_content)).setText(text);
    }

    /** Taps and waits for the toast the reply brings. */
    private String toastAfter(View v) throws Exception {
        ShadowToast.reset();
        tap(v);
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        }, 20000);
        return GoldPoolTest.latestToast();
    }

    private RadioGroup waitForPackages(Activity a) throws Exception {
        final RadioGroup group = (RadioGroup) a.findViewById(R.id.rg_rechange_mobile);
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return group.getChildCount() == 4;
            }
        }, 20000);
        return group;
    }

    private void waitForRows(final ListView list, final int count) throws Exception {
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        }, 20000);
    }

    /** The goods rows as "name cost stock". */
    private static List<String> goods(ListView list) {
        List<String> l = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            l.add(rowText(list, i, R.id.textViewContent) + " " + rowText(list, i, R.id.textViewAward) + " "
                    + rowText(list, i, R.id.textViewTip));
        return l;
    }

    private static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int background(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return shadowOf(row.findViewById(R.id.textViewStatus).getBackground()).getCreatedFromResId();
    }

    /** A long press on the row, as the list hands it on. */
    private static void longPress(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, 0);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
