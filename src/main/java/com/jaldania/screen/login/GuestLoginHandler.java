/*
 * Message-driven steps of guest login. Message 1 checks the account state and either starts
 * registration or jumps straight to 8. Message 8 records success and message 9 records failure,
 * and both quit the runnable's looper so its run method can broadcast the outcome.
 */
package com.jaldania.screen.login;

import android.os.Handler;
import android.os.Message;

class GuestLoginHandler extends Handler
{
    final GuestLoginRunnable runnable;
    
    GuestLoginHandler(GuestLoginRunnable runnable)
    {
        this.runnable = runnable;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1: // 检测登陆状态
            int status = runnable.userService.getAccountState();
            // State 0 means there is no account yet, so a guest account is registered first; any
            // other state is treated as already logged in.
            if (status == 0)
            {
                runnable.userService.register(new GuestLoginCallback(this));
            }
            else // 已经登录
            {
                runnable.handler.sendEmptyMessage(8);
            }
            break;
        case 8: // 已经登录
            runnable.userService.setOnlineStatus(2);
            // loginSuccess must be set before quitting, because run reads it as soon as
            // Looper.loop returns.
            runnable.loginSuccess = true;
            runnable.looper.quit();
            break;
        case 9: // 登录失败
            runnable.loginSuccess = false;
            runnable.looper.quit();
            break;
        }
    }
}
