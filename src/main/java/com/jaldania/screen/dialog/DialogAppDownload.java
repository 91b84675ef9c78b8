/*
 * Shows an app-update dialog that, on confirm, checks the remote version, downloads the package in
 * the background and then launches the system installer. Callers set the URL, description and
 * listeners before show(), because onCreate reads the description and the click handlers read the
 * rest. A Handler on the constructing thread moves the dialog between states: MSG_DOWNLOADING
 * starts a worker thread, progress callbacks post MSG_DOWNLOAD_COMPLETE with the byte count, and
 * failures post MSG_DOWNLOAD_FAIL. Once the bar is full, the next tap on the download button
 * checks the file's signature against the installed app before installing it.
 */
package com.jaldania.screen.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.application.ApplicationInit;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.AppVersionInfo;
import com.jaldania.data.JaldaniaInfo;
import com.jaldania.download.DownloadProgressListener;
import com.jaldania.download.FileDownloader;
import com.jaldania.manager.VersionManager;
import com.jaldania.net.param.CommReply;
import com.jaldania.screen.R;
import com.jaldania.screen.base.NumberProgressBar;
import com.jaldania.screen.base.ToastUtil;

import java.io.File;
import java.util.Arrays;

public class DialogAppDownload extends Dialog {
	private static DialogAppDownload instance;
	private Context mContext;
	private String mDownloadUrl;
	private String mContentStr;
	private View.OnClickListener mOKListener;
	private View.OnClickListener mCancelListener;
	/**
	 * Created on the worker thread for each download attempt; its absolute path is copied into
	 * apkDownloadFile once download() returns.
	 */
	FileDownloader loader;
	private int fileLength;
	private ProgressBar downloadProgress;
	private NumberProgressBar mNumberProgressBar;
	/**
	 * Set only when the progress bar reaches its maximum; it decides whether the download button
	 * installs the file or starts a new download.
	 */
	private boolean isSuccessDownload;
	/**
	 * When true, cancelling finishes the host Activity instead of only clearing the prompt flag.
	 */
	private boolean mBMust;
	private String apkDownloadFile;
	private final static int MSG_DOWNLOAD_COMPLETE = 1;
	private final static int MSG_DOWNLOAD_FAIL = 2;
	private final static int MSG_DOWNLOADING = 3;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the dialog, so
	 * construct it on the main thread to keep these view updates there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_DOWNLOAD_COMPLETE:
				// The bar's max is the file size, so the ratio is the downloaded fraction: 512 of
				// 2048 bytes gives 0.25, and the number bar shows 25.
				int downloadsize = msg.getData().getInt("size");
				downloadProgress.setProgress(downloadsize);
				float result = (float) downloadProgress.getProgress() / (float) downloadProgress.getMax();
				// Only an exact match with the total counts as complete; the button label then
				// changes and the button is re-enabled for the install step.
				if (downloadProgress.getProgress() == downloadProgress.getMax()) {
					isSuccessDownload = true;
					((TextView) findViewById(R.id.tv_download_item)).setText("\u5b89\u88c5");
					findViewById(R.id.fl_download).setEnabled(true);
				}
				mNumberProgressBar.setProgress((int) (result * 100));
				break;
			case MSG_DOWNLOAD_FAIL:
				ToastUtil.makeTextAndShowToast(JaldaniaApplication.getContext(), "\u4e0b\u8f7d\u5931\u8d25", Toast.LENGTH_LONG);
				// Clearing the flag makes the next tap start a fresh download instead of
				// installing.
				isSuccessDownload = false;
				if (findViewById(R.id.fl_download) != null) {
					findViewById(R.id.fl_download).setEnabled(true);
				}
				break;
			case MSG_DOWNLOADING:
				// The download runs off the handler thread and reports back only through messages
				// to this handler.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							File filesDir = new File(ApplicationInit.getJaldaniaSdcardDir() + "/temp");
							loader = new FileDownloader(mContext, mDownloadUrl, filesDir, 6, false);
							// The file size becomes the progress bar's maximum, which
							// MSG_DOWNLOAD_COMPLETE compares each reported size against.
							fileLength = loader.getFileSize();
							downloadProgress.setMax(fileLength);
							loader.download(new DownloadProgressListener() {
								@Override
								public void onDownloadSize(int downloadsize) {
									Message msg = new Message();
									msg.what = MSG_DOWNLOAD_COMPLETE;
									msg.getData().putInt("size", downloadsize);
									handler.sendMessage(msg);
								}
							});
							// Recorded only after download() returns; an exception before this
							// skips it and posts MSG_DOWNLOAD_FAIL instead.
							apkDownloadFile = loader.getAbsoluteDownloadPath();
						}
						catch (Exception e) {
							Message msg = new Message();
							msg.what = MSG_DOWNLOAD_FAIL;
							msg.getData().putString("error", "\u4e0b\u8f7d\u5931\u8d25");
							handler.sendMessage(msg);
						}
					}
				}).start();
				break;
			}
		}
	};

	public Context getParentContext() {
		return mContext;
	}

	/**
	 * Accepts the archive only if it parses, carries signatures, has this app's package name and
	 * has a signature array equal, element by element and in order, to the installed package's;
	 * any exception counts as a rejection.
	 */
	private boolean isSignedLikeInstalledApp(String apkPath) {
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			if (!mContext.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
		}
		catch (Exception e) {
			return false;
		}
	}

	/**
	 * Call before show(): the description is applied in onCreate, and bMust is read by the cancel
	 * button.
	 */
	public void setDownloadInfo(final String downloadUrl, final String description, boolean bMust) {
		mBMust = bMust;
		mDownloadUrl = downloadUrl;
		mContentStr = description;
	}

	/**
	 * The OK listener fires on every download-button tap right after the version request is
	 * issued, not after its result; the cancel listener fires after dismiss().
	 */
	public void setOnClickListener(final View.OnClickListener ok, final View.OnClickListener cancel) {
		mOKListener = ok;
		mCancelListener = cancel;
	}

	public DialogAppDownload(Context context) {
		super(context, R.style.JaldaNiaDialog);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_app_download);

		// 下载进度条
		downloadProgress = (ProgressBar) findViewById(R.id.view_download_bg);
		// The hidden bar tracks raw byte counts, while the number bar shows the visible
		// percentage.
		downloadProgress.setVisibility(View.INVISIBLE);

		// 下载百分比计数
		mNumberProgressBar = (NumberProgressBar) findViewById(R.id.numberbar1);

		// 下载说明
		if (mContentStr != null) {
			((TextView) findViewById(R.id.tv_updateinfo)).setText(mContentStr);
		}

		findViewById(R.id.fl_download).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The remote version is refreshed before every action, so nothing is downloaded or
				// installed unless the request succeeds and reports a higher version code.
				VersionManager.getInstance().updateRemoteVersionInfo(new VersionManager.OnResultListener() {
					@Override
					public void onResult(boolean result, CommReply res) {
						if (result) {

							// 远程版本较新时才下载或安装
							int remoteCode = Integer.parseInt(AppVersionInfo.getAppCode());
							// For example, a remote code of 12 against an installed 11 proceeds,
							// while 11 against 11 shows a toast and dismisses the dialog.
							if (remoteCode > VersionManager.getInstance().getVersionCode()) {
								if (isSuccessDownload) {
									if (apkDownloadFile != null) {
										// A file that fails the check is deleted and its path
										// cleared, so the failure message resets the state and the
										// next tap downloads again.
										if (!isSignedLikeInstalledApp(apkDownloadFile)) {
											new File(apkDownloadFile).delete();
											apkDownloadFile = null;
											handler.sendEmptyMessage(MSG_DOWNLOAD_FAIL);
											return;
										}
										// FLAG_ACTIVITY_NEW_TASK lets startActivity work when
										// mContext is not an Activity.
										Intent intent = new Intent(Intent.ACTION_VIEW);
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										intent.setDataAndType(Uri.fromFile(new File(apkDownloadFile)), "application/vnd.android.package-archive");

										mContext.startActivity(intent);
									}
								}
								else {
									// Disabling the button blocks a second concurrent download
									// until completion or failure re-enables it.
									handler.sendEmptyMessageDelayed(MSG_DOWNLOADING, 500);
									findViewById(R.id.fl_download).setEnabled(false);
								}
							}
							else {
								ToastUtil.makeTextAndShowBottomToast(mContext, "\u5df2\u662f\u6700\u65b0\u7248\u672c", Toast.LENGTH_SHORT);
								dismiss();
							}
						}
					}
				});
				if (mOKListener != null) {
					mOKListener.onClick(v);
				}
			}
		});
		findViewById(R.id.layoutCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Casting mContext to Activity means a mandatory update needs an Activity context;
				// the optional path clears the new-version prompt flag instead.
				if (mBMust) {
					((Activity) mContext).finish();
				}
				else {
					JaldaniaInfo.setNewVersionPromptFlag(false);
				}
				dismiss();
				if (mCancelListener != null) {
					mCancelListener.onClick(v);
				}
			}
		});
	}

	@Override
	public void show() {
		super.show();
		// The window attributes are changed after super.show() so the window exists, and the width
		// is stretched to the full display width.
		WindowManager windowManager = getWindow().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		getWindow().setAttributes(lp);
	}
}
