/* Stand-in for the youdao ad SDK (obfuscated name kept): com.youdao.sdk.other.aI, the sender of one ad
 * tracking record. There is no ad server, so a() notes the URL in the log and marks the record sent. */
package com.youdao.sdk.other;

import android.content.Context;
import android.util.Log;

public class aI {
    private final as.a record;

    public aI(Context context, as.a record) {
        this.record = record;
    }

    public void a() {
        Log.d("YouDaoAd", "tracking " + record.url);
        record.sent = true;
    }
}
