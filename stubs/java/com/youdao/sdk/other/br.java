/* Stand-in for the youdao ad SDK (obfuscated name kept): com.youdao.sdk.other.br, the ad web view's URI
 * interface, tying the view to the ad screen's listener. */
package com.youdao.sdk.other;

import com.youdao.sdk.mobileads.HtmlInterstitialWebView;

public class br implements HtmlInterstitialWebView.UriInterface {
    final HtmlInterstitialWebView view;
    final bn.a listener;

    public br(HtmlInterstitialWebView view, bn.a listener) {
        this.view = view;
        this.listener = listener;
    }
}
