/*
 * Runs after the server-time request that ExchangeHomeItemClickListener starts. It dismisses the
 * loading dialog. Then, if the activity is still open and the request succeeded, it opens
 * MallWebActivity for the tapped item with its id, title and a detail URL. The current tab flag
 * decides whether the position indexes virtualItems or realItems.
 */
package com.jaldania.screen.exchange;

import android.content.Intent;
import android.widget.Toast;

import com.jaldania.account.LoginCallback;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.webview.MallWebActivity;
import com.jaldania.user.action.param.MallReal;
import com.jaldania.user.action.param.MallVirtual;
import com.jaldania.user.net.CommReply;

class ExchangeItemOpenCallback implements LoginCallback {
    final ExchangeHomeItemClickListener listener;
    /**
     * The position is captured at tap time and is used against whichever list the flag picks when
     * the reply arrives.
     */
    private final int position;

    ExchangeItemOpenCallback( ExchangeHomeItemClickListener listener, final int position ) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onResult( boolean success, CommReply rsp ) {
        // Dismissal runs before the finishing check, so it happens even while the activity is
        // closing.
        if(this.listener.activity.loadingDialog != null) {
            this.listener.activity.loadingDialog.dismiss();
        }

        if(!this.listener.activity.isFinishing()) {
            if(success) {
                if(this.listener.activity.isLoaded) {
                    // The URL adds uid, the item id and the current time, e.g. id 7 gives
                    // detailUrl?uid=U&virtualId=7&t=<millis>. The real-item branch uses realId
                    // instead, which is the marker ExchangeFinishReceiver checks for.
                    this.listener.activity.startActivity(((new Intent(this.listener.activity, MallWebActivity.class)).putExtra("id", this.listener.activity.virtualItems.get(this.position).getId())).putExtra("url", String.format("%s?uid=%s&virtualId=%d&t=%d", new Object[]{this.listener.activity.virtualItems.get(this.position).getDetailUrl(), UserProfile.getUid(), this.listener.activity.virtualItems.get(this.position).getId(), Long.valueOf(System.currentTimeMillis())})).putExtra("title", this.listener.activity.virtualItems.get(this.position).getName()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
                } else {
                    this.listener.activity.startActivity(((new Intent(this.listener.activity, MallWebActivity.class)).putExtra("id", this.listener.activity.realItems.get(this.position).getId())).putExtra("url", String.format("%s?uid=%s&realId=%d&t=%d", new Object[]{this.listener.activity.realItems.get(this.position).getDetailUrl(), UserProfile.getUid(), this.listener.activity.realItems.get(this.position).getId(), Long.valueOf(System.currentTimeMillis())})).putExtra("title", this.listener.activity.realItems.get(this.position).getName()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
                }
            } else {
                ToastUtil.showBottomToast(this.listener.activity, "没有可用网络，请稍后再试", Toast.LENGTH_SHORT);
            }
        }

    }
}
