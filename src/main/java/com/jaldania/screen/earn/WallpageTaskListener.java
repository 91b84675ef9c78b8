/*
 * Shows a reward toast when the task finishes successfully; the award values and prompt are
 * ignored, and failure shows nothing.
 */
package com.jaldania.screen.earn;

import android.widget.Toast;

import com.jaldania.account.FinishCallback;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.base.ToastUtil;

class WallpageTaskListener implements FinishCallback{
    final TabWallpage owner;
    WallpageTaskListener(TabWallpage owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(boolean success, Long awardProfile, Integer awardCash, String promptString) {
        if(success) {
            ToastUtil.showToast(JaldaniaApplication.getContext(),
                    "福袋完成，获得奖励！",
                    Toast.LENGTH_SHORT);
        }
    }
}
