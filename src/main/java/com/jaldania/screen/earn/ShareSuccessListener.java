/*
 * Shows a share-success toast when the share finishes successfully; the award values and prompt
 * are ignored, and failure shows nothing.
 */
package com.jaldania.screen.earn;

import android.widget.Toast;

import com.jaldania.account.FinishCallback;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.base.ToastUtil;

class ShareSuccessListener implements FinishCallback{
    final TaskRecommendActivity activity;
    ShareSuccessListener(TaskRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(boolean success, Long awardProfile, Integer awardCash, String promptString) {
        if(success) {
            ToastUtil.showToast(JaldaniaApplication.getContext(),
                    "红包分享成功！",
                    Toast.LENGTH_SHORT);
        }
    }
}
