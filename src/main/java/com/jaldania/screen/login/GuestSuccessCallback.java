/*
 * Final step of guest login. On success it records login analytics events, clears
 * LuckyPackageManager's packages and sends message 8, so GuestLoginHandler marks the login as
 * done. On failure it only shows the returned message as a short toast.
 */
package com.jaldania.screen.login;

import android.widget.Toast;

import com.jaldania.account.LuckyPackageManager;
import com.jaldania.account.ResultWithCodeCallback;
import com.jaldania.screen.base.ToastUtil;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;

import java.util.Properties;

class GuestSuccessCallback implements ResultWithCodeCallback
{
    final GuestLoginCallback parent;
    
    GuestSuccessCallback(GuestLoginCallback parentCallback)
    {
        parent = parentCallback;
    }
    
    @Override
    public void onResultWithCode(boolean success, int errorcode, String msg)
    {
        if (success)
        {
            
            TCAgent.onEvent(parent.parentHandler.runnable.context, "登录统计", "游客登录成功");// 登录统计
            TCAgent.onEvent(parent.parentHandler.runnable.context, "游客统计", "游客登录成功");// 游客统计

            Properties prop = new Properties();
            prop.setProperty("游客登录","成功");
            StatService.trackCustomKVEvent(parent.parentHandler.runnable.context, "guest_login", prop);
            
            // Packages are cleared before message 8 is sent, so they are already gone when the
            // handler ends the flow.
            LuckyPackageManager.getInstance().clearPackages();
            parent.parentHandler.runnable.handler.sendEmptyMessage(8);
        }
        else
        {
            ToastUtil.showToast(parent.parentHandler.runnable.context, msg, Toast.LENGTH_SHORT);
        }
    }
}
