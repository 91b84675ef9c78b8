package com.jaldania.screen.engineer;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.screen.R;
import com.jaldania.screen.address.ConfirmDialog;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.test.net.NetTestMain;
import com.jaldania.test.net.NetTestService;
import com.jaldania.util.DebugLog;
import com.jaldania.util.FileUtil;

/**
 * 网络脚本测试主控Activity，对应"网络脚本测试"页面。
 */
public class EngineerTestActivity extends BackTitleActivity {

	private final String tag = "EngineerTest";

	private TextView reportView = null;

	private Button processButton = null;

	private Button selectButton = null;

	private Button scriptButton = null;

	private Button reportButton = null;

	private Button loopButton = null;

	private Intent serviceIntent = null;

	private String scriptPath = null;

	boolean detailedReport = true;

	private boolean loopEnabled = false;

	private String detailReportPath = null;

	private void setReportText(String reportText) {
		if (reportView != null) {
			reportView.setText(reportText);
		}
	}

	/**
	 * With calledByBtns true, this shows script info and leaves the buttons alone. With false, it
	 * syncs the buttons with NetTestMain.isRunning(), and when no test runs it saves the full
	 * report again and shows the simple one.
	 */
	void refreshUi(boolean calledByBtns) {
		String textContent = null;

		if (calledByBtns) {
			// refresh on start-up, script selection and loop toggle
			// display test script info
			textContent = "测试脚本：" + scriptPath + "\n";
			textContent += "测试类型：" + (NetTestMain.isLoop()? "自动循环" : "单次") + "\n";

			textContent += (NetTestMain.isRunning()? "\n测试进行中..." : "\n点击\"运行\"按钮启动测试 ...") + "\n";

		} else {
			// refresh on test start/stop and on refresh messages from the handler
			// display test running progress report
			if (NetTestMain.isRunning()) {
				// disable control buttons when process running
				if (processButton != null) {
					processButton.setText("停止");
				}
				if (selectButton != null) {
					selectButton.setEnabled(false);
				}
				if (scriptButton != null) {
					scriptButton.setEnabled(false);
				}
				if (reportButton != null) {
					reportButton.setEnabled(false);
				}
				if (loopButton != null) {
					loopButton.setEnabled(false);
				}

				textContent = "脚本文件：" + NetTestMain.getScriptName() + "\n";
				textContent += NetTestMain.getStatusText();
			}
			else {
				// enable control buttons when process finished
				if (processButton != null) {
					processButton.setText("运行");
				}
				if (selectButton != null) {
					selectButton.setEnabled(true);
				}
				if (scriptButton != null) {
					scriptButton.setEnabled(true);
				}
				if (reportButton != null) {
					reportButton.setEnabled(true);
				}
				if (loopButton != null) {
					loopButton.setEnabled(true);
				}

				// display simple report when test complete...
				// 1. need save full report to file
				String fullReportPath = NetTestMain.saveReport();
				// 2. get simple report for show to user
				textContent = "";
				textContent += NetTestMain.getSimpleReport();
				// 3. add full report file name to the end of simple report
				textContent += String.format("\n详细测试报告已保存到：\n%s", fullReportPath);

				// Kept for the report button, which shows this path.
				detailReportPath = fullReportPath;
			}
		}

		// set button text appropriately
		if (loopButton != null) {
			// The label follows loopEnabled, not NetTestMain.isLoop(). They stay equal because
			// onCreate copies one into the other and btn_loop sets both.
			loopButton.setText(loopEnabled? "循环" : "单次");
		}

		DebugLog.debug(tag, "textView content = " + textContent);

		setReportText(textContent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Must match the request code passed to startActivityForResult for btn_select.
		case 1193046:
			if (data != null && resultCode == RESULT_OK) {
				String path = FileUtil.getPathFromUri(this, data.getData());
				DebugLog.debug(tag, "script file - " + path);
				if (scriptPath == null || !scriptPath.equals(path)) {
					scriptPath = path;
				}
				refreshUi(true);
			}
			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	// override back key for prompt the user
	@Override
	public void onBackPressed() {

		DebugLog.debug(tag, "onBackPressed() called");

		// While a test runs, back goes through a confirm dialog, and leaving happens only through
		// exitWithoutPrompt.
		if (NetTestMain.isRunning()) {

			final ConfirmDialog dialog = new ConfirmDialog(EngineerTestActivity.this, "测试进行中...", "若确认中止测试并退出，\n请按确定！");

			dialog.show();
			dialog.setOkButton("确定", new DismissAndExitListener(EngineerTestActivity.this, dialog));
		} else {
			super.onBackPressed();
		}
	}

	// leave the page without the running test prompt
	void exitWithoutPrompt() {
		// Calls the superclass directly so the running-test check in onBackPressed is skipped.
		super.onBackPressed();
	}

	public void onBtnClick(View view) {

		String text = null;
		Intent execIntent = null;
		String textContent = "";

		int viewId = view.getId();
		switch (viewId) {
		case R.id.btn_process:
			// (1) start or stop test process according to status
			if (!NetTestMain.isRunning()) {
				// start test process
				serviceIntent = new Intent(this, NetTestService.class);
				// The service is started before the test. scriptPath then takes the name
				// NetTestMain actually used, which may differ from the selected one.
				startService(serviceIntent);
				NetTestMain.startTest(scriptPath);
				scriptPath = NetTestMain.getScriptName();
				DebugLog.debug(tag, "actual script file - " + scriptPath);
			}
			else {
				// stop test forced
				NetTestMain.stopTest();
				// After a forced stop, the next report press shows the full report first.
				detailedReport = true;
			}

			// (2) refresh UI on start or stop test
			refreshUi(false);

			break;
		case R.id.btn_select:
			execIntent = new Intent(Intent.ACTION_GET_CONTENT);
			execIntent.setType("text/plain"); // select only text file from the user
			execIntent.addCategory(Intent.CATEGORY_OPENABLE); // The document should be available as a
			// file, not merely as one or more streams
			text = "选择脚本文件(*.txt)";
			try {
				startActivityForResult(Intent.createChooser(execIntent, text), 1193046);
			} catch (ActivityNotFoundException ex) {
				text = "需要安装文件管理器...";
				ToastUtil.showToast(this, text, Toast.LENGTH_SHORT);
			}
			break;
		case R.id.btn_script:
			text = FileUtil.readTextFile(scriptPath);
			if (text == null) {
				text = "读取脚本文件：" + scriptPath + "\n失败！";
			} else {
				text = "脚本文件：" + scriptPath + "\n文件内容：\n" + text + "\n";
			}
			setReportText(text);
			break;
		case R.id.btn_report:
			text = "";
			if (detailReportPath != null) {
				text += "详细测试报告文件：\n" + detailReportPath + "\n\n";
			} else {
				text += "无详细测试报告文件！\n\n";
			}
			if (detailedReport) {
				textContent = NetTestMain.getFullReport();
				if (textContent == null) {
					text += "无法生成详细测试报告！\n";
				} else {
					text += "详细测试报告内容：\n" + textContent + "\n";
				}
			} else {
				textContent = NetTestMain.getSimpleReport();
				if (textContent == null) {
					text += "无法生成简要测试报告！\n";
				} else {
					text += "简要测试报告内容：\n" + textContent + "\n";
				}
			}
			setReportText(text);
			// Successive presses alternate between the full and the simple report.
			detailedReport = !detailedReport;	// toggle for next time
			break;
		case R.id.btn_loop:
			loopEnabled = !loopEnabled;
			NetTestMain.setLoop(loopEnabled);
			refreshUi(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Messages with what 12833 trigger refreshUi(false). onDestroy removes them.
	 */
	private Handler handler = new TestRefreshHandler(this);

	private BroadcastReceiver netTestReceiver = new NetTestReceiver(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_engineer_test);

		setTitle("网络脚本测试");

		IntentFilter filter = new IntentFilter("com.jaldania.test.net.NetTestMain");
		// This registration is paired with unregisterReceiver in onDestroy. Unregistering an
		// unregistered receiver throws IllegalArgumentException.
		registerReceiver(netTestReceiver, filter);

		processButton = (Button) findViewById(R.id.btn_process);
		selectButton = (Button) findViewById(R.id.btn_select);
		scriptButton = (Button) findViewById(R.id.btn_script);
		reportButton = (Button) findViewById(R.id.btn_report);
		loopButton = (Button) findViewById(R.id.btn_loop);
		reportView = (TextView) findViewById(R.id.textViewReport);

		scriptPath = NetTestMain.getScriptPath();

		loopEnabled = NetTestMain.isLoop();

		// refresh UI for test script info
		refreshUi(true);
	}

	/**
	 * Leaving the page always stops the test first, then drops pending refresh messages so
	 * refreshUi does not run after destruction. The service is stopped only if this instance
	 * started it.
	 */
	protected void onDestroy() {

		DebugLog.debug(tag, "onDestroy() called");

		// invoke stop test process first...
		NetTestMain.stopTest();

		// remove all message for handler ASAP
		handler.removeMessages(12833);

		// super class
		super.onDestroy();

		unregisterReceiver(netTestReceiver);

		if (serviceIntent != null) {
			stopService(serviceIntent);

			serviceIntent = null;
		}
	}
}
