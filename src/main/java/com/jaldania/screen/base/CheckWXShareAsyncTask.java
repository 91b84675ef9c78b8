package com.jaldania.screen.base;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.earn.TaskRecommendActivity;
import com.jaldania.util.Trace;

import java.util.List;

public class CheckWXShareAsyncTask extends AsyncTask<Integer, Integer, String>{
	
	private String myPackName;
	private String weixinPackName;
	public CheckWXShareAsyncTask() {
		this.myPackName = JaldaniaApplication.getContext().getPackageName();
	}
	
	@Override
	protected String doInBackground(Integer... params) {
		String rs = "false";
		try {
			// The loop has no time limit: it ends only when findWXNormalUI returns true or throws,
			// and any exception, including an interrupt, leaves the result as "false".
			while(!findWXNormalUI()){
				Thread.sleep(1000);
			}
			rs = "true";
		} catch (InterruptedException e) {
			rs = "false";
		} catch (Exception e) {
			rs = "false";
		}
		return rs;
	}

	private boolean findWXNormalUI() throws Exception {
		ActivityManager mActivityManager = (ActivityManager) JaldaniaApplication.getContext().getSystemService(
				Context.ACTIVITY_SERVICE);
		int maxNum = 30;
		// getRunningTasks lists the most recent task first, so whichever of the two checked
		// activities sits in the more recent task decides the result.
		List<RunningTaskInfo> runningTask = mActivityManager.getRunningTasks(maxNum);
		int i = 0;
		for (RunningTaskInfo taskinfo : runningTask) {
			Trace.v("", String.format("RunningTaskInfo task[%d]: ID:%d, topAcivity:%s, description:%s, numActivities:%d, numRunning:%d",
					i++, taskinfo.id, taskinfo.topActivity.getClassName(), taskinfo.description, taskinfo.numActivities, taskinfo.numRunning));
			// Finding TaskRecommendActivity on top first returns false, which makes the caller
			// sleep and poll again rather than give up.
			if(taskinfo.topActivity.getClassName().equals(TaskRecommendActivity.class.getName())){
				Trace.v("", "RunningTaskInfo findWXNormalUI return false");
				return false;
			}else if (taskinfo.topActivity.getClassName().equals("com.tencent.mm.ui.LauncherUI")) {
				Trace.v("", "RunningTaskInfo findWXNormalUI return true");
				return true;
			}
		}
		// Neither activity among the listed tasks ends the polling with a "false" result.
		throw new Exception("");
	}
	@Override
	protected void onPostExecute(String result) {
		// With "false" nothing is shown and the listener is not called.
		if(result.contains("true")){
			if(ShareThirdMarketGroup.shareListener != null){
				ToastUtil.makeTextAndShowToast(JaldaniaApplication.getContext(), "发送成功", Toast.LENGTH_LONG);
				ShareThirdMarketGroup.shareListener.onComplete();
			}
		}
	}
}
