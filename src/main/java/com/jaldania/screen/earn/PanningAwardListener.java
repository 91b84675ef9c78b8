/*
 * Result callback for a panning task: on success it shows a reward toast for a positive award and
 * stores the new wincoin total when one is given. It then marks the activity's current page as
 * finished today and no longer new, so views reading PanningManager see the change without a
 * reload.
 */
package com.jaldania.screen.earn;

import android.widget.Toast;

import com.jaldania.account.PanningHandleListener;
import com.jaldania.account.PanningManager;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.TimeUtils;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.PanningPage;

class PanningAwardListener implements PanningHandleListener {

    final TaskRecommendActivity activity;
    PanningAwardListener(TaskRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, String msg, Long awardWincoin, Long winCoin) {
        if(isSuccess)
        {
            // A null award skips the toast, and a null winCoin leaves the stored total untouched.
            if(awardWincoin != null && awardWincoin > 0) {
                ToastUtil.showToast(JaldaniaApplication.getContext(),
                        "获得" + TimeUtils.toSeconds(awardWincoin) + "元宝奖励！",
                        Toast.LENGTH_SHORT);
            }

            if(winCoin != null) {
                ServerConfig.setWinCoinCount(winCoin);
            }

            //  mark the page as finished today
            PanningPage p = PanningManager.getInstance().findPageById(TaskRecommendActivity.panning.getPage().getId());
            if(p != null) {
                p.setTodayIsfinish(1);
                p.setIsNew(0);
            }
        }
    }
}
