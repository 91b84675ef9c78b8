/*
 * Applies download messages from DownloadCallbackImpl to TabTaskMoney's task list.
 * selectedPosition tracks which row is downloading, and the ProgressBar that the list adapter
 * hands over is the one driven here. Message 32 redraws the list, which rebinds rows so the bar
 * shows on the right one. On success the file's MD5 is checked against the expected value before
 * installing. On failure or a bad file, selectedPosition and the bar are cleared. Message 33 shows
 * the guide.
 */
package com.jaldania.screen.earn;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.jaldania.account.DownloadManager;
import com.jaldania.account.PanningManager;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.Panning;
import com.jaldania.util.AndroidUtils;
import com.jaldania.util.DebugLog;

class DownloadProgressHandler extends Handler {
	final TabTaskMoney tabTaskMoney;

	DownloadProgressHandler(TabTaskMoney tabTaskMoney) {
		this.tabTaskMoney = tabTaskMoney;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// download started
		case 17: {
			String url = msg.getData().getString("url");
			// The row is found first and the list is refreshed 100 ms later, so getView can mark
			// that row and store its bar in progressBar.
			tabTaskMoney.selectedPosition = tabTaskMoney.findPanningIndexByUrl(url);
			tabTaskMoney.uiHandler.sendEmptyMessageDelayed(32, 100);
			break;
		}
		// download progress
		case 18: {
			if (tabTaskMoney.getActivity() == null || tabTaskMoney.getActivity().isFinishing())
				break;
			// update the downProgressBar
			TabTaskMoney.count = msg.getData().getInt("size");
			int totalSize = msg.getData().getInt("total");
			// Progress reaches the bar only once a row is known. Otherwise the row is looked up
			// again by url and the list is redrawn at once, so later progress messages find a bar.
			if (tabTaskMoney.selectedPosition >= 0) {
				if (tabTaskMoney.progressBar != null) {
					tabTaskMoney.progressBar.setMax(totalSize);
					tabTaskMoney.progressBar.setProgress(TabTaskMoney.count);
				} else
					DebugLog.warn("", "downProgressBar == null, downPosition:" + tabTaskMoney.selectedPosition);
			} else {
				DebugLog.warn("", "downPosition:" + tabTaskMoney.selectedPosition);
				String url = msg.getData().getString("url");
				tabTaskMoney.selectedPosition = tabTaskMoney.findPanningIndexByUrl(url);
				tabTaskMoney.uiHandler.sendEmptyMessage(32);
			}
			break;
		}
		// download failed
		case 19: {
			if (tabTaskMoney.getActivity() == null || tabTaskMoney.getActivity().isFinishing())
				break;

			// selectedPosition and the bar reference are cleared before the refresh, so getView
			// does not show the bar on that row again.
			tabTaskMoney.selectedPosition = -1;
			if (tabTaskMoney.progressBar != null) {
				tabTaskMoney.progressBar.setVisibility(View.GONE);
				tabTaskMoney.progressBar = null;
			}
			String url = msg.getData().getString("url");
			Panning panning = tabTaskMoney.findPanningByUrl(url);
			if (tabTaskMoney.resumed) {
				ToastUtil.showToast(JaldaniaApplication.getContext(), (panning != null ? panning.getTitle() : "") + "下载失败", Toast.LENGTH_LONG);
			}
			tabTaskMoney.uiHandler.sendEmptyMessageDelayed(32, 100);
			break;
		}
		// download succeeded
		case 20: {
			String url = msg.getData().getString("url");
			Panning panning = tabTaskMoney.findPanningByUrl(url);
			if (panning != null) {
				String filePath = msg.getData().getString("file");
				// A missing expected MD5 counts as a mismatch, so the file is deleted and not
				// installed.
				if (panning.getDown().getApkMd5() == null || !panning.getDown().getApkMd5().equals(AndroidUtils.getFileMD5(filePath))) {
					ToastUtil.showToast(JaldaniaApplication.getContext(), "安装包错误！", Toast.LENGTH_LONG);
					DownloadManager.deleteFile(filePath);
					// reset downloading mark
					tabTaskMoney.selectedPosition = -1;
					if (tabTaskMoney.progressBar != null) {
						tabTaskMoney.progressBar.setVisibility(View.GONE);
						tabTaskMoney.progressBar = null;
					}
					tabTaskMoney.uiHandler.sendEmptyMessage(32);
					break;
				}
				// The install uses the application context, so it runs even when the activity is
				// gone. Only the UI reset below needs the activity.
				AndroidUtils.installApk(JaldaniaApplication.getContext(), filePath);
				PanningManager.getInstance().addInstallingRecord(panning.getDown());
			}
			if (tabTaskMoney.getActivity() == null || tabTaskMoney.getActivity().isFinishing())
				break;
			tabTaskMoney.selectedPosition = -1;
			if (tabTaskMoney.progressBar != null) {
				tabTaskMoney.progressBar.setVisibility(View.GONE);
				tabTaskMoney.progressBar = null;
			}
			if (tabTaskMoney.resumed) {
				ToastUtil.showToast(JaldaniaApplication.getContext(), (panning != null ? panning.getTitle() : "") + "下载成功", Toast.LENGTH_SHORT);
			}
			tabTaskMoney.uiHandler.sendEmptyMessageDelayed(32, 100);
			break;
		}
		// refresh the list
		case 32: {
			if (tabTaskMoney.getActivity() == null || tabTaskMoney.getActivity().isFinishing())
				break;
			tabTaskMoney.listAdapter.notifyDataSetChanged();
			break;
		}
		// PanningLoadCallbackImpl posts this one second after a load. Checking resumed again here
		// skips the guide if the tab was left in that second.
		case 33: {
			if (tabTaskMoney.resumed) {
				// show guide.
				tabTaskMoney.showTaojinGuide();
			}
			break;
		}
		}
	}
}
