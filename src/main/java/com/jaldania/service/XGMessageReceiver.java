/*
 * Receives push SDK callbacks and turns each one into a status text. Results for registration,
 * unregistration, setting a tag and deleting a tag map the error code to a success or failure
 * message. Clicked notifications, shown notifications and pass-through messages are described from
 * the SDK's result object. The texts go to DebugLog, to logMessage or to both, and most callbacks
 * return early on a null context or result.
 */
package com.jaldania.service;

import android.content.Context;

import com.jaldania.appconfig.UserProfile;
import com.jaldania.util.DebugLog;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class XGMessageReceiver extends XGPushBaseReceiver {

    // 注册相关・通知回调
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        String text = "";
        // A null context or result ends the callback with nothing logged.
        if (context == null || message == null) {
            return;
        }
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            // The result object is concatenated directly, so the text shows its toString form; the
            // token goes only to the debug log.
            text = message + "注册成功";
            DebugLog.debug("TPushReceiver", "register success! token:" + message.getToken() + ", uid:" + UserProfile.getUid());
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        DebugLog.debug("TPushReceiver", text);
        logMessage(context, text);
    }

    // 反注册相关・通知回调
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        String text = "";
        // Unregistration carries no result object, so only the context is checked.
        if (context == null) {
            return;
        }
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
        	text = "反注册成功";
        } else {
        	text = "反注册失败" + errorCode;
        }
    	DebugLog.debug("TPushReceiver", text);
        logMessage(context, text);
    }

    // 设置tag相关・通知回调
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        String text = "";
        if (context == null) {
            return;
        }
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
        	// The tag name is wrapped in quotes, so an empty name still shows as a pair of quotes.
        	text = "\"" + tagName + "\"设置成功";
        } else {
        	text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
    	DebugLog.debug("TPushReceiver", text);
        logMessage(context, text);
    }

    // 删除tag相关・通知回调
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        String text = "";
        if (context == null) {
            return;
        }
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
        	text = "\"" + tagName + "\"删除成功";
        } else {
        	text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
    	DebugLog.debug("TPushReceiver", text);
        logMessage(context, text);
    }

    // 通知被打开 触发的通知
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        String text = "";
        if (context == null || message == null) {
            return;
        }
        // Only the clicked and deleted action types set text. Any other type leaves it empty, and
        // the empty text is still logged below.
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // 通知在通知栏被点击
        	text = "通知被打开 :" + message;
        } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            // 通知被清除
        	text = "通知被清除 :" + message;
        }
        logMessage(context, "广播接收到通知被点击:" + message.toString());
        //获取自定义key-value
        String customContent = message.getCustomContent();
            // Custom content is optional JSON. Only a present, non-null "key" field is read, and
            // malformed JSON is printed but otherwise ignored, so the callback still completes.
            if (customContent != null && customContent.length() != 0) {
                try {
                    JSONObject obj = new JSONObject(customContent);
                    if (!obj.isNull("key")) {
                        String value = obj.getString("key");
                        DebugLog.debug("TPushReceiver", "get custom value:" + value);
                    } 
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        DebugLog.debug("TPushReceiver", text);
        logMessage(context, text);
    }

    // 通知被显示 触发的通知
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
        if (context == null || message == null) {
            return;
        }
        logMessage(context, "您有1条新消息, 通知被展示 ， " + message.toString());
    }

    private void logMessage(Context context, String log) {
    }
    
   
    // 消息透传
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "onTextMessage() 收到消息:" + message.toString();
        //获取自定义key-value
        String customContent = message.getCustomContent();
        // Parsed the same way as for clicked notifications: empty or absent content is skipped,
        // and only a present, non-null "key" value is read and logged.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    DebugLog.debug("TPushReceiver", "get custom value:" + value);
                } 
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    	DebugLog.debug("TPushReceiver", text);
        logMessage(context, text);
	}
}
