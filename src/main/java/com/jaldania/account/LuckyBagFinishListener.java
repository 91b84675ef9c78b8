/*
 * Finish callback for the lucky-bag reward started after a full profile upload. On success it
 * shows a short toast, on failure it does nothing, and the reward arguments are not used.
 */
package com.jaldania.account;

import android.widget.Toast;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.base.ToastUtil;

class LuckyBagFinishListener implements FinishCallback {
    final UserInfoUploadHandler owner;
    LuckyBagFinishListener(UserInfoUploadHandler owner) { this.owner = owner; }

    public void onFinish(boolean success, Long awardWinCoin, Integer puck, String rewardName) {
        if (success) {
            ToastUtil.showToast(JaldaniaApplication.getContext(), "福袋完成，获得奖励！", Toast.LENGTH_SHORT);
        }
    }
}
