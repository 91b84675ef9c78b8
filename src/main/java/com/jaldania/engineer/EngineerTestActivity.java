/*
 * Runs a scripted network test from one screen: the user picks a script file, starts or stops the
 * run, switches between single and loop mode, and shows the script text or a report in one text
 * view. Starting a run launches NetTestService and then calls NetTestMain.start. NetTestMain and
 * the service both broadcast ACTION_NET_TEST_RUNNING_NOTIFY, and the receiver answers with
 * updateUi(false), which sets the buttons from the run state and, once no run is active, saves a
 * full report file and shows the simple report. The run state lives in NetTestMain's static
 * fields, so this activity reads it back rather than keeping its own copy.
 */
package com.jaldania.engineer;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.engineer.net.NetTestMain;
import com.jaldania.engineer.net.NetTestService;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.dialog.DialogPublic;
import com.jaldania.util.FileUtil;
import com.jaldania.util.Trace;

public class EngineerTestActivity extends BackTitleActivity {

	/**
	 * 成员变量
	 */
	private final String						TAG										= "EngineerTest";

	private TextView							mTextView								= null;
	private Button								mBtnProcess							= null;
	private Button								mBtnSelect							= null;
	private Button								mBtnScript							= null;
	private Button								mBtnReport							= null;
	private Button								mBtnLoop							= null;

	/**
	 * Holds the Intent used to start NetTestService so that onDestroy can stop the same service;
	 * it stays null until the first run is started.
	 */
	private Intent								mIntent									= null;
	/**
	 * Script path handed to NetTestMain.start; it is seeded from preferences in onCreate, replaced
	 * by the picker result, and overwritten after each start with the path the new script object
	 * reports.
	 */
	private String								mScriptPathName							= null;
	/**
	 * Chooses which report the report button shows next: true shows the full report and false the
	 * simple one; each press flips it, and a stop or a broadcast sets it back to true.
	 */
	private boolean								mIsDetailReport							= true;
	/**
	 * Kept equal to NetTestMain's loop flag by the loop button, which toggles it and pushes it
	 * with setLoop; it drives the loop button label.
	 */
	private boolean								mIsTestLoop								= false;
	/**
	 * Path of the last saved full report, or null when that save failed; it is set only by
	 * updateUi(false) while no run is active.
	 */
	private String								mReportPathName							= null;

	/**
	 * 常量定义
	 */
	private static final int					FILE_SELECT_CODE						= 0x00123456;
	private static final int					MSG_TIMER_LOOP							= 0x00003221;
	private static final int					RUNNING_CHECK_TIME						= 500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_engineer_test);
		setTitle("网络脚本测试");

		/**
		 * 注册接收器
		 */
		IntentFilter intentFilter = new IntentFilter(NetTestMain.ACTION_NET_TEST_RUNNING_NOTIFY);
		// Registered here and unregistered in onDestroy, so broadcasts from NetTestMain and the
		// service can refresh this screen for as long as it exists.
		registerReceiver(mReceiver, intentFilter);

		/**
		 * 初始化控件
		 */
		mBtnProcess = (Button) findViewById(R.id.btn_process);
		mBtnSelect = (Button) findViewById(R.id.btn_select);
		mBtnScript = (Button) findViewById(R.id.btn_script);
		mBtnReport = (Button) findViewById(R.id.btn_report);
		mBtnLoop = (Button) findViewById(R.id.btn_loop);
		mTextView = (TextView) findViewById(R.id.textViewReport);

		/**
		 * 初始化成员变量
		 */
		mScriptPathName = NetTestMain.loadScriptPathName();	// 读取上次运行保存的脚本文件名
		// The loop flag is read back from NetTestMain's static state, which outlives this activity
		// instance.
		mIsTestLoop = NetTestMain.getLoopFlag();

		/**
		 * 初始化界面
		 */
		updateUi(true);
	}

	@Override
	public void onBackPressed() {
		Trace.d(TAG, "onBackPressed() called");
		// While a test is running, back leaves only after the user confirms in the dialog; leaving
		// then reaches onDestroy, which stops the test.
		if (NetTestMain.isRunning()) {
			final DialogPublic dlg = new DialogPublic(this, "测试进行中...", "若确认中止测试并退出，\n请按确定！");
			dlg.show();
			dlg.setOKButtonTitle("确定", new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dlg.dismiss();
					// Calls the superclass handler directly, because calling onBackPressed here
					// would re-enter this override and show the dialog again while the test is
					// still running.
					EngineerTestActivity.super.onBackPressed();
				}
			});
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		Trace.d(TAG, "onDestroy() called");

		/**
		 * 强制结束仍在运行的测试进程
		 */
		NetTestMain.stop();
		// Drops any queued refresh so the handler does not call updateUi after the screen is gone.
		handler.removeMessages(MSG_TIMER_LOOP);

		/**
		 * 注销接收器
		 */
		super.onDestroy();
		unregisterReceiver(mReceiver);

		/**
		 * 停止轮询 Service
		 */
		if (mIntent != null) {
			// Stops the polling service started by the run button; mIntent is null if no run was
			// started from this screen.
			stopService(mIntent);
			mIntent = null;
		}
	}

	private void setViewText(String str) {
		if (mTextView != null) {
			mTextView.setText(str);
		}
	}

	/**
	 * With isInit true it only builds a short summary of script, mode and run state and leaves the
	 * buttons alone; with false it sets the buttons from NetTestMain.isRunning() and shows either
	 * live progress or the finished results.
	 */
	private void updateUi(boolean isInit) {
		String text = "";
		if (isInit) {
			text += "测试脚本：" + mScriptPathName + "\n";
			// Loop mode is read from NetTestMain here; the loop button keeps it equal to
			// mIsTestLoop.
			text += "测试类型：" + (NetTestMain.getLoopFlag() ? "自动循环" : "单次") + "\n";
			text += NetTestMain.isRunning() ? "\n测试进行中..." : "\n点击\"运行\"按钮启动测试 ...";
			text += "\n";
		} else {
			// During a run, only the process button, relabelled to stop, stays usable.
			if (NetTestMain.isRunning()) {
				// 设置按钮操作
				if (mBtnProcess != null) {
					mBtnProcess.setText("停止");
				}
				if (mBtnSelect != null) {
					mBtnSelect.setEnabled(false);
				}
				if (mBtnScript != null) {
					mBtnScript.setEnabled(false);
				}
				if (mBtnReport != null) {
					mBtnReport.setEnabled(false);
				}
				if (mBtnLoop != null) {
					mBtnLoop.setEnabled(false);
				}
				// 设置显示内容
				text += "脚本文件：" + NetTestMain.getScriptPathName() + "\n";
				text += NetTestMain.getRunningReport();
			} else {
				// 设置按钮操作
				if (mBtnProcess != null) {
					mBtnProcess.setText("运行");
				}
				if (mBtnSelect != null) {
					mBtnSelect.setEnabled(true);
				}
				if (mBtnScript != null) {
					mBtnScript.setEnabled(true);
				}
				if (mBtnReport != null) {
					mBtnReport.setEnabled(true);
				}
				if (mBtnLoop != null) {
					mBtnLoop.setEnabled(true);
				}
				// Each pass through this branch writes a new report file whose name carries a
				// fresh timestamp.
				String strReportPathName = NetTestMain.saveFullReport();	// 保存详细测试报告
				// 设置显示内容
				text += NetTestMain.getSimpleReport();
				text += String.format("\n详细测试报告已保存到：\n%s", strReportPathName);
				// A failed write leaves null here, which the report button then shows as no report
				// file.
				mReportPathName = strReportPathName;
			}
		}

		// Refreshed in both modes so the label follows the last loop toggle.
		if (mBtnLoop != null) {
			mBtnLoop.setText(mIsTestLoop ? "循环" : "单次");
		}
		Trace.d(TAG, "textView content = " + text);
		setViewText(text);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case FILE_SELECT_CODE:
				// A cancelled pick or an empty result leaves the current script unchanged.
				if (data != null && resultCode == RESULT_OK) {
					/**
					 * The URI of the selected file
					 */
					Uri uri = data.getData();
					/**
					 * get the script file
					 */
					String strScriptFile = FileUtil.getPath(this, uri);
					Trace.d(TAG, "script file - " + strScriptFile);
					// The new path is not written to preferences here; NetTestMain.start saves it
					// when a run begins.
					if (mScriptPathName == null || !mScriptPathName.equals(strScriptFile)) {
						mScriptPathName = strScriptFile;	// 进行了新的选择
					}
					updateUi(true);
				}
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onBtnClick(View v) {
		switch (v.getId()) {
			case R.id.btn_process:
				// The same button starts a run when idle and stops it when running.
				if (!NetTestMain.isRunning()) {
					/**
					 * 启动循环检测测试程序运行状态的 Service
					 */
					mIntent = new Intent(this, NetTestService.class);
					// The service polls the run state and broadcasts a refresh once the run is no
					// longer running.
					startService(mIntent);
					/**
					 * 执行测试
					 */
					NetTestMain.start(mScriptPathName);
					// Later presses use the path reported by the new script object.
					mScriptPathName = NetTestMain.getScriptPathName();
					Trace.d(TAG, "actual script file - " + mScriptPathName);
				} else {
					/**
					 * 中断测试
					 */
					NetTestMain.stop();
					// After a stop, the next report press shows the full report.
					mIsDetailReport = true;
				}
				updateUi(false);
				break;
			case R.id.btn_select:
				// Create the ACTION_GET_CONTENT Intent
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				// Asks for an openable plain-text document; the chooser title asks for a .txt
				// script.
				intent.setType("text/plain");
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				try {
					startActivityForResult(Intent.createChooser(intent, "选择脚本文件(*.txt)"),
							FILE_SELECT_CODE);
				} catch (ActivityNotFoundException exception) {
					// No app can handle the pick request, so only a toast is shown.
					ToastUtil.makeTextAndShowToast(this, "需要安装文件管理器...", Toast.LENGTH_SHORT);
				}
				break;
			case R.id.btn_script:
				// Shows the raw script text; a null result from readText is treated as a read
				// failure.
				String strContent = FileUtil.readText(mScriptPathName);
				if (strContent == null) {
					setViewText("读取脚本文件：" + mScriptPathName + "\n失败！");
				} else {
					setViewText("脚本文件：" + mScriptPathName + "\n文件内容：\n" + strContent + "\n");
				}
				break;
			case R.id.btn_report:
				String strReport = "";
				if (mReportPathName!= null) {
					strReport += "详细测试报告文件：\n" + mReportPathName + "\n\n";
				} else {
					strReport += "无详细测试报告文件！\n\n";
				}
				// Presses alternate between the full and the simple report, both rebuilt from the
				// current script.
				if (mIsDetailReport) {
					String content = NetTestMain.getFullReport();
					if (content == null) {
						strReport += "无法生成详细测试报告！\n";
					} else {
						strReport += "详细测试报告内容：\n" + content + "\n";
					}
				} else {
					String content = NetTestMain.getSimpleReport();
					if (content == null) {
						strReport += "无法生成简要测试报告！\n";
					} else {
						strReport += "简要测试报告内容：\n" + content + "\n";
					}
				}
				setViewText(strReport);
				mIsDetailReport = mIsDetailReport ? false : true;
				break;
			case R.id.btn_loop:
				// NetTestMain.start copies this flag into the next script; the button is disabled
				// during a run, so a running test keeps its mode.
				mIsTestLoop = mIsTestLoop ? false : true;
				NetTestMain.setLoop(mIsTestLoop);
				updateUi(true);
				break;
			default:
				break;
		}
	}

	/**
	 * 接收广播消息
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(NetTestMain.ACTION_NET_TEST_RUNNING_NOTIFY)) {
				// Refreshes from the live run state and makes the next report press show the full
				// report.
				updateUi(false);
				mIsDetailReport = true;
			}
		}
	};

	/**
	 * 处理定时接收到的 Message
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Handles MSG_TIMER_LOOP with the same refresh the broadcast receiver performs.
			switch (msg.what) {
				case MSG_TIMER_LOOP:
					updateUi(false);
					break;
				default:
					break;
			}
		}
	};
}
