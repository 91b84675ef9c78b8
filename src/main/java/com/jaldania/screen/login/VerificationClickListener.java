/*
 * Handles the forgot-password send-code button. It stores the phone in the static field and
 * rejects numbers shorter than the user_phone_min_length resource. Otherwise it requests the SMS
 * code and starts the resend countdown.
 */
package com.jaldania.screen.login;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jaldania.account.AccountManager;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;

class VerificationClickListener implements View.OnClickListener
{
    final ForgetPasswordActivity activity;
    
    VerificationClickListener(ForgetPasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        ForgetPasswordActivity.phone = ((EditText)activity.findViewById(R.id.editTextPhone)).getText().toString();
        
        // 检测手机号长度
        if (ForgetPasswordActivity.phone.length() < activity.getResources().getInteger(R.integer.user_phone_min_length))
        {
            ToastUtil.showToast(
                    activity,
                    String.format("手机号最小长度为%d个字符！",
                            activity.getResources().getInteger(R.integer.user_phone_min_length)), Toast.LENGTH_SHORT);

        }
        else
        {
            AccountManager.getInstance().sendSmsCode(ForgetPasswordActivity.phone, false, new VerificationCallback(this));
            // The button stays disabled until the countdown in ForgetPasswordHandler runs out or a
            // failure sets it to 0.
            activity.findViewById(R.id.buttonVerification).setEnabled(false);
            activity.countdown = activity.getResources().getInteger(R.integer.verification_time_out);
            // countdown is set from the verification_time_out resource before this first tick, so
            // the first tick, sent at once, shows that full value.
            activity.timerHandler.sendEmptyMessage(1);

        }
    }

}
