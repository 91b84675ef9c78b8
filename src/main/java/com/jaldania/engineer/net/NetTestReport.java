/*
 * Builds the text of one run's report from a NetTestScript and writes it to a file in the script's
 * folder. Full and simple texts are made by createReport on first request and cached in the
 * instance, and the save methods fill the cache first, so one report object gives the same text
 * for its whole life. File names come from getReportName, which adds a kind tag, an ok or error
 * result and a timestamp to the script's base name.
 */
package com.jaldania.engineer.net;

import com.jaldania.util.FileUtil;
import com.jaldania.util.Trace;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NetTestReport {

	/**
	 * 常量
	 */
	private static final String		TAG								= "NetTestReport";
	/**
	 * These values are both the createReport argument and the file-name tag selector: the full
	 * report uses TYPE_STRING and the simple report uses TYPE_FILE.
	 */
	public static final int			TYPE_FILE						= 1;
	public static final int			TYPE_STRING						= 2;
	private static final String		REPORT_NAME_SIMPLE				= "_SimpleReport_";
	private static final String		REPORT_NAME_FULL				= "_FullReport_";

	/**
	 * 成员变量
	 */
	private NetTestScript			mScript							= null;
	/**
	 * Set by saveFullReport, and null before a save or after one that failed.
	 */
	private String					mCurrFullReportPathName			= null;
	private String					mFullReport						= null;
	private String					mSimpleReport					= null;
	/**
	 * Folder of the script; stays null when built without a script.
	 */
	private String					mReportFilePath					= null;
	
	/**
	 * 构造函数
	 * 
	 * @param testScript
	 *            测试脚本对象，报告保存到其所在路径
	 */
	public NetTestReport(NetTestScript testScript) {
		mScript = testScript;
		if (testScript != null) {
			mReportFilePath = testScript.getFilePath();
		}
	}

	/**
	 * 生成网络测试报告
	 */
	public String getFullReport() {
		// With a null script this logs and returns null on every call, because nothing is cached.
		if (mFullReport == null) {
			if (mScript == null) {
				Trace.e(TAG, "getFullReport - script not initialized");
			} else {
				mFullReport = mScript.createReport(TYPE_STRING);
			}
		}
		return mFullReport;
	}

	/**
	 * 生成网络测试简要报告
	 */
	public String getSimpleReport() {
		if (mSimpleReport == null) {
			if (mScript == null) {
				Trace.e(TAG, "getSimpleReport - script not initialized");
			} else {
				mSimpleReport = mScript.createReport(TYPE_FILE);
			}
		}
		return mSimpleReport;
	}
	
	/**
	 * 保存详细测试报告
	 * @return 成功返回报告文件名，失败返回 null
	 */
	public String saveFullReport() {
		return saveFullReport(null, null);	// 使用默认值来保存
	}

	/**
	 * 保存简要测试报告
	 * @return 成功返回报告文件名，失败返回 null
	 */
	public String saveSimpleReport() {
		return saveSimpleReport(null, null);	// 使用默认值来保存
	}
	
	/**
	 * 获取当前详细测试报告文件名
	 */
	public String getCurrFullReportPathName() {
		return mCurrFullReportPathName;
	}

	/**
	 * 保存详细测试报告
	 * @return 成功返回报告文件名，失败返回 null
	 */
	public String saveFullReport(String strPathName, String strFileName) {
		// Makes sure the text is generated before it is written.
		if (mFullReport == null) {
			getFullReport();
		}
		/**
		 * 获取报告文件保存路径
		 */
		String pathName = strPathName == null ? mReportFilePath : strPathName;
		/**
		 * 获取报告文件名
		 */
		String fileName = strFileName == null ? getReportName(TYPE_STRING) : strFileName;
		/**
		 * 写入到文件
		 */
		boolean success = FileUtil.writeText(pathName, fileName, mFullReport);
		// On success the folder and name are joined with "/"; a failed write clears any path from
		// an earlier save.
		if (success) {
			mCurrFullReportPathName = pathName + "/" + fileName;
			Trace.d(TAG, "net script test report file - " + mCurrFullReportPathName);
		} else {
			mCurrFullReportPathName = null;
		}
		return mCurrFullReportPathName;
	}

	/**
	 * 保存简要测试报告
	 * @return 成功返回报告文件名，失败返回 null
	 */
	public String saveSimpleReport(String strPathName, String strFileName) {
		if (mSimpleReport == null) {
			getSimpleReport();
		}
		String strReportPathFileName = null;
		/**
		 * 获取简要报告文件保存路径
		 */
		String pathName = strPathName == null ? mReportFilePath : strPathName;
		/**
		 * 获取简要报告文件名
		 */
		String fileName = strFileName == null ? getReportName(TYPE_FILE) : strFileName;
		/**
		 * 写入到文件
		 */
		boolean success = FileUtil.writeText(pathName, fileName, mSimpleReport);
		if (success) {
			strReportPathFileName = pathName + "/" + fileName;
		}
		return strReportPathFileName;
	}
	
	/**
	 * 生成网络测试报告文件名称
	 * 
	 * @param type 报告文件名中的类型
	 * @return 文件名错误时返回 null
	 */
	protected String getReportName(int type) {
		// Example: script "CaseSample.txt" with TYPE_STRING and every case successful gives
		// "CaseSample" + "_FullReport_" + "ok_" + a 13-digit MMddHHmmssSSS stamp + ".txt".
		String name = null;
		if (mScript == null) {
			Trace.e(TAG, "script null");
		} else {
			String strScriptName = mScript.getFileName();
			if (strScriptName == null || strScriptName.length() <= 0) {
				Trace.e(TAG, "null script file name");
			} else {
				/**
				 * 查找第一个 "."（分隔扩展名）
				 */
				String post = null;
				// Splits at the first dot, so "a.b.txt" becomes name "a" and extension ".b.txt"; a
				// leading dot returns null, and no dot keeps the whole name with no extension.
				int index = strScriptName.indexOf(".");
				if (index == 0) {
					Trace.e(TAG, "invalid script file name");
				} else {
					if (index > 0) {
						name = strScriptName.substring(0, index);
						post = strScriptName.substring(index);
					} else {
						name = strScriptName;
					}
					SimpleDateFormat dateformat = new SimpleDateFormat("MMddHHmmssSSS", Locale.CHINA);
					String prefix = "_";
					switch (type) {
						case TYPE_FILE:
							prefix = REPORT_NAME_SIMPLE;
							break;
						case TYPE_STRING:
							prefix = REPORT_NAME_FULL;
							break;
						default:
							break;
					}
					// "ok" only when the total case count equals the success count, otherwise
					// "error".
					prefix += (mScript.getTotalCaseNum() == mScript.getSuccessCaseNum() ? "ok" : "error");
					prefix += "_"; 
					name += prefix + dateformat.format(new Date());
					if (post != null) {
						name += post;
					}
				}
			}
		}
		return name;
	}
}
