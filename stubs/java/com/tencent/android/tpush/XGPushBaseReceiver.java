/* Stand-in for the Tencent XG push SDK's receiver base (com.tencent.android.tpush.XGPushBaseReceiver): a
 * BroadcastReceiver that turns the push service's broadcasts into the seven callbacks an app overrides.
 * ACTION_FEEDBACK carries register/unregister/tag outcomes (sent by the stand-in XGPushManager);
 * ACTION_PUSH_MESSAGE carries a notification click/show or a pass-through text message (sent by whoever
 * plays the push server, e.g. a test). The extras are the EXTRA_* keys below. */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final int SUCCESS = 0;

    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";

    public static final String EXTRA_OPERATION = "operation";
    public static final String EXTRA_ERROR_CODE = "errorCode";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TAG_NAME = "tagName";
    public static final String EXTRA_ACTION_TYPE = "actionType";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "customContent";

    public static final String OPERATION_REGISTER = "register";
    public static final String OPERATION_UNREGISTER = "unregister";
    public static final String OPERATION_SET_TAG = "setTag";
    public static final String OPERATION_DELETE_TAG = "deleteTag";
    public static final String OPERATION_CLICKED = "clicked";
    public static final String OPERATION_SHOWED = "showed";
    public static final String OPERATION_TEXT = "text";

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        String operation = intent.getStringExtra(EXTRA_OPERATION);
        if (operation == null) {
            return;
        }
        int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, SUCCESS);
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        if (OPERATION_REGISTER.equals(operation)) {
            onRegisterResult(context, errorCode, new XGPushRegisterResult(
                    intent.getStringExtra(EXTRA_TOKEN), intent.getStringExtra(EXTRA_ACCOUNT)));
        } else if (OPERATION_UNREGISTER.equals(operation)) {
            onUnregisterResult(context, errorCode);
        } else if (OPERATION_SET_TAG.equals(operation)) {
            onSetTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
        } else if (OPERATION_DELETE_TAG.equals(operation)) {
            onDeleteTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
        } else if (OPERATION_CLICKED.equals(operation)) {
            onNotifactionClickedResult(context, new XGPushClickedResult(
                    intent.getLongExtra(EXTRA_ACTION_TYPE, XGPushClickedResult.NOTIFACTION_CLICKED_TYPE),
                    title, content, customContent));
        } else if (OPERATION_SHOWED.equals(operation)) {
            onNotifactionShowedResult(context, new XGPushShowedResult(title, content, customContent));
        } else if (OPERATION_TEXT.equals(operation)) {
            onTextMessage(context, new XGPushTextMessage(title, content, customContent));
        }
    }
}
