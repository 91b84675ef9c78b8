/*
 * Receives the result of the verification-code check for password recovery. Success opens
 * ForgetResetActivity and closes this first step. Failure shows the message and sets countdown to
 * 0, so the resend timer ends on its next tick.
 */
package com.jaldania.screen.login;

import android.content.Intent;
import android.widget.Toast;

import com.jaldania.account.ResultCallback2;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;

class ResetCheckCallback implements ResultCallback2
{
    final NextStepClickListener listener;

    ResetCheckCallback(NextStepClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, String msg)
    {
        if (success)
        {
            // 重设密码
            listener.activity.startActivity(new Intent(listener.activity, ForgetResetActivity.class));
            listener.activity.finish();
        }
        else // 失败
        {
            ToastUtil.showToast(listener.activity, msg, Toast.LENGTH_SHORT);
            listener.activity.countdown = 0;
        }
        // Runs for both outcomes, releasing the button that NextStepClickListener disabled.
        listener.activity.findViewById(R.id.buttonOK).setEnabled(true);
    }
}
