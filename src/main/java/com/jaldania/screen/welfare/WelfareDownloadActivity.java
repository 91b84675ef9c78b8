/*
 * Shows a download-type welfare page and drives one APK through download, install and launch with
 * a single bottom button. updateButton derives the button's label and an integer tag (2 download,
 * 3 install, 4 open, 5 stop) from the download task state, the local APK and whether the package
 * can be launched, and onActionClick acts on that tag. DownloadHandler and
 * InstalledPackageReceiver update the same views from download progress and install broadcasts.
 * The receiver and task listener registered in onCreate are removed in onDestroy under the same
 * condition.
 */
package com.jaldania.screen.welfare;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldania.account.AccountManager;
import com.jaldania.account.DownloadListener2;
import com.jaldania.account.DownloadManager;
import com.jaldania.account.PanningManager;
import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.action.param.Panning;
import com.jaldania.util.AndroidUtils;
import com.jaldania.util.DebugLog;

public class WelfareDownloadActivity extends BackTitleActivity {
	private WebView webView;
	private DownloadListener2 downloadCallback;
	
	/**
	 * Path of the local APK; updateButton recomputes it and the install branch clears it when the
	 * check fails.
	 */
	String apkPath;
	Panning panning;
	ProgressBar progressBar;
	
	/**
	 * Launch intent for the offered package, set by updateButton; non-null means the app can be
	 * opened.
	 */
	private Intent installIntent = null;
	Handler downloadHandler = new DownloadHandler(this);
	private BroadcastReceiver installReceiver = new InstalledPackageReceiver(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welfare_download);

		String detail = this.getIntent().getStringExtra("detail");
		panning = JSON.parseObject(detail, Panning.class);
		
		// Anything but a download-type detail with a down part closes the screen before any
		// registration.
		if (panning != null && panning.getDown() != null && panning.getType().intValue() == PanningManager.TYPE_DOWN) {
			setTitle(panning.getTitle());
			progressBar = (ProgressBar) findViewById(R.id.progressbar_download);
			progressBar.setVisibility(View.GONE);
			
			//应用安装监听接收器
			IntentFilter intentFilter = new IntentFilter();
	        intentFilter.addAction("com.jaldania.screen.welfaredownloadactvity.ACTION_INSTALLED_PACKAGE");
	        // The receiver stays registered until onDestroy so the button can switch to open while
	        // this screen is alive.
	        registerReceiver(installReceiver, intentFilter);
	        webView = (WebView) findViewById(R.id.webview);
			String url = String.format("%s?jid=%s&userId=%s&cpaId=%s&t=%d", panning.getDown().getDetailUrl(),
					Account.getSession(), UserProfile.getUid(), panning.getDown().getId(), System.currentTimeMillis());
			// 只记录地址，不记录会话参数
			DebugLog.verbose("", "webview Url:" + panning.getDown().getDetailUrl());
			webView.loadUrl(url);
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webView.setWebViewClient(new WebViewClient());
			
			// 监听器
			downloadCallback = new WelfareDownloadListener(this);
			// Attaches this screen's listener to the download task keyed by the APK URL.
			DownloadManager.getInstance().updateTaskListener(panning.getDown().getUrl(), downloadCallback);
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Repeats the onCreate check so the listener and receiver are removed only when they were
		// added; unregistering a receiver that was never registered throws
		// IllegalArgumentException.
		if (panning != null && panning.getDown() != null && panning.getType().intValue() == PanningManager.TYPE_DOWN) {
			DownloadManager.getInstance().removeTaskListener(panning.getDown().getUrl(), downloadCallback);
			unregisterReceiver(installReceiver);
		}
	}

	public void onDownloadClick(View v) {
		AccountManager.showDialog(this, 1, 
				new WelfareActionCallback(WelfareDownloadActivity.this));
	}

	protected void onActionClick() {
		// Recomputing first makes the tag below reflect the current task state, not the state when
		// the button was last drawn.
		updateButton();
		
		int task = (int) findViewById(R.id.layoutBottom).getTag();
		if (task == 2) {// 下载
			DownloadManager.getInstance().addDownloadTask(panning.getDown().getUrl(), downloadCallback);
			
			// Broadcasts the APK URL to listeners of this action once the task is queued.
			sendBroadcast(new Intent("com.jaldania.screen.TabTaskMoney.ACTION_WELFARE_DOWNLOAD_APP")
					.putExtra("url", panning.getDown().getUrl()));
			
			progressBar.setProgress(0);//清空进度
			updateButton();
		} else if(task == 3) {// 安装
			// Installs only when an expected MD5 is given and matches the file; otherwise the file
			// is deleted and apkPath cleared so updateButton offers download again.
			if(panning.getDown().getApkMd5() != null 
					&& panning.getDown().getApkMd5().equals(AndroidUtils.getFileMD5(apkPath))) {
				AndroidUtils.installApk(JaldaniaApplication.getContext(), apkPath);
				PanningManager.getInstance().addInstallingRecord(panning.getDown());
			}else{
				ToastUtil.showToast(JaldaniaApplication.getContext(), "安装包错误！", Toast.LENGTH_LONG);
				DownloadManager.deleteFile(apkPath);
				apkPath = null;
				updateButton();
			}
		} else if(task == 5){// 停止/任务
			DownloadManager.getInstance().stopTask(panning.getDown().getUrl());
			updateButton();
		}else if(task == 4){//打开
			startActivity(installIntent);
			ToastUtil.showToast(this, "打开成功", Toast.LENGTH_SHORT);

			// Hands the package name, its stay seconds and 2 to PanningManager's top-app check
			// after launching.
			PanningManager.getInstance().startTopAppCheck(
					panning.getDown().getApkPackageName(), 
					panning.getDown().getStaySecond(), 
					2);
		}
	}

	protected void updateButton() {
		if (!this.isFinishing()) {
			// The local file name is the URL's last path segment prefixed with a dot; for example
			// a URL ending in /files/game.apk gives .game.apk, and a URL without a slash uses the
			// whole URL.
			String lastSegmentOfUrl = panning.getDown().getUrl().substring(panning.getDown().getUrl().lastIndexOf('/') + 1);
			lastSegmentOfUrl = "." + lastSegmentOfUrl;
			apkPath = DownloadManager.getInstance().getLocalApkPath(lastSegmentOfUrl.trim(), panning.getDown().getApkSizeLong());
			
			installIntent = AndroidUtils.getLaunchIntent(panning.getDown().getApkPackageName());
			
			// Checks run in priority order: an active state 17 or queued state 16 wins over an
			// installed app, which wins over the state 19 cases; any other combination leaves the
			// button as it was.
			if (DownloadManager.getInstance().getTaskState(panning.getDown().getUrl()) == 17) {// 下载中
				progressBar.setVisibility(View.VISIBLE);
				findViewById(R.id.layoutBottom).setEnabled(true);
				findViewById(R.id.layoutBottom).setTag(5);
				((TextView) findViewById(R.id.textViewDownload)).setText("取消");
			}else if (DownloadManager.getInstance().getTaskState(panning.getDown().getUrl()) == 16) {// 等待下载
				progressBar.setVisibility(View.VISIBLE);
				findViewById(R.id.layoutBottom).setEnabled(true);
				findViewById(R.id.layoutBottom).setTag(5);
				((TextView) findViewById(R.id.textViewDownload)).setText("等待下载中...");
			}else if(installIntent != null){
				progressBar.setVisibility(View.GONE);
				findViewById(R.id.layoutBottom).setEnabled(true);
				findViewById(R.id.layoutBottom).setTag(4);
				((TextView) findViewById(R.id.textViewDownload)).setText("打开");
			}else if (DownloadManager.getInstance().getTaskState(panning.getDown().getUrl()) == 19) {
				// In state 19, a local APK found for this name and expected size means install;
				// otherwise download.
				if (apkPath != null) {
					progressBar.setVisibility(View.GONE);
					findViewById(R.id.layoutBottom).setEnabled(true);
					findViewById(R.id.layoutBottom).setTag(3);
					((TextView) findViewById(R.id.textViewDownload)).setText("安装");
				} else {
					progressBar.setVisibility(View.GONE);
					findViewById(R.id.layoutBottom).setEnabled(true);
					findViewById(R.id.layoutBottom).setTag(2);
					((TextView) findViewById(R.id.textViewDownload)).setText("下载");
				}
			} else {
				DebugLog.error("", "updateContent() No match case");
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		// Refreshes the button each time the screen returns, picking up downloads or installs that
		// changed while it was hidden.
		updateButton();
		super.onResume();
	}
}
