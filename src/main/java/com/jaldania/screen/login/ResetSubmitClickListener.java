/*
 * Validates the new password on the reset screen and submits it. Input that is too short or does
 * not match only produces a toast. Otherwise the button is disabled and the MD5 hex of the
 * password is passed to AccountManager.resetPassword with a ResetSubmitCallback.
 */
package com.jaldania.screen.login;

import android.view.View;
import android.widget.Toast;

import com.jaldania.account.AccountManager;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.util.Md5Hasher;

class ResetSubmitClickListener implements View.OnClickListener
{
    final ForgetResetActivity activity;
    
    ResetSubmitClickListener(ForgetResetActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        String password1 = activity.passwordInput.getText().toString();
        String password2 = activity.confirmInput.getText().toString();
        // Only the first entry is length-checked, and the second must then equal it. With a
        // minimum of 6, "abc12" is rejected, and "abc123" with "abc124" fails the match.
        if (password1.length() < activity.getResources().getInteger(R.integer.user_pwd_min_length))
        {
            int pwdMinLen = activity.getResources().getInteger(R.integer.user_pwd_min_length);
            ToastUtil.showToast(activity, String.format("密码最小长度为%d个字符！", pwdMinLen), Toast.LENGTH_SHORT);
        }
        else if (!password1.equals(password2))
        {
            ToastUtil.showToast(activity, "两次密码输入不一致", Toast.LENGTH_SHORT);
        }
        else
        {
            activity.findViewById(R.id.buttonOK).setEnabled(false);
            // The plain password is not passed here; only its MD5 hex string is.
            AccountManager.getInstance().resetPassword(Md5Hasher.getInstance().md5Hex(password1),
                    new ResetSubmitCallback(this));
        }
    }
}
