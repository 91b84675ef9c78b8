/* Stand-in for the youdao ad SDK (obfuscated name kept): com.youdao.sdk.other.bq, which tells the app an
 * ad event: a(context, broadcastId, action) broadcasts the action inside the app with the id as extra
 * bf.EXTRA_BROADCAST_IDENTIFIER. */
package com.youdao.sdk.other;

import android.content.Context;
import android.content.Intent;

public class bq {
    public static void a(Context context, long broadcastIdentifier, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(bf.EXTRA_BROADCAST_IDENTIFIER, broadcastIdentifier);
        context.sendBroadcast(intent);
    }
}
