/*
 * Background task that waits until WeChat's main UI is on top. doInBackground polls the running
 * tasks once a second, and onPostExecute then runs on the UI thread, showing a success toast and
 * calling styleConfig.onComplete when the wait succeeded.
 */
package com.jaldania.screen.base;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.earn.TaskRecommendActivity;
import com.jaldania.util.DebugLog;

public class WeChatForegroundChecker extends AsyncTask<Integer, Integer, String> {
	private String packageName = JaldaniaApplication.getContext().getPackageName();

	private boolean isWeChatTopActivity() throws Exception {

		// Get a handle to the Activity Manager
		boolean retVal = false;

		Context context = JaldaniaApplication.getContext();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);


        // Checks at most 30 tasks, in the order returned. The first task whose top activity is
        // TaskRecommendActivity (keep waiting) or the WeChat launcher UI class (done) decides.
        List<ActivityManager.RunningTaskInfo> taskInfoL = am.getRunningTasks(30);

        int count = 0;
        for (ActivityManager.RunningTaskInfo taskInfo : taskInfoL) {
            DebugLog.verbose("", String.format("RunningTaskInfo task[%d]: ID:%d, topAcivity:%s, description:%s, numActivities:%d, numRunning:%d",
                    count++, taskInfo.id, taskInfo.topActivity.getClassName(), taskInfo.description, taskInfo.numActivities, taskInfo.numRunning));

            if (taskInfo.topActivity.getClassName().equals(TaskRecommendActivity.class.getName())) {
                DebugLog.verbose("", "RunningTaskInfo findWXNormalUI return false");
                return retVal;
            } else if (taskInfo.topActivity.getClassName().equals("com.tencent.mm.ui.LauncherUI")) {
                DebugLog.verbose("", "RunningTaskInfo findWXNormalUI return true");
                retVal = true;
                return retVal;
            }
        }

        // Neither task found: stop waiting
        throw new Exception("");
	}

	protected String waitForWeChat(Integer... params) {
		// Kept as a String so doInBackground can return it; handleResult tests it with contains.
		String isSuccess = "false";

		try {
			while (true) {
				if (!isWeChatTopActivity()) {
					// Pauses one second between polls. An exception from a scan with no match, or
					// an interrupt, leaves the loop with "false".
					Thread.sleep(1000);
				} else {
					isSuccess = "true";
					break;
				}
			}
		} catch (InterruptedException e) {
		} catch (Exception e) {
		}

		return isSuccess;

	}

	protected void handleResult(String isSuccess) {

		if (isSuccess.contains("true")) {
			// Both the toast and onComplete need styleConfig to be set; without it, a success does
			// nothing visible.
			if(ShareThirdMarketGroup.styleConfig != null) {
				ToastUtil.showToast(JaldaniaApplication.getContext(),
						"发送成功",
						Toast.LENGTH_LONG);
				ShareThirdMarketGroup.styleConfig.onComplete();
			}
		}
	}

	@Override
	protected String doInBackground(Integer... params) {
		return waitForWeChat(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}
}
