/*
 * Holds the current NetTestScript and loop flag in static fields for the whole process and runs
 * the test as a chain of requests. start() splits the given path into folder and file name, builds
 * the script, sends the first case and saves the path to preferences. Each listener made by
 * getNetTestResponse checks a reply against the script and then sends the next case, so the chain
 * moves on only when a response arrives. When the script reports a case as sent,
 * ACTION_NET_TEST_RUNNING_NOTIFY is broadcast so the screen can refresh. The report getters build
 * a fresh NetTestReport from the current script on each call.
 */
package com.jaldania.engineer.net;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.PreferenceBase;
import com.jaldania.net.NetBase;
import com.jaldania.net.param.CommReply;
import com.jaldania.util.Trace;

public class NetTestMain {

	/**
	 * 常量
	 */
	private static final String					TAG										= "NetTestMain";
	/**
	 * Sent after a case is sent and by NetTestService when a run ends; the test activity's
	 * receiver listens for it.
	 */
	public static final String					ACTION_NET_TEST_RUNNING_NOTIFY			= "com.jaldania.test.net.NetTestMain";
	private static final String					KEY_SCRIPT_PATH_NAME					= "key_script_path_name";

	/**
	 * 成员变量 
	 */
	private static NetTestScript				mTestScript								= null;
	private static NetTestReport				mTestReport								= null;
	/**
	 * The last reply text stored by setReplyContent; it is passed to checkWithReply when the next
	 * response is handled.
	 */
	private static String						mNetReplyContent						= null;
	private static boolean						mIsLoop									= false;

	/**
	 * 获取、保存测试脚本文件名
	 */
	public static String loadScriptPathName() {
		String pathName = PreferenceBase.getmPreferences().getString(KEY_SCRIPT_PATH_NAME, null);
		// With no saved path, falls back to CaseSample.txt in NetTestScript's default folder.
		if (pathName == null) {
			pathName = NetTestScript.DEF_FILE_PATH + "/CaseSample.txt";
		}
		return pathName;
	}

	public static void saveScriptPathName(String strPathName) {
		PreferenceBase.getmPreferences().edit().putString(KEY_SCRIPT_PATH_NAME, strPathName).commit();
	}

	public static String getScriptPathName() {
		// Null before the first start.
		return mTestScript == null ? null : mTestScript.getPathFileName();
	}

	/**
	 * 启动测试流程
	 */
	public static void start(String pathFileName) {
		Trace.d(TAG, "net script test start");
		/**
		 * 解析路径名和文件名
		 */
		String filePath = "";
		String fileName = "";
		int i, prevIndex = 0;
		// Walks the slashes to split folder from file: "/sdcard/test/a.txt" leaves fileName
		// "a.txt" with prevIndex 1, then 8, then 13, so filePath is substring(0, 12),
		// "/sdcard/test". A name without a slash keeps filePath "", and pathFileName must not be
		// null.
		i = pathFileName.indexOf("/");
		fileName = pathFileName;
		while(i >= 0) {
			prevIndex += (i + 1);	// 加 1 是因为跳过分隔符所在位置
			fileName = fileName.substring(i + 1);
			i = fileName.indexOf("/");
		}
		if (prevIndex > 0) {
			filePath = pathFileName.substring(0, prevIndex - 1);
		}
		Trace.d(TAG, String.format("script path - %s\nscript file - %s", filePath, fileName));
		/**
		 * 创建 NetTestScript 类对象
		 */
		mTestScript = new NetTestScript(filePath, fileName);
		// The loop flag is copied at start, so a later setLoop affects only the next run.
		mTestScript.enableLoop(mIsLoop);
		/**
		 * 测试流程"开球"
		 */
		sendFirstCase();
		/**
		 * 保存脚本文件名
		 */
		saveScriptPathName(getScriptPathName());
	}

	/**
	 * 强制中断测试
	 */
	public static void stop() {
		Trace.d(TAG, "net script test stop");
		if (mTestScript != null) {
			// Only clears the script's continue flag, which isRunning reports, so the screen and
			// the polling service see the run as ended; does nothing before the first start.
			mTestScript.enableContinue(false);
		}
	}

	/**
	 * 获取简要网络测试报告
	 */
	public static String getSimpleReport() {
		// A new report object on each call reflects the script's current state; with no script the
		// report text is null.
		mTestReport = new NetTestReport(mTestScript);
		return mTestReport.getSimpleReport();
	}

	/**
	 * 获取详细网络测试报告
	 */
	public static String getFullReport() {
		mTestReport = new NetTestReport(mTestScript);
		return mTestReport.getFullReport();
	}

	/**
	 * 保存详细测试报告
	 */
	public static String saveFullReport() {
		mTestReport = new NetTestReport(mTestScript);
		return mTestReport.saveFullReport();
	}

	public static boolean isRunning() {
		return mTestScript == null ? false : mTestScript.getContinueFlag();
	}

	/**
	 * 可供 Activity 主线程循环读取的测试运行状态报告
	 */
	public static String getRunningReport() {
		return mTestScript == null ? "尚无脚本测试对象 ..." : mTestScript.getRunningReport();
	}

	/**
	 * 设置测试脚本运行一遍后继续从头开始循环运行
	 */
	public static void setLoop(boolean isLoop) {
		mIsLoop = isLoop;
	}

	public static boolean getLoopFlag() {
		return mIsLoop;
	}

	/**
	 * 保存网络回复的字符串用于结果判定
	 */
	public static void setReplyContent(String content) {
		if (content != null) {
			// Copies the reply so later changes to the caller's value cannot affect the stored
			// text.
			mNetReplyContent = new String(content);
		} else {
			Trace.d(TAG, "warning - null content");
			mNetReplyContent = null;
		}
	}

	/**
	 * 网络测试专用请求接收监听器
	 */
	public static NetBase.OnResponseListener getNetTestResponse(final Bundle bundle) {
		// The bundle carries the case id set by NetTestNetManager.uploadRequest.
		NetBase.OnResponseListener onResponseListener = new NetBase.OnResponseListener() {
			@Override
			public void onResponse(int resultCode, int replyCode, String reason, CommReply commReply) {
				/**
				 *  处理请求失败的情况
				 */
				if (resultCode != NetBase.RESULT_CODE_OK) {
					// A failed request, a missing reply or a missing bundle skips the check but
					// still sends the next case, so the chain does not stall.
					Trace.e(TAG, "NULL reply");
					sendNextCase();
					return;
				}
				if (commReply == null) {
					Trace.e(TAG, "NULL CommReply");
					sendNextCase();
					return;
				}
				if (bundle == null) {
					Trace.e(TAG, "NULL bundle");
					sendNextCase();
					return;
				}
				// The id tells checkWithReply which script case this reply belongs to.
				int id = bundle.getInt("id");
				Trace.d(TAG, "netTestObserver, id = " + id);
				/**
				 * 对比检查请求回复结果 
				 */
				mTestScript.checkWithReply(id, commReply, mNetReplyContent);
				/**
				 * 发送下一条
				 */
				sendNextCase();
			}
		};
		return onResponseListener;
	}

	/**
	 * 发送一条网络请求
	 */
	protected static void sendFirstCase() {
		// Broadcasts only when the script reports that the case was sent.
		if (mTestScript != null && mTestScript.sendFirstCase()) {
			// 通知界面更新
			Context context = JaldaniaApplication.getContext();
			if (context != null) {
				context.sendBroadcast(new Intent(ACTION_NET_TEST_RUNNING_NOTIFY));
			}
		}
	}

	/**
	 * 发送一条网络请求
	 */
	protected static void sendNextCase() {
		if (mTestScript != null && mTestScript.sendNextCase()) {
			// 通知界面更新
			Context context = JaldaniaApplication.getContext();
			if (context != null) {
				context.sendBroadcast(new Intent(ACTION_NET_TEST_RUNNING_NOTIFY));
			}
		}
	}
}
