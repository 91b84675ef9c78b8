/*
 * Shows a web page named by the launching intent's "url" extra in a WebView with JavaScript on,
 * and exposes an object named "clicklistner" to page script. When page script calls its invoke
 * method, the call is turned into message 1 for the main-thread handler. Only if the page now
 * shown is on the same host as the start url, the handler refreshes session config through
 * SessionManager and broadcasts an exchange-finish intent carrying the id and url. Back steps
 * through WebView history and, once it is empty, finishes, reopening the lock screen first when
 * LockScreenJaldaniaActivity.isUserLeaving is set. Links whose scheme is not http or https go to
 * other apps; http and https links load in place.
 */
package com.jaldania.screen.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldania.account.SessionManager;
import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.R;
import com.jaldania.screen.lockscreen.LockScreenJaldaniaActivity;
import com.jaldania.util.DebugLog;

@SuppressLint("SetJavaScriptEnabled")
public class MallWebActivity extends Activity {

    /**
     * Start address from the "url" extra; the handler compares its host with the current page and
     * sends it unchanged in the broadcast.
     */
    String url;
    /**
     * From the "id" extra, 0 when absent; only passed on in the broadcast.
     */
    long id;
    WebView webView;

    /**
     * Created with the activity on the main thread, so handleMessage runs there; invoke posts
     * message 1 here instead of acting on the WebView's own interface thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // sent by the page's JS through the "clicklistner" interface
                case 1:
                    // The current page is read at message time, so a page that has since moved to
                    // another host gets no session refresh and no broadcast.
                    if (!isSameHost(url, webView.getUrl())) {
                        break;
                    }
                    DebugLog.debug("js-debug", "handleMessage, submit JS-executing result");
                    SessionManager.getInstance().updateConfigInfo(null, UserProfile.getUid(), Account.getSession());
                    // The broadcast carries the start url, not the address of the page that made
                    // the call.
                    sendBroadcast(new Intent("com.jaldania.screen.ACTION_EXCHANGE_FINISH").putExtra("id", id).putExtra("url",url));
                    break;
                default:
                    break;
            }
        }
    };

    /** Whether target is on the host of url, the address a page was opened with; WebActivity asks it too. */
    static boolean isSameHost(String url, String target) {
        // A missing "url" extra or a WebView with no current page gives false, so message 1 is
        // then ignored.
        if (url == null || target == null) {
            return false;
        }
        // Only hosts are compared, ignoring case; scheme, port and path may differ. A url with no
        // host, such as a relative one, gives a null host and so false.
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    /**
     * Restarts the lock screen in a new task only when the static isUserLeaving flag is set;
     * finish runs in both cases.
     */
    protected void exitToLockScreen() {
        if (LockScreenJaldaniaActivity.isUserLeaving) {
            Intent intent = new Intent(this, LockScreenJaldaniaActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DebugLog.info("", "LockScreenJaldaniaActivity startActivity!");
            startActivity(intent);
        }
        finish();
    }


    @Override
    public void onBackPressed() {
        // History is used up first, one page per press, before the activity exits.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            exitToLockScreen();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_mall);


        webView = (WebView) findViewById(R.id.webView);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        id = intent.getLongExtra("id", 0);
        // JavaScript is enabled before the first load so the first page runs its scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);

        DebugLog.debug("js-debug", "addJavascriptInterface clicklistner");
        // Page script calls this object as clicklistner.invoke(...); renaming the string breaks
        // those pages.
        webView.addJavascriptInterface(new JavascriptInterface(this), "clicklistner");
        // The WebView does not save downloads itself; the download address is handed to whichever
        // app handles ACTION_VIEW for it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                DebugLog.debug("", "onDownloadStart() url:" + url);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

        });

        webView.setWebViewClient(new MyWebViewClient());

        String strTitle = intent.getStringExtra("title");
        // A null or empty "title" extra hides only the title text view.
        if (strTitle == null || strTitle.isEmpty()) {
            findViewById(R.id.textViewTitle).setVisibility(View.GONE);
        } else {
            TextView textView = (TextView) findViewById(R.id.textViewTitle);
            textView.setText(strTitle);
        }

        // The back button in the layout follows the same rule as onBackPressed.
        findViewById(R.id.layoutBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    exitToLockScreen();
                }
            }
        });

        webView.getSettings().setUseWideViewPort(true);
        WebSettings webSetting = webView.getSettings();
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String scheme = url == null ? null : Uri.parse(url).getScheme();
            if (scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // With no app for the scheme the attempt is only logged and the current page
                    // stays.
                    DebugLog.debug("", "no activity for url: " + url);
                }
                return true;
            }
            view.loadUrl(url);
            DebugLog.debug("", String.format("shouldOverrideUrlLoading, url: %s", url));
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);
            DebugLog.debug("js-debug", String.format("onPageFinished, url: %s", url));

            super.onPageFinished(view, url);

            // Stops the refresh animation started in onPageStarted; findViewById returns null when
            // the layout has no such view, hence the check.
            ImageView imgRefresh = (ImageView) findViewById(R.id.imageViewRefresh);
            if (imgRefresh != null) {
                imgRefresh.clearAnimation();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            ImageView imgRefresh = (ImageView) findViewById(R.id.imageViewRefresh);
            if (imgRefresh != null) {
                // Each page start loads R.anim.tip afresh with a linear interpolator, so it runs
                // at constant speed until onPageFinished clears it.
                final Animation am = AnimationUtils.loadAnimation(MallWebActivity.this,
                        R.anim.tip);
                am.setInterpolator(new LinearInterpolator());
                if (am != null) {
                    imgRefresh.setVisibility(View.VISIBLE);
                    imgRefresh.startAnimation(am);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only methods marked with the android.webkit.JavascriptInterface annotation are callable from
     * page script.
     */
    public class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context c) {
            context = c;
        }

        @android.webkit.JavascriptInterface
        public void invoke(String param) {
            DebugLog.debug("", "js invoke() done! param:" + param);
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
