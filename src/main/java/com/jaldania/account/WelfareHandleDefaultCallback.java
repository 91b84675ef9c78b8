/*
 * Default WelfareHandleCallback, created by WelfareManager for its handleCallback field; failed
 * results are ignored.
 */
package com.jaldania.account;

import android.widget.Toast;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.TimeUtils;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.WelfareHandleReply;

class WelfareHandleDefaultCallback implements WelfareHandleCallback {
    final WelfareManager manager;
    WelfareHandleDefaultCallback(WelfareManager manager)
    {
        this.manager = manager;
    }

    /**
     * 领取福利成功后提示奖励并更新元宝数
     */
    @Override
    public void onWelfareHandled(boolean successful, final WelfareHandleReply rsp, String msg) {

        if (successful) {
            // The toast appears only for a positive award, but the balance is stored from the
            // reply on every success, award or not.
            if (rsp.getAwardWincoin() != null && rsp.getAwardWincoin() > 0) {
                ToastUtil.showToast(JaldaniaApplication.getContext(), "获得" + TimeUtils.toSeconds(rsp.getAwardWincoin()) + "元宝奖励！", Toast.LENGTH_SHORT);
            }

            ServerConfig.setWinCoinCount(rsp.getWincoin());
        }
    }
}
