/* Stand-in for the Tencent MTA analytics SDK's checked exception (com.tencent.stat.MtaSDkException),
 * thrown by StatService.startStatService. */
package com.tencent.stat;

public class MtaSDkException extends Exception {
    public MtaSDkException(String message) {
        super(message);
    }
}
