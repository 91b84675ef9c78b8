/* Stand-in for the Tencent XG push SDK's entry point (com.tencent.android.tpush.XGPushManager). There is no
 * push server: registering gives this install a token of its own (kept in preferences), and the outcome of
 * register/unregister is broadcast to the app's own XGPushBaseReceiver, as the real service would. */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushManager {
    private static String account;

    public static void registerPush(Context context, String account) {
        XGPushManager.account = account;
        SharedPreferences prefs = context.getSharedPreferences("xgpush_standin", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).commit();
        }
        Intent intent = feedback(context, XGPushBaseReceiver.OPERATION_REGISTER);
        intent.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account);
        context.sendBroadcast(intent);
    }

    public static void unregisterPush(Context context) {
        account = null;
        context.sendBroadcast(feedback(context, XGPushBaseReceiver.OPERATION_UNREGISTER));
    }

    private static Intent feedback(Context context, String operation) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
        intent.setPackage(context.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_OPERATION, operation);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, XGPushBaseReceiver.SUCCESS);
        return intent;
    }
}
