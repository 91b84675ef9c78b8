/* Stand-in for the youdao ad SDK (obfuscated name kept): com.youdao.sdk.other.bn, holder of the ad
 * screen's listener a: a() ad shown, a(bw) ad failed, c() ad clicked; b() and d() further notices. */
package com.youdao.sdk.other;

public interface bn {
    interface a {
        void a();

        void a(bw error);

        void b();

        void c();

        void d();
    }
}
