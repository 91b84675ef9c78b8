/*
 * Runs guest login on its own thread. It prepares a looper, optionally waits, then starts
 * GuestLoginHandler with message 1 and blocks in Looper.loop until the handler quits it. The
 * loginSuccess flag, set by the handler before it quits, decides whether the success or the
 * failure broadcast is sent.
 */
package com.jaldania.screen.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.jaldania.account.AccountManager;
import com.jaldania.util.DebugLog;

public class GuestLoginRunnable implements Runnable
{
    Handler handler;
    Looper looper;
    AccountManager userService;
    boolean loginSuccess;
    Context context;
    /**
     * Milliseconds to sleep before starting; a value of 0 or less skips the wait.
     */
    private int delayMillis;

    public GuestLoginRunnable(Context context)
    {
        this(context, 0);
        this.context = context;
        initHandler();

    }

    public GuestLoginRunnable(Context context, int delayMillis)
    {
        DebugLog.debug("GuestLoginRunable", "new create GuestLoginRunable");
        this.context = context;
        this.delayMillis = delayMillis;
        initHandler();
    }

    protected void initHandler()
    {
        handler = new GuestLoginHandler(this);
    }

    @Override
    public void run()
    {
        DebugLog.debug("", "LoginRunable run() start");
        Looper.prepare();

        if (delayMillis > 0)
        {

            try
            {
                // An interrupted sleep is only logged, and the login still starts.
                Thread.sleep(delayMillis);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        
        // looper and userService must be assigned before message 1 is sent, because the handler
        // reads both.
        looper = Looper.myLooper();
        userService = AccountManager.getInstance();

        handler.sendEmptyMessageDelayed(1, 0);
        // Blocks until message 8 or message 9 quits this looper.
        Looper.loop();
        
        if (loginSuccess)
            context.sendBroadcast(new Intent(GuestLoginReceiver.MSG_GUEST_LOGIN_SUCCESS_ACTION));
        else
            context.sendBroadcast(new Intent(GuestLoginReceiver.MSG_GUEST_LOGIN_FAIL_ACTION));
        DebugLog.debug("", "LoginRunable run() end");
    }
}
