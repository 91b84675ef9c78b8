/* Stand-in for the Tencent XG push SDK's register outcome (com.tencent.android.tpush.XGPushRegisterResult). */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private final String token;
    private final String account;

    public XGPushRegisterResult(String token, String account) {
        this.token = token;
        this.account = account;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult[token=" + token + ", account=" + account + "]";
    }
}
