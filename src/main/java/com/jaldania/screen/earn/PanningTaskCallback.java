/*
 * Completion of the server time request that a tap on a task of type 0 or 1 starts. It first calls
 * tabAdapter.dismiss() when that adapter exists. On success it opens WelfareActivitiesActivity for
 * type 0 and WelfareDownloadActivity for any other type, passing the tapped Panning as a fastjson
 * string under "detail". On failure it shows a bottom toast about no available network.
 */
package com.jaldania.screen.earn;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldania.account.LoginCallback;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.welfare.WelfareActivitiesActivity;
import com.jaldania.screen.welfare.WelfareDownloadActivity;
import com.jaldania.user.net.CommReply;

class PanningTaskCallback implements LoginCallback {
    final PanningItemClickListener listener;
    /**
     * type is the Panning type captured at tap time, and position is that Panning's row in
     * fragment.pannings.
     */
    final int type;
    final int position;
    PanningTaskCallback(final PanningItemClickListener _listener, final int _type, final int _position) {
        this.listener = _listener;
        this.type = _type;
        this.position = _position;
    }
    
    @Override
    public void onResult(boolean isSuc, CommReply reply) {
        if (this.listener.fragment.tabAdapter != null) {
            this.listener.fragment.tabAdapter.dismiss();
        }
        // The Panning is read from the list by the saved position when the reply arrives, not at
        // tap time, so it depends on the list order still being the same.
        if (isSuc) {
            if (this.type == 0) {
                this.listener.fragment.startActivity(new Intent(this.listener.fragment.getActivity(), WelfareActivitiesActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                    .putExtra("detail", JSON.toJSONString(this.listener.fragment.pannings.get(this.position)))
                    );
            } else {
                this.listener.fragment.startActivity(new Intent(this.listener.fragment.getActivity(), WelfareDownloadActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                    .putExtra("detail", JSON.toJSONString(this.listener.fragment.pannings.get(this.position)))
                    );
            }
        } else {
            ToastUtil.showBottomToast(this.listener.fragment.getActivity(), "没有可用网络，请稍后再试", Toast.LENGTH_SHORT);
        }
    }
}
