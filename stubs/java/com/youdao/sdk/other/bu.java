/* Stand-in for the youdao ad SDK (obfuscated name kept): com.youdao.sdk.other.bu, the ad web view's
 * listener: a(view) page loaded, a(bw) load failed, a() ad clicked, b() a further notice. */
package com.youdao.sdk.other;

import com.youdao.sdk.mobileads.BaseHtmlWebView;

public interface bu {
    void a(BaseHtmlWebView view);

    void a(bw error);

    void a();

    void b();
}
