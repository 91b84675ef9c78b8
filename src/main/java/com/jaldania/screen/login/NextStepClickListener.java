/*
 * Handles the forgot-password screen's next button. It stores the phone and code in the activity's
 * static fields and validates them. It then passes them to AccountManager.checkResetCode, whose
 * ResetCheckCallback opens the reset screen.
 */
package com.jaldania.screen.login;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jaldania.account.AccountManager;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;

class NextStepClickListener implements View.OnClickListener
{
    final ForgetPasswordActivity activity;
    
    NextStepClickListener(ForgetPasswordActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        ForgetPasswordActivity.phone = ((EditText)activity.findViewById(R.id.editTextPhone)).getText().toString();
        ForgetPasswordActivity.verificationCode = ((EditText)activity.findViewById(R.id.editTextVericfication)).getText()
                .toString();
        // 检测手机号长度
        if (ForgetPasswordActivity.phone.length() < activity.getResources().getInteger(R.integer.user_phone_min_length))
        {
            ToastUtil.showToast(
                    activity,
                    String.format("手机号最小长度为%d个字符！",
                            activity.getResources().getInteger(R.integer.user_phone_min_length)), Toast.LENGTH_SHORT);

        }
        else if (ForgetPasswordActivity.verificationCode.isEmpty())
        {
            ToastUtil.showToast(activity, "请输入验证码！", Toast.LENGTH_SHORT);
        }
        else
        {
            
            // Disabled to block repeat submits until ResetCheckCallback re-enables it, which it
            // does on either result.
            activity.findViewById(R.id.buttonOK).setEnabled(false);
            // 验证验证码
            AccountManager.getInstance().checkResetCode(ForgetPasswordActivity.phone, ForgetPasswordActivity.verificationCode,
                    new ResetCheckCallback(this));
        }
    }
}
