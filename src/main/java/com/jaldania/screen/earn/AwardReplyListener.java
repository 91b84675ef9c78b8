/*
 * Callback for a welfare reply: on success it shows a reward toast when the reply's award is
 * positive and stores the reply's wincoin total in ServerConfig. On failure it does nothing.
 */
package com.jaldania.screen.earn;

import android.widget.Toast;

import com.jaldania.account.WelfareHandleCallback;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.TimeUtils;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.WelfareHandleReply;

class AwardReplyListener implements WelfareHandleCallback{
    final TaskRecommendActivity activity;
    AwardReplyListener(TaskRecommendActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onWelfareHandled(boolean success, WelfareHandleReply message, String error) {
        if(success) {
            // A null or non-positive award skips the toast, but the wincoin total is still stored.
            if(message.getAwardWincoin()!=null && message.getAwardWincoin() > 0) {
                ToastUtil.showToast(JaldaniaApplication.getContext(),
                        "获得" + TimeUtils.toSeconds(message.getAwardWincoin()) + "元宝奖励！",
                        Toast.LENGTH_SHORT);
            }

            ServerConfig.setWinCoinCount(message.getWincoin());
        }
    }
}
