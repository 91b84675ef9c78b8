/*
 * Click handler for the traffic-saving upgrade button. It starts the self-update SDK's
 * save-traffic update with the stored context, dismisses VersionManager's traffic dialog, and
 * reports choice 1 to the listener when one is set.
 */
package com.jaldania.account;

import android.content.Context;
import android.view.View;

import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDK;

class TrafficUpgradeClickListener implements View.OnClickListener
{
    final VersionManager owner;
    final UpgradeChoiceListener listener;
    final Context context;
    TrafficUpgradeClickListener(VersionManager owner, Context context, final UpgradeChoiceListener listener)
    {
        this.owner = owner;
        this.context = context;
        this.listener = listener;
    }

    public void onClick(View v)
    {
        // 腾讯应用宝
        // 升级
        // 调用省流量升级的函数就可以了
        TMSelfUpdateSDK.getInstance().startSaveUpdate(context);
        owner.trafficDialog.dismiss();

        if (listener != null)
            listener.onChoice(1); // 更新
    }
}
