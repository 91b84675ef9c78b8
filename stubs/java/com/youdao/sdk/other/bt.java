/* Stand-in for the youdao ad SDK (obfuscated name kept): com.youdao.sdk.other.bt, the ad web view's
 * WebViewClient: the first finished page reports "loaded", a load error reports "failed", and a link the
 * page opens reports "clicked" and is shown in the browser (a link to the redirect URL opens the
 * click-through URL instead). */
package com.youdao.sdk.other;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youdao.sdk.mobileads.HtmlInterstitialWebView;

public class bt extends WebViewClient {
    private final bu listener;
    private final HtmlInterstitialWebView view;
    private final String clickthroughUrl;
    private final String redirectUrl;
    private boolean loaded;

    public bt(bu listener, HtmlInterstitialWebView view, String clickthroughUrl, String redirectUrl) {
        this.listener = listener;
        this.view = view;
        this.clickthroughUrl = clickthroughUrl;
        this.redirectUrl = redirectUrl;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (!loaded) {
            loaded = true;
            listener.a(view);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        listener.a(bw.LOAD_FAILED);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        String target = url;
        if (redirectUrl != null && clickthroughUrl != null && url.startsWith(redirectUrl)) {
            target = clickthroughUrl;
        }
        listener.a();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
