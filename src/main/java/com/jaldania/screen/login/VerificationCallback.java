/*
 * Reports the result of sending the forgot-password SMS code. Success shows a confirmation toast.
 * Failure shows the message and sets countdown to 0, so ForgetPasswordHandler re-enables the
 * button on its next tick.
 */
package com.jaldania.screen.login;

import android.widget.Toast;

import com.jaldania.account.ChangeCallback;
import com.jaldania.screen.base.ToastUtil;

class VerificationCallback implements ChangeCallback
{
    final VerificationClickListener listener;

    VerificationCallback(VerificationClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, String msg)
    {
        if (success)
        {
            ToastUtil.showToast(listener.activity, "验证码已经发出，请查收", Toast.LENGTH_SHORT);
        }
        else
        {
            ToastUtil.showToast(listener.activity, msg, Toast.LENGTH_SHORT);
            listener.activity.countdown = 0;
        }
    }
}
