/*
 * Handles the result of guest registration. On success it moves on to the guest login call. On
 * failure it records an analytics event and sends message 9, which makes GuestLoginHandler end the
 * flow as failed.
 */
package com.jaldania.screen.login;

import com.jaldania.account.PasswordCallback;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

class GuestLoginCallback implements PasswordCallback
{
    final GuestLoginHandler parentHandler;
    
    GuestLoginCallback(GuestLoginHandler parentHandler)
    {
        this.parentHandler = parentHandler;
    }
    
    @Override
    public void onResult(boolean success, String errorString)
    {
        if (success)
        {
            // Registration alone does not finish the flow; GuestSuccessCallback sends message 8
            // once the login itself succeeds.
            parentHandler.runnable.userService.guestLogin(new GuestSuccessCallback(this));
        }
        else
        {
            Map<String, String> event = new HashMap<String, String>();
            Properties prop = new Properties();
            // Properties does not accept null values, so a missing error string is recorded as an
            // empty string in both event maps.
            if(null != errorString)
            {
                event.put("失败类型", errorString);
                prop.setProperty("失败类型", errorString);
            }
            else 
            {
                event.put("失败类型", "");
                prop.setProperty("失败类型", "");
            }
            
            StatService.trackCustomKVEvent(parentHandler.runnable.context, "guest_loginerror", prop);
            TCAgent.onEvent(parentHandler.runnable.context, "登录统计", "游客登录失败",event);
            // Message 9 marks the login as failed and quits the looper that GuestLoginRunnable.run
            // is blocked in.
            parentHandler.runnable.handler.sendEmptyMessage(9);
        }
    }
}
