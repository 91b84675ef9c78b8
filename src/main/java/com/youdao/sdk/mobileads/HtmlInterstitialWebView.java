/*
 * A web view for HTML interstitial ads. loadInterstitial applies the scroll setting through the
 * base class and installs bt as the WebViewClient, giving it the caller's bn.a listener wrapped in
 * HtmlInterstitialListener plus the click-through and redirect URLs. It also exposes a JavaScript
 * interface wrapping br. destroy removes that interface before the base teardown.
 */
package com.youdao.sdk.mobileads;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;

import com.youdao.sdk.other.K;
import com.youdao.sdk.other.aU;
import com.youdao.sdk.other.bn;
import com.youdao.sdk.other.br;
import com.youdao.sdk.other.bs;
import com.youdao.sdk.other.bt;
import com.youdao.sdk.other.bu;
import com.youdao.sdk.other.bw;

public class HtmlInterstitialWebView extends BaseHtmlWebView {

  private Handler handler = new Handler();
  
    public HtmlInterstitialWebView(Context context, aU adConfig) {
        super(context, adConfig);
    }
    
    public void loadInterstitial(bn.a interstitialWebViewListener,
            boolean isScrollable, String redirectUrl, String clickthroughUrl) {
        super.a(isScrollable);
        HtmlInterstitialListener adWebViewListener =
            new HtmlInterstitialListener(interstitialWebViewListener);
        
        setWebViewClient(new bt(adWebViewListener, this, clickthroughUrl, redirectUrl));
        addUriInterface(new br(this, interstitialWebViewListener));
    }
    
    void addUriInterface(UriInterface uriInterface) {
        // The interface name must match the one removed in destroy.
        addJavascriptInterface(new bs(this, uriInterface), "mopubUriInterface");
    }

    @TargetApi(11)
    @Override
    public void destroy() {
        // removeJavascriptInterface exists only from API 11, so older devices skip the removal.
        if (K.currentApiLevel().isAtLeast(K.HONEYCOMB)) {
            removeJavascriptInterface("mopubUriInterface");
        }
        super.destroy();
    }

    /**
     * Maps bu callbacks onto bn.a: a(view) goes to a(), a(error) goes to a(error), a() goes to
     * c(), and b() is ignored.
     */
    static class HtmlInterstitialListener implements bu {

        private final bn.a listener;

        public HtmlInterstitialListener(bn.a listener) {
            this.listener = listener;
        }

        @Override
        public void a(BaseHtmlWebView baseHtmlWebView) {
            listener.a();
        }

        @Override
        public void a(bw wrapperErrorCode) {
            listener.a(wrapperErrorCode);
        }

        @Override
        public void a() {
            listener.c();
        }

        @Override
        public void b() {
            // do nothing
        }
    }

    public interface UriInterface {

    }
}
