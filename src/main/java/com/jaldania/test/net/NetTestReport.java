/*
 * Formats and saves the report of one ScriptTester. The simple and full texts come from
 * script.createReport with type 1 or 2 and are cached after the first successful build. saveReport
 * writes the full text to a file whose name is built from the script name, the report type, the
 * pass state and the current time.
 */
package com.jaldania.test.net;

import com.jaldania.util.DebugLog;
import com.jaldania.util.FileUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NetTestReport {

	private ScriptTester script = null;

	/**
	 * Path of the last file written, or null after a failed write.
	 */
	private String reportFile = null;
	private String fullReport = null;
	private String simpleReport = null;
	/**
	 * Defaults to the script's directory and stays null when no script was given.
	 */
	private String reportDir = null;
	
	public NetTestReport(ScriptTester script) {
		
		this.script = script;
		
		if (null != script) {
			reportDir = script.getScriptDir();
		}
	}
	
	public String getFullReport() {
		// Cached after the first build; with no script it logs and returns null on every call.
		if (null == fullReport) {
			if (null == script) {
				DebugLog.error("NetTestReport", "getFullReport - script not initialized");
			}
			else {
				fullReport = script.createReport(2);
			}
		}
		
		return fullReport;
	}

	// reportType: 1 - simple report, 2 - full report
	protected String buildReportName(int reportType) {
	
		String fileName = null;
		
		if (null == script) {
			DebugLog.error("NetTestReport", "script null");
		}
		else {
			
			String scriptFile = script.getScriptName();
			
			if (null == scriptFile || 0 == scriptFile.length()) {
				DebugLog.error("NetTestReport", "null script file name");
			}
			else {
				
				String fileExt = null;

				// The first dot splits name from extension, so "a.b.txt" gives base "a" and
				// extension ".b.txt"; a name with no dot gets no extension.
				int extPos = scriptFile.indexOf(".");
				
				// A name that starts with a dot yields a null file name.
				if (0 == extPos) {
					DebugLog.error("NetTestReport", "invalid script file name");
				}
				else {
					if (extPos >= 0) {
						fileExt = scriptFile.substring(extPos);
						scriptFile = scriptFile.substring(0, extPos);
					}
					
					SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmssSSS",Locale.CHINA);
					
					String typeStr = "_";
					
					switch (reportType) {
					case 1:
						typeStr = "_SimpleReport_";
						break;
					case 2:
						typeStr = "_FullReport_";
						break;
					default:
						break;
					}
					
					// "ok" only when the success count equals the case total.
					typeStr += ((script.getCaseTotal() == script.getSuccessCount()) ? "ok" : "error") + "_";
					
					// Example: "CaseSample.txt" as a full report where every case passed gives
					// "CaseSample_FullReport_ok_", then the 13-digit month-to-millisecond stamp,
					// then ".txt".
					fileName = scriptFile + typeStr + sdf.format(new Date()) + 
							((null == fileExt) ? "" : fileExt);
				}
			}
		}
		
		return fileName;
	}
	
	public String saveReport(String reportDir, String reportFileName) {
		
		// Builds the full text first so there is content to write.
		if (null == fullReport) {
			getFullReport();
		}
		
		// Null arguments fall back to the script directory and a generated full-report name.
		if (null == reportDir) {
			reportDir = this.reportDir;
		}

		if (null == reportFileName) {
			reportFileName = buildReportName(2);
		}

		if (FileUtil.writeText(reportDir, reportFileName, fullReport)) {
			
			reportFile = reportDir + "/" + reportFileName;

			DebugLog.debug("NetTestReport", "net script test report file - " + reportFile);
		}
		else {
			reportFile = null;
		}
		
		return reportFile;
	}
	
	public String getSimpleReport() {
		
		if (null == simpleReport) {
			if (null == script) {
				DebugLog.error("NetTestReport", "getSimpleReport - script not initialized");
			}
			else {
				// A null from createReport is returned without being cached, so the next call
				// tries again.
				if (null == (simpleReport = script.createReport(1))) {
					return null;
				}
			}
		}
		
		return simpleReport;
	}

	public String saveReport() {
		return saveReport(null, null);
	}
	
}
