/* Stand-in for the youdao ad SDK (obfuscated name kept): com.youdao.sdk.other.bw, why an ad failed. */
package com.youdao.sdk.other;

public enum bw {
    LOAD_FAILED
}
