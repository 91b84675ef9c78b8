/* Stand-in for the youdao ad SDK (obfuscated name kept): com.youdao.sdk.other.aU, the ad configuration an
 * ad screen hands to its web view. The stand-in has no settings to carry; it is only passed along. */
package com.youdao.sdk.other;

public class aU {
}
