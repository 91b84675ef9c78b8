package com.jaldania.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.account.LuckyPackageManager;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.R;
import com.jaldania.screen.webview.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import standin.server.EarnState;
import standin.server.StandinServer;

/** The web page screen: opened by its action as the lock screen does, or for a survey packet. */
@RunWith(AppTestRunner.class)
public class WebPageTest {

    static final String PAGE = "https://server.example:8008/appserver/app/earn/page1.html";

    final AppDriver driver = new AppDriver();

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    /** Starts the screen that answers the intent's action, as Android resolves it. */
    Activity startByAction(Intent intent) throws Exception {
        ResolveInfo info = driver.app.getPackageManager().resolveActivity(intent, 0);
        return driver.start(intent.setClassName(driver.app, info.activityInfo.name));
    }

    static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    @Test
    public void pageOpenedByItsActionLoadsRefreshesRunsItsScriptAndGoesBack() throws Exception {
        Activity page = startByAction(new Intent("com.jaldania.showweb").putExtra("url", PAGE)
                .putExtra("js", "javascript:clicklistner.invoke('done')").putExtra("id", 9L).putExtra("quit", true)
                .putExtra("cpaType", 0).putExtra("action", "com.jaldania.screen.lockscreen.ACTION_LOCK_SCREEN_CPA_FINISH")
                .putExtra("title", "成功参与该品牌活动，即可领取奖励！"));
        assertTrue(page instanceof WebActivity);
        assertTrue(AppDriver.visibleText(page).contains("成功参与该品牌活动，即可领取奖励！"));
        assertEquals(PAGE, ((EditText) page.findViewById(R.id.editTextUrl)).getText().toString());
        assertEquals(PAGE, web(page).getLastLoadedUrl());

        // The page loads: the refresh icon turns while it does; its script runs once it is there.
        WebView webView = (WebView) page.findViewById(R.id.webView);
        web(page).getWebViewClient().onPageStarted(webView, PAGE, null);
        assertTrue(page.findViewById(R.id.imageViewRefresh).getAnimation() != null);
        web(page).getWebViewClient().onPageFinished(webView, PAGE);
        assertTrue(page.findViewById(R.id.imageViewRefresh).getAnimation() == null);
        assertEquals("the page's script runs once it has loaded", "javascript:clicklistner.invoke('done')",
                web(page).getLastLoadedUrl());
        page.findViewById(R.id.layoutRefresh).performClick();
        assertEquals(1, web(page).getReloadInvocations());
        page.findViewById(R.id.layoutBack).performClick();
        assertTrue("a page that quits on back closes at once", page.isFinishing());

        // A plain link of an ad: no title bar; back goes to the page before, then closes.
        page = startByAction(new Intent("com.jaldania.showweb").putExtra("url", PAGE));
        assertEquals(View.GONE, page.findViewById(R.id.layoutTitle).getVisibility());
        webView = (WebView) page.findViewById(R.id.webView);
        web(page).getWebViewClient().shouldOverrideUrlLoading(webView, PAGE + "?next=2");
        assertEquals(PAGE + "?next=2", web(page).getLastLoadedUrl());
        web(page).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, web(page).getGoBackInvocations());
        assertFalse(page.isFinishing());
        web(page).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void surveyPacketPageReportsThroughTheJsBridgeAndGetsItsAward() throws Exception {
        Activity guide = driver.startApp();
        guide.findViewById(R.id.buttonStart).performClick();
        MainActivity main = (MainActivity) driver.next();
        final String uid = UserProfile.getUid();
        ShareTest.shakePackets(driver, 1, 0);
        long before = StandinServer.wincoin(uid);

        LuckyPackageManager.getInstance().openPackage(LuckyPackageManager.getInstance().getPackages().get(0), main);
        Activity page = driver.next();
        assertTrue(page instanceof WebActivity);
        assertTrue(AppDriver.visibleText(page).contains("完成该品牌的调查活动，即领取奖励！"));
        assertTrue(web(page).getLastLoadedUrl().startsWith("https://server.example:8008/"));

        // The page calls clicklistner.invoke(...) when the survey is sent.
        Object bridge = web(page).getJavascriptInterface("clicklistner");
        Method invoke = bridge.getClass().getMethod("invoke", String.class);
        assertTrue("callable from the page's JavaScript", invoke.isAnnotationPresent(JavascriptInterface.class));
        // A page of another site, reached from a link, can't send the survey.
        WebView webView = (WebView) page.findViewById(R.id.webView);
        String survey = web(page).getLastLoadedUrl();
        int dialogs = ShadowDialog.getShownDialogs().size();
        web(page).getWebViewClient().shouldOverrideUrlLoading(webView, "https://other.example/survey.html");
        invoke.invoke(bridge, "ok");
        ShadowLooper.idleMainLooper();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        web(page).getWebViewClient().shouldOverrideUrlLoading(webView, survey);
        invoke.invoke(bridge, "ok");
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return EarnState.luckyPackets(uid).isEmpty();
            }
        }, RightMenuTest.WAIT);
        RightMenuTest.waitForToast(driver, "福袋完成，获得3元宝奖励！");
        assertEquals(before + 3000, StandinServer.wincoin(uid));
    }
}
