/* Stand-in for the youdao ad SDK (obfuscated name kept): com.youdao.sdk.other.U, which makes the
 * interstitial ad web view: a(context, listener, scrollable, redirectUrl, clickthroughUrl, config). */
package com.youdao.sdk.other;

import android.content.Context;

import com.youdao.sdk.mobileads.HtmlInterstitialWebView;

public class U {
    public static HtmlInterstitialWebView a(Context context, bn.a listener, boolean scrollable,
            String redirectUrl, String clickthroughUrl, aU adConfig) {
        HtmlInterstitialWebView view = new HtmlInterstitialWebView(context, adConfig);
        view.loadInterstitial(listener, scrollable, redirectUrl, clickthroughUrl);
        return view;
    }
}
