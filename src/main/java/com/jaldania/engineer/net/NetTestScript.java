/*
 * Reads a test script from a text file, cuts it into cases between "++++" and "----" markers, and
 * parses each case's bracketed keys into NetTestUnit objects. The cases then run one at a time.
 * sendFirstCase resets state and starts an iterator, exeCase applies delays and variable
 * substitution before calling NetTestUnit.send, and sendNextCase advances to the next case.
 * checkWithReply scores each reply and can stop the run. assignVarWithReply copies values from
 * reply text into variables used by later requests. resetTestCase restores each unit's parsed
 * request, check list and variables from identity maps, so every round in loop mode starts from
 * the same script text.
 */
package com.jaldania.engineer.net;

import android.os.Environment;

import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.LoginReply;
import com.jaldania.util.FileUtil;
import com.jaldania.util.Trace;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetTestScript {
	public static final String DEF_FILE_NAME = "CaseSample.txt";
	/**
	 * Computed once when the class loads, from the external storage root.
	 */
	public static final String DEF_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/JaldaniaTest";
	
	/**
	 * createReport treats any value other than REPORT_SIMPLE as a full report, so REPORT_FULL is
	 * not compared directly.
	 */
	public static final int REPORT_SIMPLE = 0x01;
	public static final int REPORT_FULL = 0x02;

	//////////////////////////////////////////////////////////////////////////////////////////
	
	private static final String TAG = "NetTestScript";

	//////////////////////////////////////////////////////////////////////////////////////////
	
	private static final int TYPE_ID = 1;
	/**
	 * Type codes that KEY_PARAM pairs with the bracketed keys; setCaseParam switches on these
	 * codes to decide which field of the unit a value fills.
	 */
	private static final int TYPE_TITLE = 2;
	private static final int TYPE_NOTES = 3;
	private static final int TYPE_REQ = 4;
	private static final int TYPE_REP = 5;
	private static final int TYPE_SESSION = 6;
	private static final int TYPE_URL = 7;
	private static final int TYPE_CLEAR_ALL = 8;
	private static final int TYPE_MUST_SUCCESS = 9;
	private static final int TYPE_MUST_FAIL = 10;
	private static final int TYPE_VARIABLE = 11;
	private static final int TYPE_DELAY = 12;
	private static final int TYPE_LOGER = 13;

	//////////////////////////////////////////////////////////////////////////////////////////

	private static final String KEY_ID = "【ID】";
	/**
	 * parseCase searches for these keys in the quote-masked case text with indexOf, so only the
	 * first occurrence of each key in a case is used.
	 */
	private static final String KEY_TITLE = "【TITLE】";
	private static final String KEY_NOTES = "【NOTES】";
	private static final String KEY_REQ = "【REQ】";
	private static final String KEY_REP = "【REP】";
	private static final String KEY_SESSION = "【SESSION】";
	private static final String KEY_URL = "【URL】";
	private static final String KEY_CLEAR_ALL = "【CLEAR_ALL】";
	private static final String KEY_MUST_SUCCESS = "【MUST_SUCCESS】";
	private static final String KEY_MUST_FAIL = "【MUST_FAIL】";
	private static final String KEY_VARIABLE = "【VAR】";
	private static final String KEY_DELAY = "【DELAY】";
	private static final String KEY_LOGER = "【LOGER】";

	//////////////////////////////////////////////////////////////////////////////////////////

	public static class KeyParam {
		/**
		 * One of the TYPE_ codes, paired with the key text held in val.
		 */
		public int type;
		public String val;

		public KeyParam(int type, String val) {
			this.type = type;
			this.val = val;
		}
	}

	//////////////////////////////////////////////////////////////////////////////////////////

	private static final KeyParam[] KEY_PARAM = { 
			new KeyParam(TYPE_ID, KEY_ID),
			new KeyParam(TYPE_TITLE, KEY_TITLE) ,
			new KeyParam(TYPE_NOTES, KEY_NOTES) ,
			new KeyParam(TYPE_REQ, KEY_REQ) ,
			new KeyParam(TYPE_REP, KEY_REP) ,
			new KeyParam(TYPE_SESSION, KEY_SESSION) ,
			new KeyParam(TYPE_URL, KEY_URL) ,
			new KeyParam(TYPE_CLEAR_ALL, KEY_CLEAR_ALL) ,
			new KeyParam(TYPE_MUST_SUCCESS, KEY_MUST_SUCCESS) ,
			new KeyParam(TYPE_MUST_FAIL, KEY_MUST_FAIL) ,
			new KeyParam(TYPE_VARIABLE, KEY_VARIABLE) ,
			new KeyParam(TYPE_DELAY, KEY_DELAY) ,
			new KeyParam(TYPE_LOGER, KEY_LOGER)
			};

	//////////////////////////////////////////////////////////////////////////////////////////
	
	private static final String KEY_BEGIN = "++++";	
	/**
	 * loadScript takes a case as the text after a "++++" up to the next "----".
	 */
	private static final String KEY_END = "----";	
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	private static final String URL_LOGIN = "app/login";
	/**
	 * A URL containing URL_LOGIN gets LoginReply as its reply class, and one containing URL_LOGOUT
	 * sets unit state 11; both checks are substring matches.
	 */
	private static final String URL_LOGOUT = "app/logout";
	
	//////////////////////////////////////////////////////////////////////////////////////////

	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	
	/**
	 * Separator that createStrList uses to split the REP check list and the VAR list. Any comma in
	 * those values splits an item, including a comma inside quotes.
	 */
	private static final char KEY_GAP = ',';
	
	//////////////////////////////////////////////////////////////////////////////////////////

	private static final Byte BYTE_QUOT = new Byte((byte)'\"');
	/**
	 * scriptRevise writes this byte in place of each character between quotes.
	 */
	private static final Byte BYTE_REPLACE = new Byte((byte)'Z');

	//////////////////////////////////////////////////////////////////////////////////////////

	private String mFilePath = null;
	private String mFileName = null;
	
	//////////////////////////////////////////////////////////////////////////////////////////

	private int mCaseTotal = 0;
	/**
	 * Incremented once per checkWithReply call on a known ID. A second reply for the same ID is
	 * counted again.
	 */
	private int mCaseSuccess = 0;
	private int mCaseFailed = 0;
	/**
	 * Sequence number of the last case that NetTestUnit.send accepted. Reports show it as the
	 * current or executed case count.
	 */
	private int mCurrCaseSeq = 0;
	/**
	 * Next sequence number handed out by loadScript. It starts at 1, so a unit with seq 0 has no
	 * request or URL. resetTestCase does not reset it, so a unit keeps its number across rounds.
	 */
	private int mCaseSeq = 1;

	//////////////////////////////////////////////////////////////////////////////////////////

	private List<NetTestUnit> mListFail = null;

	//////////////////////////////////////////////////////////////////////////////////////////

	private Date mStartTime = null;
	/**
	 * Set when a run ends or a send is refused; mTotalTimeTick is then the span in ms from
	 * mStartTime.
	 */
	private Date mEndTime = null;
	/**
	 * Milliseconds from mStartTime to mEndTime. In loop mode mStartTime is set only by
	 * sendFirstCase, so this covers all rounds.
	 */
	private long mTotalTimeTick = 0;

	//////////////////////////////////////////////////////////////////////////////////////////

	private List<NetTestUnit> mCaseList = null;
	/**
	 * Stays null until sendFirstCase runs; sendNextCase uses the null to decide whether to start
	 * from the first case.
	 */
	private Iterator<NetTestUnit> mCaseItr = null;

	//////////////////////////////////////////////////////////////////////////////////////////

	private boolean mContinueFlag = false;
	private boolean mLoopFlag = false;
	/**
	 * Number of completed rounds in loop mode. Reports add 1 to show the round in progress.
	 */
	private int mLoopCount = 0;

	//////////////////////////////////////////////////////////////////////////////////////////

	private List<NetTestVariable> mVar = null;	
	/**
	 * Keyed by object identity, so each unit keeps its own entry whatever NetTestUnit's equals
	 * does. resetTestCase records each request here on its first call and copies it back on later
	 * calls.
	 */
	private final Map<NetTestUnit, String> mRawRequest = new IdentityHashMap<NetTestUnit, String>();
	/**
	 * Holds a copy of each unit's original check list. Substitution in exeCase edits the unit's
	 * list in place, and this copy is what resetTestCase restores from.
	 */
	private final Map<NetTestUnit, List<String>> mRawRepCheck = new IdentityHashMap<NetTestUnit, List<String>>();
	/**
	 * Index 0 holds the variable's original value and index 1 its original assign name.
	 */
	private final Map<NetTestVariable, String[]> mRawVar = new IdentityHashMap<NetTestVariable, String[]>();
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	// 默认ID取随机值（56789012-57789012）
	private final int ID_MIN = 56789012;
	private final int ID_RANGE = 1000000;
	/**
	 * Each AUTO or unparsable ID takes this value and then increments it, so generated IDs in one
	 * script are consecutive.
	 */
	private int mDefaultId = ID_MIN + (int)(Math.random() * ID_RANGE);
	
	// 指令间延迟上限10秒
	private final int MAX_DELAY = 10 * 1000;
	// 配置指令间延迟
	private int mDelay = 0;
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	public NetTestScript(String strPath, String strFileName) {
		super();
		
		// If the requested file is missing, the default path and name are used without checking
		// that the default file exists; loadScript then reports the failure.
		String strFilePath = strPath + "/" + strFileName;
		File file = new File(strFilePath);
		if (!file.exists()) {
			Trace.d(TAG, String.format("use default script file - %s/%s", DEF_FILE_PATH, DEF_FILE_NAME));
			mFilePath = DEF_FILE_PATH;
			mFileName = DEF_FILE_NAME;
		} else {
			mFilePath = strPath;
			mFileName = strFileName;
		}
		
		// loadScript must run before init, because resetTestCase counts cases and records their
		// original request text from mCaseList.
		mCaseList = loadScript(mFilePath, mFileName);
		init();
	}
	
	/**
	 * Logs each key with its type code, in KEY_PARAM order.
	 */
	public static void printKey() {
		Trace.d(TAG, "test script KEY list:");
		for (KeyParam param : KEY_PARAM) {
			Trace.d(TAG, String.format("- id(%d), key(%s)", param.type, param.val));
		}
	}
	
	public void printScript() {
		if (mCaseList == null) {
			Trace.e(TAG, String.format("null case list"));
			return;
		}
		
		Trace.d(TAG, String.format("=== test script info BEGIN ==="));
		Trace.d(TAG, String.format("Total test unit   : %d", mCaseTotal));
		Trace.d(TAG, String.format("Success test unit : %d", mCaseSuccess));
		Trace.d(TAG, String.format("Failed test unit  : %d", mCaseFailed));
		// The current case is logged only while some counted cases have no result yet.
		if (mCaseTotal > mCaseSuccess + mCaseFailed) {
			Trace.d(TAG, String.format("Current test unit : %d", mCurrCaseSeq));
		}
		Trace.d(TAG, String.format("=== test script info END ==="));
	}
	
	/**
	 * Builds a status text for a run in progress or stopped. Unlike createReport, it measures time
	 * from mStartTime up to now.
	 */
	public String getRunningReport() {
		String strReport = "";
		if (mContinueFlag) {
			strReport += "测试执行中 ...\n";
			
			if (mLoopFlag) {
				// mLoopCount counts finished rounds, so the round in progress is one higher.
				strReport += String.format("循环测试：这是第 %d 轮测试 ...\n", mLoopCount + 1);
				strReport += String.format("本轮总共有 %d 个测试用例\n", mCaseTotal);
				strReport += String.format("正在执行第 %d 个测试用例 ...\n", mCurrCaseSeq);
			} else {
				strReport += String.format("总共 %d 个测试用例\n", mCaseTotal);
				strReport += String.format("正在执行第 %d 个测试用例 ...\n", mCurrCaseSeq);
			}
		} else {
			strReport += "测试已停止\n";
			
			if (mLoopFlag) {
				strReport += String.format("循环测试：总共进行了 %d 轮测试 ...\n", mLoopCount + 1);
				strReport += String.format("本轮总共有 %d 个测试用例\n", mCaseTotal);
				strReport += String.format("本轮已执行用例数：%d\n", mCurrCaseSeq);
			} else {
				strReport += String.format("总共 %d 个测试用例\n", mCaseTotal);
				strReport += String.format("执行用例数：%d\n", mCurrCaseSeq);
			}
		}
		
		strReport += String.format("成功用例数：%d\n", mCaseSuccess);
		strReport += String.format("失败用例数：%d\n", mCaseFailed);
		strReport += "\n";
		
		strReport += String.format("开始时间：%s\n", (mStartTime != null) ? DATE_FORMAT.format(mStartTime) : "null");
		// Elapsed time in ms, printed as seconds and milliseconds; for example, 12345 ms gives
		// "12.345".
		long time1 = (mStartTime == null) ? 0 : (new Date().getTime()) - mStartTime.getTime();
		strReport += String.format("运行时间：%d.%03d 秒\n", time1 / 1000, time1 % 1000);
		
		return strReport;
	}
	
	/**
	 * Returns null when no cases were loaded. Otherwise it builds a summary, plus per-unit detail
	 * when reportType is not REPORT_SIMPLE.
	 */
	public String createReport(int reportType) {
		if (mCaseList == null) {
			Trace.e(TAG, String.format("createReport: null case list"));
			return null;
		}
		
		String strReport = "";
		if (reportType != REPORT_SIMPLE) {
			strReport += "-------------------------------------------------\n";
		}
		strReport += String.format("脚本测试报告\n");
		strReport += String.format("%s\n\n", DATE_FORMAT.format(new Date()));
		
		if (reportType != REPORT_SIMPLE) {
			strReport += String.format("----------------- SIMPLE REPORT -----------------\n");
		}
		
		strReport += String.format("脚本文件：%s/%s\n", mFilePath, mFileName);
		strReport += String.format("脚本大小：%d bytes\n", FileUtil.getFileSize(mFilePath, mFileName));
		strReport += String.format("开始时间：%s\n", (mStartTime != null) ? DATE_FORMAT.format(mStartTime) : "null");
		strReport += String.format("结束时间：%s\n", (mEndTime != null) ? DATE_FORMAT.format(mEndTime) : "null");

		strReport += String.format("运行时长：%d ms\n", mTotalTimeTick);
		strReport += String.format("用例总数：%d\n", mCaseTotal);
		strReport += String.format("执行用例：%d\n", mCurrCaseSeq);
		strReport += String.format("成功用例：%d\n", mCaseSuccess);
		strReport += String.format("失败用例：%d\n", mCaseFailed);
		// The failed units' IDs are joined with ", "; for failures 3 and 7 this gives "ID-3,
		// ID-7". The line appears only once at least one failure exists.
		if (mListFail != null) {
			String strFail = "";
			for (NetTestUnit tu : mListFail) {
				strFail += (strFail.length() == 0) ? "" : ", ";
				strFail += "ID-" + tu.getId();
			}
			strReport += String.format("失败列表：%s\n", strFail);
		}
		strReport += String.format("测试状态：%s\n", (mContinueFlag) ? "运行中 ..." : "已结束");
		strReport += "\n";
		
		if (reportType != REPORT_SIMPLE) {
			strReport += String.format("----------------- DETAIL REPORT -----------------\n");
			
			strReport += String.format("详细测试用例信息\n\n");
			Iterator<NetTestUnit> itr = mCaseList.iterator();
			while (itr.hasNext()) {
				NetTestUnit tu = itr.next();
				// Units whose report text is null or empty are left out of the detail section.
				String su = NetTestUnit.createReport(tu);
				if (su != null && su.length() > 0) {
					strReport += su + "\n";
				}
			}
			strReport += String.format("--------------- 脚本测试报告结束 ----------------\n");
		}
		
		return strReport;
	}
	
	public NetTestScript() {
		this(DEF_FILE_PATH, DEF_FILE_NAME);
	}
	
	/**
	 * Looks up the first unit with this ID and scores the reply against it. A failure is added to
	 * mListFail in the order replies arrive.
	 */
	public void checkWithReply(int id, CommReply commReply, String content) {
		NetTestUnit tu = getTestUnit(id);
		if (tu != null) {
			// The counters change whether or not a run is active. Only the stop decision below
			// depends on mContinueFlag.
			boolean result = NetTestUnit.testCheck(tu, commReply, content);
			if (result == true) {
				mCaseSuccess++;
			} else {
				mCaseFailed++;
				if (mListFail == null) {
					mListFail = new ArrayList<NetTestUnit>();
				}
				mListFail.add(tu);
			}
			
			// A must-succeed unit stops the run when it fails, and a must-fail unit stops it when
			// it passes. If both flags are set, the must-fail check runs second and decides; for
			// example, result true gives mContinueFlag false.
			if (mContinueFlag) {
				if (tu.isMustSuccess()) {
					Trace.i(TAG, String.format("case(seq:%d, id:%d) must SUCCEED!", tu.getSeq(), id));
					mContinueFlag = result;
				}
				if (tu.isMustFail()) {
					Trace.i(TAG, String.format("case(seq:%d, id:%d) must FAIL!", tu.getSeq(), id));
					mContinueFlag = !result;
				}
				
				if (!mContinueFlag) {
					Trace.e(TAG, String.format("case(seq:%d, id:%d) result is not expected, stop script test ...", tu.getSeq(), id));
				}
			}
		} else {
			Trace.e(TAG, String.format("no TestUnit found with id %d", id));
		}
	}

	/**
	 * Clearing the flag makes the next exeCase skip its loop, mark the run as ended and return
	 * false.
	 */
	public void enableContinue(boolean isContinue) {
		mContinueFlag = isContinue;		
	}
	
	public boolean getContinueFlag() {
		return mContinueFlag;
	}
	
	public void enableLoop(boolean isLoop) {
		mLoopFlag = isLoop;
	}
	
	public boolean getLoopFlag() {
		return mLoopFlag;
	}
	
	public int getTotalCaseNum() {
		return mCaseTotal;
	}
	
	public int getSuccessCaseNum() {
		return mCaseSuccess;
	}

	/**
	 * Returns false when the list is empty or null. Otherwise init clears counters and times, a
	 * new start time is taken and the first sendable case is run.
	 */
	public boolean sendFirstCase() {
		boolean isContinue = false;
		if ((mCaseList != null) && (mCaseList.size() > 0)) {
			init();
			mStartTime = new Date();
			mContinueFlag = true;
			mCaseItr = mCaseList.iterator();
			isContinue = exeCase();
		} else {
			Trace.e(TAG, "sendFirstCase : null test list");
		}
		return isContinue;
	}
	
	/**
	 * Falls back to sendFirstCase until an iterator exists. After that it always continues the
	 * iterator, even after a run has ended.
	 */
	public boolean sendNextCase() {
		if (mCaseItr == null) {
			return this.sendFirstCase();
		} else {
			return exeCase();
		}
	}
	
	public String getFileName() {
		return mFileName;
	}
	
	public String getFilePath() {
		return mFilePath;
	}
	
	public String getPathFileName() {
		return mFilePath + "/" + mFileName; 
	}

	/**
	 * Clears the shared session and drops the variable table and the failure list. It then
	 * recounts the numbered cases and brings each unit back to its parsed state.
	 */
	protected void resetTestCase() {
		// Later requests in a new round start without the previous round's session.
		NetTestUnit.setSession(null);
		if (mVar != null) {
			mVar.clear();
			mVar = null;
		}
		if (mListFail != null) {
			mListFail.clear();
			mListFail = null;
		}
		
		mCaseTotal = 0;
		mCaseSuccess = 0;
		mCaseFailed = 0;
		mCurrCaseSeq = 0;

		// On the first pass each unit's originals are saved; on later passes they are written
		// back. Check lists are copied both ways, so edits to the unit's list never reach the
		// saved copy.
		if (mCaseList != null) {
			for (NetTestUnit tu : mCaseList) {
				// 只统计已分配序号的用例（seq为0表示未分配）
				if (tu.getSeq() != 0) {
					mCaseTotal++;
				}
				// The request saved on the first pass may be null for units without a REQ key;
				// such units never reach send.
				if (mRawRequest.containsKey(tu)) {
					tu.setRequest(mRawRequest.get(tu));
				} else {
					mRawRequest.put(tu, tu.getRequest());
				}
				if (mRawRepCheck.containsKey(tu)) {
					tu.setRepCheckList(new ArrayList<String>(mRawRepCheck.get(tu)));
				} else if (tu.getRepCheckList() != null) {
					mRawRepCheck.put(tu, new ArrayList<String>(tu.getRepCheckList()));
				}
				if (tu.getVariable() != null) {
					for (NetTestVariable v : tu.getVariable()) {
						if (v == null) {
							continue;
						}
						// Restores both the value and the assign name. assignVarWithReply sets the
						// value and clears the name once it has matched.
						if (mRawVar.containsKey(v)) {
							v.setValue(mRawVar.get(v)[0]);
							v.setAssignName(mRawVar.get(v)[1]);
						} else {
							mRawVar.put(v, new String[] {v.getValue(), v.getAssignName()});
						}
					}
				}
				// getTestUnit returns the first unit with an ID, so a later numbered unit with the
				// same ID is marked as not testable. Every other unit gets result code 12345678,
				// which exeCase requires before it sends.
				if (tu.getSeq() != 0 && getTestUnit(tu.getId()) != tu) {
					tu.setResult(-11223344, "无法测试（ID已存在）");
				} else {
					tu.setResultCode(12345678);
					tu.setResultDesc(null);
				}
			}
		}
	}
	
	/**
	 * Resets the round count and both timestamps as well; the loop restart in exeCase calls
	 * resetTestCase alone, keeping those.
	 */
	protected void init() {
		mLoopCount = 0;
		mStartTime = null;
		mEndTime = null;
		resetTestCase();
	}
	
	/**
	 * Walks the iterator until it finds a unit it can send, and returns right after that send.
	 * Returns true when NetTestUnit.send accepts the request. A refused send records the end time
	 * and returns false but leaves mContinueFlag as it is.
	 */
	protected boolean exeCase() {
		NetTestUnit tu = null;
		
		if (mCaseItr != null) {
			while (mContinueFlag) {
				// End of the list. In loop mode a full report is saved, the thread waits 500 ms,
				// the units are reset and iteration starts over. Otherwise the loop breaks and the
				// run ends.
				if ((mCaseItr == null) || (!mCaseItr.hasNext())) {
					// 如果是循环测试，则生成测试文档
					if (mLoopFlag) {
						mLoopCount++;		
						NetTestReport testReport = new NetTestReport(this);
						String strReportPathName = testReport.saveFullReport();
						Trace.d(TAG, String.format("第 %d 轮测试结束，测试报告保存到：%s", mLoopCount, strReportPathName));
						
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							Trace.e(TAG, "sleep error - " + e.toString());
						}
						Trace.d(TAG, String.format("exeCase : 开始第 %d 轮测试 ...", mLoopCount + 1));
					} else {
						Trace.d(TAG, "exeCase : cases run over");
						Trace.d(TAG, "exeCase : testing execution over");
						break;
					}
					
					// Restores requests, check lists and variables, and zeroes the counters, but
					// keeps mStartTime and mLoopCount.
					resetTestCase();
					if (mCaseList != null) {
						mCaseItr = mCaseList.iterator();
						continue;
					}
					Trace.d(TAG, "exeCase : testing execution over");
					break;
				}
				
				tu = mCaseItr.next();
				// Null entries in the list are skipped without ending the run.
				if (tu == null) {
					Trace.d(TAG, "exeCase error : testcase null");
					continue;
				}
				
				// 用例变量
				if (tu.getVariable() != null) {
					// Variables merge into mVar by name. An existing entry with the same name
					// takes this unit's value and assign name; otherwise the unit's own object is
					// added. assignVarWithReply then writes into that object, and resetTestCase
					// later restores it from mRawVar.
					for (NetTestVariable v : tu.getVariable()) {
						boolean isExist = false;

						if (v != null) {
							if (mVar != null) {
								for (NetTestVariable var : mVar) {
									if ((var != null) && (var.getName().equals(v.getName()))) {
										var.setValue(v.getValue());
										var.setAssignName(v.getAssignName());
										isExist = true;
										Trace.d(TAG, String.format("update variable: name = %s, val = %s, assignName = %s",
												var.getName(), var.getValue(), var.getAssignName()));
									}
								}
							}
							if (!isExist) {
								if (mVar == null) {
									mVar = new ArrayList<NetTestVariable>();
								}
								Trace.d(TAG, String.format("add variable: name = %s, val = %s, assignName = %s",
										v.getName(), v.getValue(), v.getAssignName()));
								mVar.add(v);
							}
						}
					}
				}
				
				// 配置delay
				if (tu.getDelay() >= 0) {
					// A delay of 0 or more replaces the current delay and stays in force for the
					// following cases until another DELAY key changes it; for example, 15000 is
					// capped to 10000. A negative delay keeps the previous value.
					mDelay = tu.getDelay();
					// 延迟时间不能超过上限
					mDelay = (mDelay > MAX_DELAY) ? MAX_DELAY : mDelay;
					Trace.d(TAG, String.format("case(%d): update delay time %d ms", tu.getSeq(), mDelay));
				}
				
				// A case without a request or URL, or one marked with a duplicate ID, only updates
				// variables and delay; the loop then moves on to the next case.
				if ((tu.getRequest() != null) && (tu.getUrl() != null) && (tu.getResultCode() == 12345678)) {
					// 在发送下个请求之前需要延迟
					if (mDelay > 0) {
						// Blocks the calling thread before each send while the delay is above
						// zero.
						try {
							Thread.sleep(mDelay);
						} catch (InterruptedException e) {
							Trace.e(TAG, String.format("Thread.sleep(%d) error - %s", mDelay, e.toString()));
						}
					}
					// 在发送请求前替换变量
					if (mVar != null) {
						for (NetTestVariable var : mVar) {
							if ((var != null) && (var.getValue() != null)) {
								// The regex form quotes the name and escapes "$" and the
								// parentheses; the plain form is used with indexOf. For a variable
								// uid with value 42, "$valueOf(uid)" becomes "42".
								// quoteReplacement keeps any "$" or "\" in the value as literal
								// text.
								String keyReplace = "\\$valueOf\\(" + Pattern.quote(var.getName()) + "\\)";
								String keyFind = "$valueOf(" + var.getName() + ")";
								
								if (tu.getRequest() != null) {
									// The substituted text replaces the stored request;
									// resetTestCase restores the original text before a later round.
									String str = tu.getRequest().replaceAll(keyReplace, Matcher.quoteReplacement(var.getValue()));
									if (!str.equals(tu.getRequest())) {
										tu.setRequest(str);
									}
								}
								if (tu.getRepCheckList() != null) {
									// 需要通过这种方法，以避免ConcurrentModificationException
									List<String> listReplace = new ArrayList<String>();
									// Entries that contain the placeholder are removed and then
									// added back after substitution, so substituted checks move to
									// the end of the list.
									Iterator<String> iter = tu.getRepCheckList().iterator();
									while (iter.hasNext()) {
										String s = iter.next();									
										if (s.indexOf(keyFind) >= 0) {
											s = s.replaceAll(keyReplace, Matcher.quoteReplacement(var.getValue()));
											iter.remove();
											if (listReplace != null) {
												listReplace.add(s);
											}
										}
									}
									for (String s : listReplace) {
										tu.addToRepCheckList(s);
									}								
								}
							}
						}
					}
					
					// mCurrCaseSeq changes only when send accepts the request.
					boolean isContinue = NetTestUnit.send(tu);
					
					// On success the method returns at once; the next case waits until
					// sendNextCase is called again.
					if (isContinue) {
						mCurrCaseSeq = tu.getSeq();
						return isContinue;
					} else {
						mEndTime = new Date();
						if ((mEndTime != null) && (mStartTime != null)) {
							mTotalTimeTick = mEndTime.getTime() - mStartTime.getTime();
						}
						return isContinue;
					}
				} else {
					// 配置delay后直接下一条用例
				}
			}
		} else {
			return false;
		}
		
		// Reached when the flag was cleared or a non-loop run ran out of cases.
		mContinueFlag = false;
		mEndTime = new Date();
		if ((mEndTime != null) && (mStartTime != null)) {
			mTotalTimeTick = mEndTime.getTime() - mStartTime.getTime();
			Trace.d(TAG, String.format("exeCase over : total running time %d ms", mTotalTimeTick));
		}			
		return false;
	}
	
	/**
	 * For each variable that still has an assign name, this searches the reply for that name used
	 * as a key and takes the value after it. Once a variable matches, its value is set and its
	 * name cleared, so it is assigned only once until resetTestCase restores it.
	 */
	public void assignVarWithReply(String strReply) {
		if ((strReply != null) && (strReply.length() > 0) && (mVar != null)) {
			for (NetTestVariable var : mVar) {
				if (var.getAssignName() != null) {
					String str = strReply;
					
					// Each miss moves past the found name and searches again. A name at index 0
					// never matches, because a delimiter must come before it.
					while ((str != null) && (str.length() > 0)) {
						int i = str.indexOf(var.getAssignName());
						int len = var.getAssignName().length();
						if (i >= 0) {
							String body = str.substring(i);
							String value = null;
							// Characters allowed just before the name. A preceding quote means the
							// name must be followed by a quote and then ':'; otherwise ':' must
							// follow the name directly.
							String key = " \t\n\r{}[],\"";
							boolean isQuotAround = false;
							// 如果字符前面是控制符，则认为匹配
							if ((i > 0) && (key.indexOf(str.charAt(i - 1)) >= 0)) {
								// 判断是否有引号
								if (str.charAt(i - 1) == '\"') {
									isQuotAround = true;
								}
								
								// 判断冒号
								if ((isQuotAround) && (body.length() > len + 2) && (body.charAt(len) == '\"') && (body.charAt(len + 1) == ':')) {
									value = body.substring(len + 2);
								} else if ((!isQuotAround) && (body.length() > len + 1) && (body.charAt(len) == ':')) {
									value = body.substring(len + 1);
								}

								if (value != null) {
									value = value.trim();
									
									// 以括号或引号开头的值，截取到对应的结束符
									String result = null;
									// A value starting with "{", "[" or a quote runs to the first
									// matching closer, with no nesting; for example,
									// {"token":"ab12","n":5} with name token gives "ab12" with its
									// quotes kept. Any other value runs up to the first ",", "}"
									// or "]". If no closer is found, this occurrence does not
									// match.
									int index = "{[\"".indexOf(value.charAt(0));
									if (index >= 0) {
										for (int j = 1; j < value.length(); j++) {
											if ("}]\"".indexOf(value.charAt(j)) == index) {
												result = value.substring(0, j + 1);
												break;
											}
										}
									} else {
										// 如果不加引号，提取字符串
										result = value;
										for (int j = 1; j < value.length(); j++) {
											if (",}]".indexOf(value.charAt(j)) >= 0) {
												result = value.substring(0, j);
												break;
											}
										}
									}
									
									if (result != null) {
										// 去除左右空格
										result = result.trim();										
										Trace.d(TAG, String.format("set value of %s = %s", var.getName(), result));
										var.setValue(result);
										// Clearing the name makes the outer for-loop skip this
										// variable on later replies.
										var.setAssignName(null);
										break;
									}
								}
							}
							// Resumes the search just past this occurrence of the name.
							str = str.substring(i + len);
						} else {
							str = null;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Linear search that returns the first unit with the ID, or null when there is none or no
	 * list.
	 */
	protected NetTestUnit getTestUnit(int id) {
		if (mCaseList != null) {
			Iterator<NetTestUnit> itr = mCaseList.iterator();
			while (itr.hasNext()) {
				NetTestUnit tu = itr.next();
				if (id == tu.getId()) {
					return tu;
				}
			}
		} else {
			Trace.e(TAG, "getTestUnit : null test list");
		}		
		return null;
	}

	/**
	 * Returns null when the directory is missing, the file cannot be read, masking fails, no case
	 * parses, or the masked and raw lengths differ. Only the directory's existence is checked
	 * before reading.
	 */
	protected List<NetTestUnit> loadScript(String filePath, String fileName) {
		List<NetTestUnit> caseList = null;

		// 检查文件路径是否存在
		File file = new File(filePath);
		if (!file.exists()) {
			Trace.e(TAG, String.format("script file path not exist - %s", filePath));
			return caseList;
		}
		
		// 读取脚本内容
		String strContent = FileUtil.readText(filePath, fileName);
		if (strContent == null) {
			Trace.e(TAG, String.format("read nothing from script file %s%s", filePath, fileName));
			return caseList;
		} else {
			Trace.d(TAG, String.format("script file - %s, len %d bytes ...", filePath + "/" + fileName, strContent.length()));
		}

		// 将引号内的字符替换，避免影响脚本结构的分析
		String strRevise = scriptRevise(strContent);
		if (strRevise == null) {
			Trace.e(TAG, String.format("get revise string failed"));
			return caseList;
		}

		// 解析脚本内容
		if (strRevise.length() == strContent.length()) {
			// Markers are found in the masked text and the same indexes are used to cut the raw
			// text. This works only because both strings have equal length.
			String sr = strRevise;
			String ss = strContent;
			while ((sr != null) && (sr.length() > 0)) {
				int ib = sr.indexOf(KEY_BEGIN);
				if (ib < 0) {
					break;
				}
				// Moves just one character past the start of "++++", so the case text begins with
				// "+++". parseCase ignores text before the first key. For example, "++++【ID】1----"
				// gives the case "+++【ID】1" and leaves "---".
				sr = sr.substring(ib + 1);
				ss = ss.substring(ib + 1);
				if ((sr == null) || (sr.length() <= 0)) {
					break;
				}
				int ie = sr.indexOf(KEY_END);
				if (ie < 0) {
					break;
				}
				// Case text runs up to the "----". The next search then begins inside that marker,
				// and the first "++++" it finds starts the next case.
				String caseR = sr.substring(0, ie);
				String caseS = ss.substring(0, ie);
				ss = ss.substring(ie + 1);
				sr = sr.substring(ie + 1);
				
				NetTestUnit tu = parseCase(caseR, caseS);
				if (tu != null) {
					if (caseList == null) {
						caseList = new ArrayList<NetTestUnit>();
					}
					tu.setScript(this);
					
					// 只有包含请求和URL的用例才分配序号
					if ((tu.getRequest() != null) && (tu.getUrl() != null)) {
						// Units without both REQ and URL get no sequence number but are still
						// listed, so their variables and delay take effect when exeCase walks past
						// them.
						tu.setSeq(mCaseSeq++);
						// The check covers every unit listed so far, numbered or not. The marked
						// unit stays in the list but exeCase will not send it.
						if (isIdExist(caseList, tu.getId())) {
							Trace.e(TAG, String.format("test case(seq:%d) with id %d is already exist", tu.getSeq(), tu.getId()));
							tu.setResult(-11223344, "无法测试（ID已存在）");
						}
						Trace.d(TAG, String.format("add test case with id %d, seq %d", tu.getId(), tu.getSeq()));
					}
					
					caseList.add(tu);
				}				
			}
		} else {
			Trace.e(TAG, String.format("revise and content len must be equal, %d != %d", strRevise.length(), strContent.length()));
			Trace.d(TAG, String.format("raw script string %d", strContent.length()));
			Trace.d(TAG, String.format("revise script string %d", strRevise.length()));
		}
		
		return caseList;
	}
	
	/**
	 * True when any unit in the list already uses this ID.
	 */
	private boolean isIdExist(List<NetTestUnit> caseList, int id) {
		for (NetTestUnit tu : caseList) {
			if (tu.getId() == id) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns null when the two strings differ in length or when no key is found. Keys are located
	 * in the masked text, and values are cut from the raw text at the same positions.
	 */
	private NetTestUnit parseCase(String strRevise, String strStand) {
		NetTestUnit tu = null;

		if ((strStand != null) && (strRevise != null) && (strStand.length() == strRevise.length())) {
			// 将每个KEY的起始位置依次存入TreeMap，按位置顺序分析
			Map<Integer, KeyParam> mapKey = new TreeMap<Integer, KeyParam>();
			// A TreeMap sorts the keys by position, so each key's value runs from its own position
			// to the next key's position.
			for (KeyParam key : KEY_PARAM) {
				int i = strRevise.indexOf(key.val);
				if (i >= 0) {
					mapKey.put(i, key);
				}
			}
			
			Set<Integer> keySet = mapKey.keySet();
			KeyParam k = null;

			// 依次分析
			Iterator<Integer> iter = keySet.iterator();
			// Text before the first key, such as the leftover "+++", is never read.
			if (!iter.hasNext()) {
				return tu;
			} else {
				int iB = iter.next();
				k = mapKey.get(iB);
				while (iter.hasNext()) {
					int iE = iter.next();
					// The slice still starts with the key text; setCaseParam strips it.
					String val = strStand.substring(iB, iE);
					tu = setCaseParam(tu, k, val);
					iB = iE;
					k = mapKey.get(iB);
				}
				// The last key's value runs to the end of the case text.
				tu = setCaseParam(tu, k, strStand.substring(iB));
			}
		}
		
		return tu;
	}
	
	/**
	 * Replaces every Java char between double quotes with a single 'Z' so that keys and the
	 * "++++"/"----" markers inside quoted text are not found. The quotes themselves are kept. The
	 * character count stays the same, so an index found in the result also points to the same
	 * place in the original.
	 */
	private String scriptRevise(String strScript) {
		String strOut = null;

		if ((strScript != null) && (strScript.length() > 0)) {
			try {
				// Works on UTF-8 bytes. A quote that is never closed masks everything up to the
				// end of the script.
				byte[] bi = strScript.getBytes("UTF-8");
				byte[] bo = new byte[bi.length];
				
				// 引号内的每个字符替换为一个替换字符
				boolean isInQuot = false;
				int i = 0, j = 0;
				while (i < bi.length) {
					bo[j] = bi[i];
					
					// The lead byte is read unsigned so its range gives the length of the UTF-8
					// sequence. Up to 0xDF means 2 bytes, up to 0xEF means 3, and up to 0xF7 means
					// 4. The continuation bytes are skipped so the whole character becomes one
					// 'Z', or two for a 4-byte character, which is two Java chars. For example, a
					// 3-byte character with lead 0xE4 advances i by 2 and then
					// by 1 more, giving one output byte.
					int b = bi[i] & 0x000000FF;
					// Quote bytes are copied unchanged and toggle the in-quote state, so the
					// quotes themselves stay visible to key searches.
					if (bi[i] == BYTE_QUOT) {
						if (!isInQuot) {
							isInQuot = true;
						} else {
							isInQuot = false;
						}
					} else if (isInQuot) {
						bo[j] = BYTE_REPLACE;
						
						// 跳过UTF-8多字节字符的后续字节
						if (b > '\u007f') {
							if (b <= '\u00df') {
								i++;
							} else if (b <= '\u00ef') {
								i += 2;
							} else if (b <= '\u00f7') {
								i += 3;
								j++;
								bo[j] = BYTE_REPLACE;
							} else if (b <= '\u00fb') {
								i += 4;
							} else if (b <= '\u00fd') {
								i += 5;
							}
						}
					}
					
					i++;
					j++;
				}
				
				// j counts output bytes and never exceeds the input length, so only the written
				// part of bo is decoded.
				int oLen = j;
				strOut = new String(bo, 0, oLen, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				Trace.e(TAG, "scriptRevise, get string bytes error " + e.toString());
			}
		}
		
		return strOut;
	}
	
	/**
	 * Removes the key text from the front of the value and trims it, then fills one field of the
	 * unit. The unit is created on the first key that needs it, and the same object is returned so
	 * that parseCase can pass it to the next key.
	 */
	private NetTestUnit setCaseParam(NetTestUnit tu, KeyParam key, String str) {
		if ((key != null) && (str != null)) {
			// 去除关键字，去除左右空格
			String s = str.substring(key.val.length()).trim();
			s.replaceAll("\t", "");
			s.replaceAll("\r", "");
			s.replaceAll("\n", "");
			
			// 【CLEAR_ALL】 has no case here, so it only reaches the default branch and is logged.
			switch (key.type) {					
			case TYPE_ID:
				if (tu == null) {
					tu = new NetTestUnit();
				}
				// "AUTO" and any text that does not parse as an int both take the next default ID.
				if ("AUTO".equals(s)) {
					tu.setId(mDefaultId++);
				} else {
					try {
						int id = Integer.parseInt(s);					
						tu.setId(id);
					} catch (NumberFormatException e) {
						Trace.e(TAG, "TYPE_ID: convert error, use default ID " + mDefaultId);
						tu.setId(mDefaultId++);
					}				
				}
				break;
			case TYPE_TITLE:
				if (tu == null) {
					tu = new NetTestUnit();
				}
				tu.setTitle(s);
				break;
			case TYPE_NOTES:
				if (tu == null) {
					tu = new NetTestUnit();
				}
				tu.setNotes(s);
				break;
			case TYPE_REQ:
				if (tu == null) {
					tu = new NetTestUnit();
				}
				tu.setRequest(s);
				break;
			case TYPE_REP:
				{
					// An empty REP value gives a null list, and then neither the list nor a new
					// unit is set.
					List<String> strList = createStrList(s, KEY_GAP);
					if (strList != null) {
						if (tu == null) {
							tu = new NetTestUnit();
						}
						tu.setRepCheckList(strList);
					}
				}
				break;
			case TYPE_SESSION:
				if (tu == null) {
					tu = new NetTestUnit();
				}
				tu.setSessionFlag(true);
				break;
			case TYPE_URL:
				if (tu == null) {
					tu = new NetTestUnit();
				}
				if (s.indexOf(URL_LOGIN) >= 0) {
					tu.setReplyClass(LoginReply.class);
				}
				if (s.indexOf(URL_LOGOUT) >= 0) {
					tu.setState(11);
				}
				tu.setUrl(s);
				break;
			case TYPE_MUST_SUCCESS:
				if (tu == null) {
					tu = new NetTestUnit();
				}
				tu.setMustSuccess(true);
				break;
			case TYPE_MUST_FAIL:
				if (tu == null) {
					tu = new NetTestUnit();
				}
				tu.setMustFail(true);
				break;
			case TYPE_VARIABLE:
				{
					List<String> strVar = createStrList(s, KEY_GAP);
					if (strVar != null) {
						List<NetTestVariable> varList = NetTestVariable.createVarList(strVar);
						if (varList != null) {
							if (tu == null) {
								tu = new NetTestUnit();
							}
							tu.setVariable(varList);	
						}
					}
				}
				break;
			case TYPE_DELAY:
				{
					if (tu == null) {
						tu = new NetTestUnit();
					}
					// A value that does not parse becomes 0, which exeCase still applies as a
					// delay of 0.
					int delay = 0;
					try {
						delay = Integer.parseInt(s);
					} catch (NumberFormatException e) {
						Trace.e(TAG, "TYPE_DELAY: convert error");
					}
					tu.setDelay(delay);
				}
				break;
			case TYPE_LOGER:
				if (tu == null) {
					tu = new NetTestUnit();
				}
				tu.setLogerFlag(true);
				break;					
			// Reached for any type code without a case above; the unit is returned unchanged.
			default:
				Trace.e(TAG, String.format("key type(%s) with value(%s) not parsed", key.val, s));
			}
		}
		
		return tu;
	}

	/**
	 * Splits str on character c and trims each piece. Empty pieces are dropped, and CR and LF are
	 * removed from the rest. For example, "a, ,b," gives ["a", "b"]. Returns null when no piece
	 * remains or str is null or empty.
	 */
	protected List<String> createStrList(String str, int c) {
		List<String> strList = null;
		
		if ((str != null) && (str.length() > 0)) {
			String s = str;
			while ((s != null) && (s.length() > 0)) {
				String k = null;
				// 查找指定字符（可能为汉字）
				int i = s.indexOf(c);	
				if (i < 0) {
					k = s;
					s = null;
				} else {
					// A separator at the start yields no item; only the remainder is kept.
					if (i == 0) {
						s = s.substring(i + 1);
					} else {
						k = s.substring(0, i);
						s = s.substring(i + 1);			
					}
				}
				
				if (k != null) {
					// 去除左右空格，去除回车
					k = k.trim().replaceAll("\r", "").replaceAll("\n", "");
					if (k.length() > 0) {
						if (strList == null) {
							strList = new ArrayList<String>();
						}
						strList.add(k);
					}
				}
			}
		}
		
		return strList;
	}
}
