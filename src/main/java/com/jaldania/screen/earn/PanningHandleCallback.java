/*
 * Handles the server reply after a foreground check on a launched task app. On success it shows
 * the reward toast, stores the new diamond count, edits the cached task's download record in place
 * and posts message 32 to the fragment's uiHandler. On failure it shows the server's message as a
 * toast.
 */
package com.jaldania.screen.earn;

import android.widget.Toast;

import com.jaldania.account.PanningHandleListener;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.TimeUtils;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.Panning;

class PanningHandleCallback implements PanningHandleListener {
	final PanningTaskReceiver outer;
	final Panning panning;
    PanningHandleCallback(final PanningTaskReceiver _listener,
    		final Panning _panning) {
    	this.outer = _listener;
    	this.panning = _panning;
    }
    
    @Override
    public void onResult(boolean isSuc, String message, Long winTime, Long diamondCount) {
        if (isSuc) {
            // 顶部任务检测成功奖励
            if (winTime != null && winTime > 0) {
                // A null winTime or one of zero or less gives the toast without an amount.
                ToastUtil.showToast(JaldaniaApplication.getContext(), "打开任务完成，获得" + TimeUtils.toSeconds(winTime) + "元宝奖励！", Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showToast(JaldaniaApplication.getContext(), "打开任务完成", Toast.LENGTH_SHORT);
            }
            // A null diamondCount leaves the stored coin count unchanged.
            if (diamondCount != null) {
                ServerConfig.setWinCoinCount(diamondCount);
            }
            // 手动修改 todayfinish 和 progressnum、isnew属性
            this.panning.getDown().setTodayIsfinish(1);
            // Example: progress 3 with isNew 0 becomes 4; progress 3 with isNew 1 stays 3, and
            // isNew then becomes 0 in both cases.
            if (this.panning.getDown().getIsNew() != 1) {
                this.panning.getDown().setProgressNum(panning.getDown().getProgressNum() + 1);
            }
            this.panning.getDown().setIsNew(0);
            
            this.outer.fragment.uiHandler.sendEmptyMessage(32);
        } else {
            ToastUtil.showToast(JaldaniaApplication.getContext(), message, Toast.LENGTH_SHORT);
        }
    }
}
