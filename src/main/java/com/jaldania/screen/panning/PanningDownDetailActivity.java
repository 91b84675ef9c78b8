/*
 * Shows one downloadable app task, which arrives as JSON in the launching intent, in a web view
 * with a single bottom button. The button's tag holds the next operation. updateContent works out
 * that operation from the DownloadManager state, any local APK and whether the package can already
 * be launched, and sets the tag and label. onBottomBtnClick then carries out whatever the tag
 * says. Download callbacks reach mTaskListener, which posts them to the handler; the handler moves
 * the progress bar and calls updateContent again. A broadcast receiver handles install and
 * top-app-check broadcasts, and reports the task as complete to PanningManager when the screen was
 * opened with the fromcpa flag.
 */
package com.jaldania.screen.panning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.AccountInfo;
import com.jaldania.data.JaldaniaInfo;
import com.jaldania.manager.AccountManager;
import com.jaldania.manager.DownloadManager;
import com.jaldania.manager.PanningManager;
import com.jaldania.net.param.PanningDown;
import com.jaldania.user.action.param.PanningHandleRequest;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.dialog.DialogNoWifi;
import com.jaldania.screen.dialog.DialogPublic;
import com.jaldania.screen.dialog.DialogRegisterPrompt;
import com.jaldania.util.CommonUtils;
import com.jaldania.util.Config;
import com.jaldania.util.Trace;

public class PanningDownDetailActivity extends BackTitleActivity
{
	/**
	 * The receiver listens for this action and compares its "packagename" extra with the task's
	 * package.
	 */
	public static final String ACTION_INSTALLED_PACKAGE = "com.jaldania.screen.welfaredownloadactvity.ACTION_INSTALLED_PACKAGE";
	/**
	 * Operation codes stored as the tag of layoutBottom. updateContent and the handler write them,
	 * and onBottomBtnClick reads them back.
	 */
	private final static int OPERATE_NONE = 1;
	private final static int OPERATE_DOWNLOAD = 2;
	private final static int OPERATE_INSTALL = 3;
	private final static int OPERATE_OPEN = 4;
	private final static int OPERATE_CANCEL = 5;

	/**
	 * Parsed in onCreate. If it is null the activity finishes before registering anything, and
	 * onDestroy uses the same null check to skip cleanup.
	 */
	private PanningDown detail;
	/**
	 * Overwritten on every updateContent call by DownloadManager.isDownloaded. A null value counts
	 * as no downloaded file.
	 */
	private String mDownloadApkFile;
	/**
	 * A non-null value means the package can be launched, which selects the open operation unless
	 * a download is active.
	 */
	private Intent mInstalledIntent = null;
	private DownloadManager.TaskListener mTaskListener;

	private static final int MSG_DOWNLOAD_START = 17;
	private static final int MSG_DOWNLOAD_UPDATE = 18;
	private static final int MSG_DOWNLOAD_FAIL = 19;
	private static final int MSG_DOWNLOAD_SUCCESS = 20;
	private ProgressBar downloadProgress;

	private WebView mWebView;

	/**
	 * Read from the "fromcpa" extra. A successful top-app check is reported to PanningManager only
	 * when this is true.
	 */
	private boolean bFromCpa;

	/**
	 * Built during construction, so it runs on the thread that created the activity. Listener
	 * callbacks post here instead of touching views themselves.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case MSG_DOWNLOAD_START:
				{
					// Every case checks isFinishing, because messages can still arrive after the
					// activity has begun finishing.
					if (isFinishing() == false)
					{
						// A start resets progress to 0 out of the reported total and turns the
						// button into cancel.
						downloadProgress.setMax(msg.getData().getInt("total"));
						downloadProgress.setProgress(0);

						if (!isFinishing())
						{
							findViewById(R.id.layoutBottom).setEnabled(true);
							findViewById(R.id.layoutBottom).setTag(OPERATE_CANCEL);
							((TextView) findViewById(R.id.textViewDownload)).setText("取消");
						}
					}
					break;
				}
				case MSG_DOWNLOAD_UPDATE:
				{
					if (isFinishing() == false)
					{
						int size = msg.getData().getInt("size");
						int total = msg.getData().getInt("total");
						downloadProgress.setMax(total);
						downloadProgress.setProgress(size);
						downloadProgress.setVisibility(View.VISIBLE);
						findViewById(R.id.layoutBottom).setEnabled(true);
						findViewById(R.id.layoutBottom).setTag(OPERATE_CANCEL);
						((TextView) findViewById(R.id.textViewDownload)).setText("取消");
					}
					break;
				}

				case MSG_DOWNLOAD_FAIL:
				{
					if (isFinishing() == false)
					{
						downloadProgress.setVisibility(View.GONE);
						findViewById(R.id.layoutBottom).setEnabled(true);
						// The message joins the task title with the failure text. The retry button
						// dismisses the dialog and reruns onBottomBtnClick, which refreshes the
						// tag before acting.
						final DialogPublic dlg = new DialogPublic(PanningDownDetailActivity.this, "下载失败！", detail.getTitle()
								+ "下载失败，请点击重新下载。");
						dlg.show();
						dlg.setOKButtonTitle("重新下载", new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								dlg.dismiss();
								onBottomBtnClick();
							}
						});
						// Resets the button from the manager's state once the dialog is up.
						updateContent();
					}
					break;
				}
				case MSG_DOWNLOAD_SUCCESS:
				{
					if (isFinishing() == false)
					{
						downloadProgress.setVisibility(View.GONE);
						findViewById(R.id.layoutBottom).setEnabled(true);
						// Set before updateContent, which then recomputes the path through
						// isDownloaded.
						mDownloadApkFile = msg.getData().getString("file");
						ToastUtil.makeTextAndShowToast(JaldaniaApplication.getContext(), "下载成功", Toast.LENGTH_SHORT);
						updateContent();
					}
					break;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welfare_download);
		Intent intent = getIntent();

		// A null result finishes the screen right away.
		detail = JSON.parseObject(intent.getStringExtra("detail"), PanningDown.class);
		if (detail == null)
			finish();
		else
		{
			setTitle(detail.getTitle());
			bFromCpa = intent.getBooleanExtra("fromcpa", false);
			downloadProgress = (ProgressBar) findViewById(R.id.progressbar_download);
			downloadProgress.setVisibility(View.GONE);

			IntentFilter intentfilter = new IntentFilter();
			intentfilter.addAction(ACTION_INSTALLED_PACKAGE);
			intentfilter.addAction("com.jaldania.manager.ACTION_PANNINGMANAGER_CHECK_TOP_APP");
			// RECEIVER_NOT_EXPORTED exists from API 33. On those versions, only broadcasts from
			// this app reach the receiver.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(mReceiver, intentfilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(mReceiver, intentfilter);
			}

			mWebView = (WebView) findViewById(R.id.webview);
			// The detail page gets the session id, user id and task id, plus the current time as
			// t, so every load produces a different URL. The log line below prints only the base
			// URL.
			String url = String.format("%s?jid=%s&userId=%s&cpaId=%s&t=%d", detail.getDetailUrl(),
					AccountInfo.getSessionID(), AccountInfo.getUID(), detail.getId(), System.currentTimeMillis());

			Trace.v("", "webview Url:" + detail.getDetailUrl());
			mWebView.loadUrl(url);
			WebSettings webSettings = mWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			mWebView.setWebViewClient(new WebViewClient());

			// Callbacks only build messages. Finish results are posted with a 100 ms delay.
			mTaskListener = new DownloadManager.TaskListener()
			{
				@Override
				public void onProcess(int total, int process, String url)
				{
					Trace.d("", String.format("DownloadMange onProcess, total:%d, process:%d", total, process));
					Message msg = new Message();
					msg.what = MSG_DOWNLOAD_UPDATE;
					msg.getData().putInt("size", process);
					msg.getData().putInt("total", total);
					handler.sendMessage(msg);
				}

				@Override
				public void onStart(int total, String url)
				{
					Trace.d("", String.format("DownloadMange onStart, total:%d, url:%s", total, url));
					Message msg = new Message();
					msg.what = MSG_DOWNLOAD_START;
					msg.getData().putInt("total", total);
					handler.sendMessage(msg);
				}

				@Override
				public void onFinish(boolean result, String file, String url)
				{
					Trace.d("", String.format("DownloadMange onFinish, result:%s, file:%s, url:%s", result ? "true"
							: "false", file, url));
					if (result)
					{
						Message msg = new Message();
						msg.what = MSG_DOWNLOAD_SUCCESS;
						msg.getData().putString("file", file);
						handler.sendMessageDelayed(msg, 100);
					}
					else
						handler.sendEmptyMessageDelayed(MSG_DOWNLOAD_FAIL, 100);
				}
			};
			// Attaches the listener to any download of this URL, including one already running.
			// onDestroy removes it again.
			DownloadManager.getInstance().addTaskListener(detail.getUrl(), mTaskListener);
		}
	}

	@Override
	protected void onResume()
	{
		// Refreshes before super.onResume so the button is correct when the user returns, for
		// example from the installer.
		updateContent();
		super.onResume();
	}

	public void onDownloadClick(View v)
	{
		// The click only goes through after the registration prompt's continue callback.
		AccountManager.promptRegister(this, 1, new DialogRegisterPrompt.onContinueLisenter()
		{
			@Override
			public void onContinue()
			{
				onBottomBtnClick();
			}
		});
	}

	protected void onBottomBtnClick()
	{
		// Refreshes first so the tag read below matches the current download and install state.
		updateContent();
		int operate = (Integer) findViewById(R.id.layoutBottom).getTag();
		if (operate == OPERATE_DOWNLOAD)
		{
			// With no network, only a toast appears. The no-WiFi dialog appears only when the
			// prompt flag is set, the account state is 2 and the connection is not WiFi. Otherwise
			// the download starts at once.
			if (!CommonUtils.isNetworkAvailable(this))
				ToastUtil.makeTextAndShowToast(this, "当前网络不可用", Toast.LENGTH_SHORT);
			else if (JaldaniaInfo.getNoWiFiPromptFlag() && AccountManager.getInstance().getAccountState() == 2
					&& !CommonUtils.isWifi(this))
				new DialogNoWifi(this, new com.jaldania.screen.dialog.DialogNoWifi.onContinueLisenter()
				{
					@Override
					public void onContinue()
					{
						downloadApp();
					}
				}).show();
			else
				downloadApp();
		}
		else if (operate == OPERATE_INSTALL)
		{
			// Installs only when the APK's MD5 matches the task's. A null expected MD5 also counts
			// as a mismatch, which deletes the file and refreshes the button back to download.
			if (detail.getApkMd5() != null && detail.getApkMd5().equals(CommonUtils.getFileMD5(mDownloadApkFile)))
			{
				CommonUtils.installApp(JaldaniaApplication.getContext(), mDownloadApkFile);
				PanningManager.getInstance().addInstallingPackageRecord(detail);
			}
			else
			{
				ToastUtil.makeTextAndShowToast(JaldaniaApplication.getContext(), "安装包错误！", Toast.LENGTH_LONG);
				DownloadManager.deleteFile(mDownloadApkFile);
				mDownloadApkFile = null;
				updateContent();
			}
		}
		else if (operate == OPERATE_CANCEL)
		{
			// Stays disabled until a later handler message or updateContent enables it again.
			findViewById(R.id.layoutBottom).setEnabled(false);
			DownloadManager.getInstance().cancelDownload(detail.getUrl());
		}
		else if (operate == OPERATE_OPEN)
		{
			startActivity(mInstalledIntent);
			// Launches the installed app and starts PanningManager's top-app check using the
			// task's stay seconds.
			PanningManager.getInstance().startCheckTopAppTask(detail.getApkPackageName(), detail.getStaySecond(), 2);
		}
	}

	private void downloadApp()
	{
		// Queues the download, broadcasts its URL, resets progress to 0 and refreshes the button.
		DownloadManager.getInstance().addDownloadTask(detail.getUrl(), mTaskListener);
		sendBroadcast(new Intent("com.jaldania.screen.TabTaskMoney.ACTION_WELFARE_DOWNLOAD_APP").putExtra("url",
				detail.getUrl()));
		downloadProgress.setProgress(0);
		updateContent();
	}

	protected void updateContent()
	{
		if (!isFinishing())
		{
			// local file name: last URL path segment with a leading dot
			String filename = "."
					+ detail.getUrl().substring(detail.getUrl().lastIndexOf('/') + 1, detail.getUrl().length());
			mDownloadApkFile = DownloadManager.getInstance().isDownloaded(filename.trim(), detail.getApkSizeLong());
			mInstalledIntent = CommonUtils.getLaunchAppIntent(detail.getApkPackageName());

			// Order matters here. States 17 and 16 win over an installed package, and an installed
			// package wins over state 19. If nothing matches, the tag is left unchanged and only
			// an error is logged.
			if (DownloadManager.getInstance().getDownloadState(detail.getUrl()) == 17)
			{
				downloadProgress.setVisibility(View.VISIBLE);
				findViewById(R.id.layoutBottom).setEnabled(true);
				findViewById(R.id.layoutBottom).setTag(OPERATE_CANCEL);
				((TextView) findViewById(R.id.textViewDownload)).setText("取消");
			}
			else if (DownloadManager.getInstance().getDownloadState(detail.getUrl()) == 16)
			{
				// State 16 keeps the cancel operation but shows waiting text instead of the cancel
				// label.
				downloadProgress.setVisibility(View.VISIBLE);
				findViewById(R.id.layoutBottom).setEnabled(true);
				findViewById(R.id.layoutBottom).setTag(OPERATE_CANCEL);
				((TextView) findViewById(R.id.textViewDownload)).setText("等待下载中...");
			}
			else if (mInstalledIntent != null)
			{
				downloadProgress.setVisibility(View.GONE);
				findViewById(R.id.layoutBottom).setEnabled(true);
				findViewById(R.id.layoutBottom).setTag(OPERATE_OPEN);
				((TextView) findViewById(R.id.textViewDownload)).setText("打开");
			}
			else if (DownloadManager.getInstance().getDownloadState(detail.getUrl()) == 19)
			{
				// In state 19, a local APK gives install, and no APK gives download.
				if (mDownloadApkFile != null)
				{
					downloadProgress.setVisibility(View.GONE);
					findViewById(R.id.layoutBottom).setEnabled(true);
					findViewById(R.id.layoutBottom).setTag(OPERATE_INSTALL);
					((TextView) findViewById(R.id.textViewDownload)).setText("安装");
				}
				else
				{
					downloadProgress.setVisibility(View.GONE);
					findViewById(R.id.layoutBottom).setEnabled(true);
					findViewById(R.id.layoutBottom).setTag(OPERATE_DOWNLOAD);
					((TextView) findViewById(R.id.textViewDownload)).setText("下载");
				}
			}
			else
				Trace.e("", "updateContent() No match case");
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Matches onCreate, where registration happens only for a non-null task.
		if (detail != null)
		{
			DownloadManager.getInstance().removeTaskListener(detail.getUrl(), mTaskListener);
			unregisterReceiver(mReceiver);
		}
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Trace.d("", "onReceive: " + intent.getAction());
			if (ACTION_INSTALLED_PACKAGE.equals(intent.getAction()))
			{
				String packageName = intent.getStringExtra("packagename");
				Trace.d("", "packageName: " + packageName + "; cur packagename:" + detail.getApkPackageName());
				// Only the label changes here. The tag is updated on the next updateContent call,
				// for example in onResume.
				if (packageName.equals(detail.getApkPackageName()))
					((TextView) findViewById(R.id.textViewDownload)).setText("打开");
				else
					Trace.d("", "dont match! cur packagename:" + detail.getApkPackageName());
			}
			else if ("com.jaldania.manager.ACTION_PANNINGMANAGER_CHECK_TOP_APP".equals(intent.getAction()))
			{
				boolean result = intent.getBooleanExtra("result", false);
				String packageName = intent.getStringExtra("packageName");
				Trace.d("", "result:" + result);
				// Acts only when the check succeeded and the screen came from fromcpa. The task is
				// looked up by package name; if none is found, a failure toast is shown.
				if (bFromCpa && result)
				{
					final PanningDown panning = PanningManager.getInstance().getPanningDownByPackageName(packageName);
					if (panning != null)
						PanningManager
								.getInstance()
								.handleDownloadPanningPanning(panning.getId(), PanningHandleRequest.HANDLE_DOWN_COMPLETE,
										new PanningManager.OnHandlePanningListener()
										{
											@Override
											public void onFinish(boolean result, String reason, Long awardWincoin,
													Long wincoin)
											{
												if (result)
												{
													// The toast names the converted reward only when
													// awardWincoin is positive. Otherwise a plain
													// completion toast is shown.
													if (awardWincoin != null && awardWincoin > 0)
														ToastUtil
																.makeTextAndShowToast(JaldaniaApplication.getContext(),
																		"打开任务完成，获得"
																				+ Config.convert(awardWincoin)
																				+ "元宝奖励！", Toast.LENGTH_SHORT);
													else
														ToastUtil.makeTextAndShowToast(JaldaniaApplication.getContext(),
																"打开任务完成", Toast.LENGTH_SHORT);

													// Updates the stored coin count only when the server
													// returned one.
													if (wincoin != null)
														JaldaniaInfo.setWinCoinCount(wincoin);

													// Marks today done. progressNum is bumped unless the
													// task was new. Example: isNew 0 with progress 2
													// gives 3, while isNew 1 keeps 2. In both cases
													// isNew ends as 0.
													panning.setTodayIsfinish(1);
													if (panning.getIsNew() != 1)
														panning.setProgressNum(panning.getProgressNum()+1);
													panning.setIsNew(0);
												}
												else
													ToastUtil.makeTextAndShowToast(JaldaniaApplication.getContext(),
															reason, Toast.LENGTH_SHORT);
											}
										});
					else
						ToastUtil.makeTextAndShowToast(JaldaniaApplication.getContext(), "任务失败", Toast.LENGTH_SHORT);
				}
			}
		}
	};
}
