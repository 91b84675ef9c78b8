/* Stand-in for the youdao ad SDK (obfuscated name kept): com.youdao.sdk.other.bs, the object the ad
 * page's script reaches (as "mopubUriInterface"); the stand-in offers the script no calls. */
package com.youdao.sdk.other;

import com.youdao.sdk.mobileads.HtmlInterstitialWebView;

public class bs {
    final HtmlInterstitialWebView view;
    final HtmlInterstitialWebView.UriInterface uriInterface;

    public bs(HtmlInterstitialWebView view, HtmlInterstitialWebView.UriInterface uriInterface) {
        this.view = view;
        this.uriInterface = uriInterface;
    }
}
