/*
 * Ticks the resend-code button on the forgot-password screen once a second, counting the
 * activity's countdown field down and restoring the button when it runs out.
 */
package com.jaldania.screen.login;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.jaldania.screen.R;

class ForgetPasswordHandler extends Handler
{
    final ForgetPasswordActivity activity;
    
    ForgetPasswordHandler(ForgetPasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        // The label shows the value before it is decremented. From 60 it reads 60, then 59, and so
        // on; the tick that shows 1 leaves 0, so no further tick is posted and the button is
        // re-enabled. A callback that sets countdown to 0 makes the next tick show 0 and then
        // reset.
        case 1:
            ((Button)activity.findViewById(R.id.buttonVerification)).setText(String.format("剩余%d秒", activity.countdown--));
            if(activity.countdown > 0)
                activity.timerHandler.sendEmptyMessageDelayed(1, 1000);
            else
            {
                activity.findViewById(R.id.buttonVerification).setEnabled(true);
                ((Button)activity.findViewById(R.id.buttonVerification)).setText("获取验证码");
            }
            break;
        }
        
    }
}
