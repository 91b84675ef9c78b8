/*
 * Builds a read-only log viewer: onCreate reads each log source, and each non-empty one becomes a
 * group whose title carries the text length in brackets and whose single child row holds the full
 * text. addGroup fills the two parallel lists groupData and childData in step, and both lists are
 * handed to a SimpleExpandableListAdapter keyed by "group" and "child". The expand and collapse
 * listeners share lastExpandedGroup and expandList with this activity to keep at most one group
 * open.
 */
package com.jaldania.screen.engineer;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.jaldania.application.ApplicationInit;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.user.log.BranchInfoManager;
import com.jaldania.user.log.LogManager;
import com.jaldania.user.log.LogNetError;
import com.jaldania.user.log.UidHistory;
import com.jaldania.util.DebugLog;
import com.jaldania.util.FileUtil;
import com.jaldania.util.SysInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看业务日志主控Activity，对应"业务日志"页面。
 */
public class EngineerLogActivity extends BackTitleActivity {

	private final String logTag = "EngineerLog";

	private static final String jaldaniaSdcardDir = ApplicationInit.getJaldaniaSdcardDir();

	private final String separator = " ";

	private final String bulletPrefix = "* ";

	/**
	 * Pairs of display title and log file name; the loop at the end of onCreate reads them in this
	 * order, so the order here sets the order of the last groups on screen.
	 */
	private final String[][] logEntries = new String[][] {
		new String[] {"屏幕点亮日志", LogManager.TRUE_FILE_LIGHTUP},
		new String[] {"锁屏上划日志", LogManager.TRUE_FILE_DRAG_UP},
		new String[] {"锁屏左划日志", LogManager.TRUE_FILE_DRAG_LEFT},
		new String[] {"锁屏右划日志", LogManager.TRUE_FILE_DRAG_RIGHT},
		new String[] {"锁屏换图日志", LogManager.TRUE_FILE_CHANGE_PIC},
		new String[] {"深度链接日志", LogManager.TRUE_FILE_CLICKURL},
		new String[] {"深度拨号日志", LogManager.TRUE_FILE_DIALUP},
		new String[] {"软件异常日志", LogManager.TRUE_FILE_ERROR},
		new String[] {"运行程序日志", LogManager.TRUE_FILE_APP_RUNNING},
		new String[] {"顶层程序日志", LogManager.TRUE_FILE_APP_TOP}
	};

	ExpandableListView expandList;

	// 当前展开的分组，-1表示没有
	int lastExpandedGroup = -1;

	/**
	 * Index i of groupData and index i of childData describe the same group, and addGroup keeps
	 * them aligned by appending to both.
	 */
	private List<Map<String, String>> groupData;
	private List<List<Map<String, String>>> childData;

	/**
	 * Adds one group with exactly one child row, storing the name under "group" and the text under
	 * "child", the keys the adapter maps to textGroup and textChild.
	 */
	protected void addGroup(String groupName, String groupInfo) {
		Map<String, String> group = new HashMap<String, String>();
		group.put("group", groupName);
		groupData.add(group);

		Map<String, String> child = new HashMap<String, String>();
		child.put("child", groupInfo);

		List<Map<String, String>> childs = new ArrayList<Map<String, String>>();
		childs.add(child);
		childData.add(childs);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_engineer_log);
		setTitle("业务日志");

		DebugLog.debug(logTag, "onCreate");

		expandList = (ExpandableListView)findViewById(R.id.expandLogList);

		groupData = new ArrayList<Map<String, String>>();
		childData = new ArrayList<List<Map<String, String>>>();

		// 本地登录信息
		String localLoginInfo = UidHistory.readHistory();
		// Sources returning null or empty text are skipped, so a group's position depends on which
		// logs exist and is not fixed.
		if (localLoginInfo != null && !localLoginInfo.isEmpty()) {
			addGroup(String.format("本地登录信息(%d)", localLoginInfo.length()), localLoginInfo);
		}

		// 应用和手机信息
		String branchInfo = BranchInfoManager.getInstance().getBranchInfo();
		if (branchInfo != null && !branchInfo.isEmpty()) {
			addGroup(String.format("应用和手机信息(%d)", branchInfo.length()), branchInfo);
		}

		String sysIniInfo = SysInfo.getSysIniInfo();
		String sdcardDataInfo = SysInfo.getSdcardDataInfo();
		String systemDataInfo = SysInfo.getSystemDataInfo();
		String uidCodeInfo = SysInfo.getUidCode();
		String allUidInfo = sysIniInfo + "\n" + sdcardDataInfo + "\n" + systemDataInfo + "\n"
				+ "latestUidCode = " + uidCodeInfo;
		// This group is added without an emptiness check, and its title counts only the characters
		// of uidCodeInfo, not of the joined text shown in the child.
		addGroup(String.format("手机唯一识别号(%d)", uidCodeInfo.length()), allUidInfo);

		// 网络异常信息
		String netErrorInfo = LogNetError.read();
		if (netErrorInfo != null && !netErrorInfo.isEmpty()) {
			addGroup(String.format("网络异常信息(%d)", netErrorInfo.length()), netErrorInfo);
			// When LogNetError.isEncode() is true, the same text read above is also written to
			// neterr.txt in the app's sdcard directory.
			if (LogNetError.isEncode()) {
				FileUtil.writeFileTextDefault(
						jaldaniaSdcardDir + "/neterr.txt", netErrorInfo);
			}
		}

		// 用户心跳日志
		String tempHeartBeatInfo = LogManager.logReadHeartBeat(UserProfile.getUid());
		if (tempHeartBeatInfo != null && !tempHeartBeatInfo.isEmpty()) {
			addGroup(String.format("用户心跳(%d)", tempHeartBeatInfo.length()), tempHeartBeatInfo);
		}

		// 用户心跳历史日志
		tempHeartBeatInfo = LogManager.logReadHeartBeatHistory();
		if (tempHeartBeatInfo != null && !tempHeartBeatInfo.isEmpty()) {
			addGroup(String.format("用户心跳历史(%d)", tempHeartBeatInfo.length()), tempHeartBeatInfo);
		}

		// 其它业务日志
		for (int i = 0; i < logEntries.length; i++) {
			String logInfo = LogManager.logRead(null, logEntries[i][1], true);
			if (logInfo != null && !logInfo.isEmpty()) {
				// Each LogManager.SG becomes a space and each SN gets "* " after it, so every line
				// after a separator starts with a bullet; replaceAll treats SG and SN as regular
				// expressions. Example: "a" SG "b" SN "c" becomes "* a b" SN "* c" once the
				// first-line prefix is added.
				logInfo = logInfo.replaceAll(LogManager.SG, separator);
				logInfo = logInfo.replaceAll(LogManager.SN, LogManager.SN + bulletPrefix);
				logInfo = bulletPrefix + logInfo;	// 添加首行的前缀
				// The length in the title is counted after the bullets are added, so it differs
				// from the raw log length.
				addGroup(String.format("%s(%d)", logEntries[i][0], logInfo.length()), logInfo);
			}
		}

		// Group rows show groupData's "group" values in textGroup; child rows show childData's
		// "child" values in textChild.
		SimpleExpandableListAdapter adapter = new SimpleExpandableListAdapter(this,
				groupData,
				R.layout.expandlist_group,
				new String[] {"group"},
				new int[] {R.id.textGroup},
				childData,
				R.layout.expandlist_childs,
				new String[] {"child"},
				new int[] {R.id.textChild});

		expandList.setAdapter(adapter);

		// 设置互斥展开监听
		expandList.setOnGroupCollapseListener(new LogGroupCollapseListener(this));
		// Both listeners update lastExpandedGroup, letting the expand listener collapse whichever
		// group was open before.
		expandList.setOnGroupExpandListener(new LogGroupExpandListener(this));
	}
}
