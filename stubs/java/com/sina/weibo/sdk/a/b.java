/* Stand-in for the Sina Weibo SDK's unchecked exception, kept under its obfuscated name
 * (com.sina.weibo.sdk.a.b): thrown when the Weibo client can't take a share; the message says why. */
package com.sina.weibo.sdk.a;

public class b extends RuntimeException {
    public b(String message) {
        super(message);
    }
}
