/*
 * Shows a web page named by the "url" extra in a WebView. It can evaluate a "javascript:" URL from
 * the "js" extra after each finished page and exposes a "clicklistner" object whose invoke method
 * posts message 1 to a main-thread handler. When the current page shares the start url's host, the
 * "from" extra picks a reward flow. For 2, LuckyPackageManager.replyPackage is called with cpaType
 * and id. For 1, PanningManager.handlePanningRequest is called with rewardCallback, which shows
 * the reward, stores the coin count and marks the cached page as applied. For from 1 or 2 a
 * progress dialog is shown first and closed by the callback or in onDestroy. Back and the back
 * button either quit at once ("quit" extra) or walk WebView history first.
 */
package com.jaldania.screen.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.account.FinishCallback;
import com.jaldania.account.LuckyPackageManager;
import com.jaldania.account.PanningHandleListener;
import com.jaldania.account.PanningManager;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.TimeUtils;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.request.api.AdvLuckyApi;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.lockscreen.LockScreenJaldaniaActivity;
import com.jaldania.user.action.param.PanningPage;
import com.jaldania.user.action.param.WelfareHandleRequest;
import com.jaldania.util.DebugLog;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends Activity {

    /**
     * Constant false, so the body of onPageFinished always runs.
     */
    private final boolean disabled = false;
    /**
     * From the "js" extra; run after every finished page, including later navigations and reloads,
     * not just the first.
     */
    String jsCode;
    /**
     * From the "quit" extra; when true, back leaves without going through history.
     */
    boolean backQuit = false;
    /**
     * From the "cpaType" extra, default AdvLuckyApi.VALUE_ZERO; only used in the from == 2 flow.
     */
    int cpaType;
    /**
     * From the "from" extra, default 0: 1 selects the panning request, 2 the lucky package reply,
     * any other value makes message 1 do nothing after the host check.
     */
    int from;
    /**
     * From the "id" extra, default 0; names the package or panning page in both reward flows.
     */
    long id;
    private String action;
    WebView webView;
    ProgressDialog progressDialog;
    private boolean flag = false;

    // jsCode is a "javascript:" URL passed in by the caller
    final void runJsCode() {
        DebugLog.info("js-debug", String.format("JS:\n%s", jsCode));

        webView.loadUrl(jsCode);

        DebugLog.info("", "addImageClickListner ");
    }

    /**
     * Created with the activity on the main thread, so reward calls and dialogs are started from
     * there rather than from the interface thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // sent by the page's JS through the "clicklistner" interface
                case 1:
                    // The start url is read back from the launching intent because onCreate keeps
                    // it only in a local variable.
                    if (!MallWebActivity.isSameHost(getIntent().getStringExtra("url"), webView.getUrl())) {
                        break;
                    }
                    DebugLog.debug("js-debug", "handleMessage, submit JS-executing result");
                    // At most one dialog at a time: a second invoke while one is showing reuses
                    // it. The last argument makes it cancelable by the user.
                    if (!WebActivity.this.isFinishing() && progressDialog == null && (from == 1 || from == 2)) {
                        progressDialog = ProgressDialog.show(WebActivity.this, null, "提交调查结果...", true, true);
                    }

                    // A repeated invoke still sends another reply or request; only the dialog is
                    // not duplicated.
                    if (from == 2) {
                        LuckyPackageManager.getInstance().replyPackage(cpaType, id, new FinishCallback() {
                            @Override
                            public void onFinish(boolean result, Long score, Integer cpaOrder, String desc) {
                                if (result) {
                                    ToastUtil.showToast(JaldaniaApplication.getContext(), "福袋完成，获得" + TimeUtils.toSeconds(score) + "元宝奖励！", Toast.LENGTH_SHORT);
                                }
                                // Clearing the field lets a later invoke show a fresh dialog.
                                if (null != progressDialog) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }

                            }
                        });
                    } else if (from == 1) {
                        PanningManager.getInstance().handlePanningRequest(id, WelfareHandleRequest.HANDLE_APPLY.intValue(), rewardCallback);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shared by every from == 1 request; on success it toasts only a positive reward, stores
     * winCoinCount when given and marks the cached page applied and no longer new, and on failure
     * it toasts the server message. The dialog is closed in both outcomes.
     */
    PanningHandleListener rewardCallback = new PanningHandleListener() {

        @Override
        public void onResult(boolean handleResult, String handleMessage, Long reward, Long winCoinCount) {
            if (handleResult) {

                if (reward != null && reward > 0) {
                    ToastUtil.showToast(JaldaniaApplication.getContext(), "获得" + TimeUtils.toSeconds(reward) + "元宝奖励！", Toast.LENGTH_SHORT);
                }
                if (winCoinCount != null) {
                    //更新用户当前元宝
                    ServerConfig.setWinCoinCount(winCoinCount);
                }
                //更新调查状态为已调查
                PanningPage panningPage = PanningManager.getInstance().findPageById(Long.valueOf(id));
                // findPageById may find no cached page for this id, in which case only the toast
                // and coin count are updated.
                if (panningPage != null) {
                    panningPage.setIsApplied(1);
                    panningPage.setIsNew(0);
                }
            } else {
                ToastUtil.showToast(JaldaniaApplication.getContext(), "失败," + handleMessage, Toast.LENGTH_SHORT);
            }
            // Closing here as well as in onDestroy covers both a result arriving while the screen
            // is open and the screen closing first.
            if (null != progressDialog) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    };


    protected void exitToLockScreen() {
        // Restarts the lock screen in a new task only when the static isUserLeaving flag is set;
        // finish runs in both cases.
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
        // backQuit takes precedence over history, so a "quit" launch exits on the first press.
        if (backQuit) {
            exitToLockScreen();
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            exitToLockScreen();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);


        webView = (WebView) findViewById(R.id.webView);
        Intent intent = getIntent();
        // Kept local; the handler reads it again from getIntent.
        String url = intent.getStringExtra("url");
        jsCode = intent.getStringExtra("js");
        id = intent.getLongExtra("id", 0);
        action = intent.getStringExtra("action");
        cpaType = intent.getIntExtra("cpaType", AdvLuckyApi.VALUE_ZERO);
        backQuit = intent.getBooleanExtra("quit", false);
        from = intent.getIntExtra("from", 0);

        DebugLog.debug("js-debug",
                String.format("url:%s, mJs:%s, mId:%d, mAction:%s, mbBackQuit %s",
                        url, jsCode, id, action, backQuit));


        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);

        DebugLog.debug("js-debug", "addJavascriptInterface clicklistner");
        webView.addJavascriptInterface(new JavascriptInterface(this), "clicklistner");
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
        // A null or empty "title" extra hides the whole title layout, not only the text.
        if (strTitle == null || strTitle.isEmpty()) {
            findViewById(R.id.layoutTitle).setVisibility(View.GONE);
        } else {
            TextView textView = (TextView) findViewById(R.id.textViewTitle);
            textView.setText(strTitle);
        }

        // Read-only address display: it starts with the start url and onPageStarted rewrites it
        // for every page, including redirects.
        EditText editTextUrl = (EditText) findViewById(R.id.editTextUrl);
        editTextUrl.setText(url);

        editTextUrl.setEnabled(false);
        findViewById(R.id.layoutBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backQuit) {
                    exitToLockScreen();
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    exitToLockScreen();
                }
            }
        });

        // Reload triggers onPageStarted and onPageFinished again, so jsCode runs once more.
        findViewById(R.id.layoutRefresh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        // Wide viewport plus built-in zoom lets desktop-width pages be shown zoomed out and
        // pinched.
        webView.getSettings().setUseWideViewPort(true);
        WebSettings webSetting = webView.getSettings();
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
    }

    public class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context c) {
            context = c;
        }

        @android.webkit.JavascriptInterface
        public void invoke(String param1) {
            DebugLog.debug("", "js invoke() done!");
            handler.sendEmptyMessage(1);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Same scheme rule as in MallWebActivity: non-http(s) schemes go to an external app,
            // everything else (including a null scheme) loads here, and true is always returned.
            String scheme = url == null ? null : Uri.parse(url).getScheme();
            if (scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // With no app for the scheme the attempt is only logged and the current page
                    // stays.
                    DebugLog.debug("", String.format("no handler for url: %s", url));
                }
                return true;
            }
            view.loadUrl(url);
            DebugLog.debug("", String.format("shouldOverrideUrlLoading, url: %s", url));
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is switched on again after each page before jsCode is evaluated.
            view.getSettings().setJavaScriptEnabled(true);
            DebugLog.debug("js-debug", String.format("onPageFinished, url: %s", url));
            if (!disabled) {
                super.onPageFinished(view, url);

                if (jsCode != null && !jsCode.isEmpty()) {
                    runJsCode();
                }
                // Stops the animation started in onPageStarted; findViewById may return null,
                // hence the check.
                ImageView imgRefresh = (ImageView) findViewById(R.id.imageViewRefresh);
                if (imgRefresh != null) {
                    imgRefresh.clearAnimation();
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            EditText editTextUrl = (EditText) findViewById(R.id.editTextUrl);
            editTextUrl.setText(url);
            ImageView imgRefresh = (ImageView) findViewById(R.id.imageViewRefresh);
            if (imgRefresh != null) {
                // Each page start loads R.anim.tip afresh with a linear interpolator so it runs at
                // constant speed until onPageFinished clears it.
                final Animation am = AnimationUtils.loadAnimation(WebActivity.this,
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
        // A dialog left open when the activity goes away is dismissed before super.onDestroy so
        // its window does not outlive the activity; a later callback then finds null and skips
        // dismissal.
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
