/*
 * Handles the network-mode dialog on the splash screen. Tapping a list item stores its index. The
 * positive button saves that index as the network mode and applies it. Both buttons then show the
 * current mode and continue to the login check.
 */
package com.jaldania.screen.login;

import android.content.DialogInterface;
import android.widget.Toast;

import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.engineer.EngineerMainActivity;
import com.jaldania.user.net.NetParam;

class NetModeClickListener implements DialogInterface.OnClickListener
{
    final SplashActivity activity;
    
    NetModeClickListener(SplashActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // List items report their position, 0 or more, while dialog buttons report negative
        // constants, so the last branch only catches item taps; the neutral button does nothing.
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            // 肯定按钮
            PreferenceBase.setNetMode(activity.selectedIndex);
            PreferenceBase.setDebugNetMode(activity.selectedIndex);
            NetParam.setNetMode(PreferenceBase.getNetMode());
            // The toast looks the mode name up in networkModes by the saved mode, so that index
            // must lie within the array.
            ToastUtil.showToast(activity, EngineerMainActivity.networkModes[PreferenceBase.getNetMode()], Toast.LENGTH_SHORT);
            activity.checkLoginState();
        }
        else if (which == DialogInterface.BUTTON_NEGATIVE)
        {
            // 否定按钮
            ToastUtil.showToast(activity, EngineerMainActivity.networkModes[PreferenceBase.getNetMode()], Toast.LENGTH_SHORT);
            activity.checkLoginState();
        }
        else if (which >= 0)
        {
            // 列表单击事件
            activity.selectedIndex = which;
        }
    }
}
