/*
 * Tracks a share from the task screen. Choosing the "wx" channel starts a WeChatForegroundChecker
 * on the activity, at most one at a time. Cancel or completion cancels that checker and clears it,
 * and completion also calls performShare and finishes the activity when finishOnShare is set.
 */
package com.jaldania.screen.earn;

import com.jaldania.screen.base.ShareCallback;
import com.jaldania.screen.base.WeChatForegroundChecker;

class TaskShareCallback implements ShareCallback {

    final TaskRecommendActivity activity;

    TaskShareCallback(TaskRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {}

    @Override
    public void onCancel() {
        if(activity.shareHelper!=null) {
            activity.shareHelper.cancel(true);
            activity.shareHelper = null;
        }
    }

    @Override
    public void onComplete() {
        // performShare runs before the checker is cancelled and before the activity may finish.
        activity.performShare();

        if(activity.shareHelper!=null) {
            activity.shareHelper.cancel(true);
            activity.shareHelper = null;
        }

        if(activity.finishOnShare) {
            activity.finish();
        }
    }

    @Override
    public void onShare(String channel) {
        // Channel must not be null; any other channel starts no checker.
        if(channel.equals("wx")) {
            // The null check prevents a second checker while one is running.
            if(activity.shareHelper == null) {
                activity.shareHelper = new WeChatForegroundChecker();
                activity.shareHelper.execute();
            }
        }
    }

}
