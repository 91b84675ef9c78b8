/*
 * Receives the password-reset result. Success shows a toast, opens the normal login screen only
 * when the user type is "experience", and closes the reset screen. Failure shows the server
 * message.
 */
package com.jaldania.screen.login;

import android.content.Intent;
import android.widget.Toast;

import com.jaldania.account.RegisterCallback;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.screen.R;
import com.jaldania.screen.base.ToastUtil;

class ResetSubmitCallback implements RegisterCallback
{
    final ResetSubmitClickListener listener;

    ResetSubmitCallback(ResetSubmitClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, String msg)
    {

        if (success)
        {
            ToastUtil.showToast(listener.activity, "修改成功！", Toast.LENGTH_LONG);
            if (ServerConfig.getUserType().equals("experience"))
            {
                listener.activity.startActivity(new Intent(listener.activity, LoginNormalActivity.class));
            }
            listener.activity.finish();
        }
        else
        {
            ToastUtil.showToast(listener.activity, msg, Toast.LENGTH_SHORT);
        }
        // Re-enabled for both outcomes, undoing the disable in ResetSubmitClickListener so that a
        // failed submit can be retried.
        listener.activity.findViewById(R.id.buttonOK).setEnabled(true);
    }
}
