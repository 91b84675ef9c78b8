/*
 * Builds a read-only log viewer. onCreate gathers several text sources (login history, app and
 * phone info, unique id files, network errors, heartbeat logs and a fixed list of log files) and
 * turns each into a group with a single child holding the full text. A SimpleExpandableListAdapter
 * binds the collected lists to the view. The expand and collapse listeners share
 * mLastExpandGroupId, so opening one group closes the one that was open before.
 */
package com.jaldania.engineer;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.jaldania.application.ApplicationInit;
import com.jaldania.data.AccountInfo;
import com.jaldania.net.log.BranchInfoManager;
import com.jaldania.net.log.LogManager;
import com.jaldania.net.log.LogNetError;
import com.jaldania.net.log.UidHistory;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.util.FileUtil;
import com.jaldania.util.SysInfo;
import com.jaldania.util.Trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 【业务日志】界面，包括查看各种业务相关日志信息，利于工程师使用
public class EngineerLogActivity extends BackTitleActivity
{
	private final String TAG = "EngineerLog";
	private final String SHOW_GAP = " ";
	private final String SHOW_LN = "* ";  
	private ExpandableListView mExpandList;
	private List<Map<String, String>> mGroups;
	private List<List<Map<String, String>>> mChilds;
	private int mLastExpandGroupId = -1;
	
	private static final String FILE_PATH = ApplicationInit.getJaldaniaSdcardDir();
	private static final String FILE_NETERR_NAME = "neterr.txt";
	/**
	 * Each row pairs the label shown to the user with the log file name passed to
	 * LogManager.logRead; rows appear in this order and are skipped when their file reads back
	 * empty.
	 */
	private final String[][] mFileList = {
			{"屏幕点亮日志", LogManager.TRUE_FILE_LIGHTUP},			
			{"锁屏上划日志", LogManager.TRUE_FILE_DRAG_UP},				
			{"锁屏左划日志", LogManager.TRUE_FILE_DRAG_LEFT},	
			{"锁屏右划日志", LogManager.TRUE_FILE_DRAG_RIGHT},				
			{"锁屏换图日志", LogManager.TRUE_FILE_CHANGE_PIC},				
			{"深度链接日志", LogManager.TRUE_FILE_CLICKURL},				
			{"深度拨号日志", LogManager.TRUE_FILE_DIALUP},
			{"软件异常日志", LogManager.TRUE_FILE_ERROR},			
			{"运行程序日志", LogManager.TRUE_FILE_APP_RUNNING},				
			{"顶层程序日志", LogManager.TRUE_FILE_APP_TOP}		
															};
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_engineer_log);
		setTitle("业务日志");
		Trace.d(TAG, "onCreate");
		mExpandList = (ExpandableListView) findViewById(R.id.expandLogList);
		mGroups = new ArrayList<Map<String, String>>();
		mChilds = new ArrayList<List<Map<String, String>>>();
		String showText;
		
		//////////////////////////////////////////////////////////////////
		// 历史登录信息
		showText = UidHistory.readHistory();
		if(showText!=null && !showText.isEmpty())
			addQuestion(String.format("本地登录信息(%d)", showText.length()), showText);
		
		//////////////////////////////////////////////////////////////////
		// 手机和应用信息
		showText = BranchInfoManager.getInstance().getBranchInfo();
		if(showText!=null && !showText.isEmpty())
			addQuestion(String.format("应用和手机信息(%d)", showText.length()), showText);
		
		//////////////////////////////////////////////////////////////////
		// 手机唯一识别号信息
		String info1 = SysInfo.getUidFileAndContent0();
		String info2 = SysInfo.getUidFileAndContent1();
		String info3 = SysInfo.getUidFileAndContent2();
		String latestUidCode = SysInfo.getUidCode();
		showText = info1 + "\n" + info2 + "\n" + info3 + "\nlatestUidCode = " + latestUidCode;
		// Unlike the other sections this one is added without an emptiness check, and the number
		// in its title is the length of latestUidCode only, not of the combined text.
		addQuestion(String.format("手机唯一识别号(%d)", latestUidCode.length()), showText);
		
		//////////////////////////////////////////////////////////////////
		// 网络异常信息
		showText = LogNetError.read();
		if(showText!=null && !showText.isEmpty())
		{
			addQuestion(String.format("网络异常信息(%d)", showText.length()), showText);
			// When the error log is encoded, the text as read is also written to neterr.txt under
			// the sdcard directory from ApplicationInit, every time this screen opens.
			if(LogNetError.isEncode())
				FileUtil.writeText(FILE_PATH + "/" + FILE_NETERR_NAME, showText);

		}

		//////////////////////////////////////////////////////////////////
		// 用户心跳日志
		showText = LogManager.logReadHeartBeat(AccountInfo.getUID());
		if(showText!=null && !showText.isEmpty())
			addQuestion(String.format("用户心跳(%d)", showText.length()), showText);
		
		//////////////////////////////////////////////////////////////////
		// 用户心跳历史日志
		showText = LogManager.logReadHeartBeatHistory();
		if(showText!=null && !showText.isEmpty())
			addQuestion(String.format("用户心跳历史(%d)", showText.length()), showText);
		
		for(int i=0; i<mFileList.length; ++i)
		{
			showText = LogManager.logRead(null, mFileList[i][1], true);
			if(showText!=null && !showText.isEmpty())
			{
				// replaceAll treats LogManager.SG and SN as regular expressions. Field separators
				// become a space, and each line separator gets a '* ' marker after it; with one
				// more marker prepended, every record line starts with '* '.
				showText = showText.replaceAll(LogManager.SG, SHOW_GAP);
				showText = showText.replaceAll(LogManager.SN, LogManager.SN + SHOW_LN);
				showText = SHOW_LN + showText;
				// The length in the title is taken after reformatting, so it includes the added
				// spaces and markers.
				addQuestion(String.format("%s(%d)", mFileList[i][0], showText.length()), showText);
			}
		}
		
		SimpleExpandableListAdapter sela = new SimpleExpandableListAdapter(this, mGroups,
				R.layout.expandlist_group, new String[] { "group" },
				new int[] { R.id.textGroup }, mChilds,
				R.layout.expandlist_childs, new String[] { "child" },
				new int[] { R.id.textChild });
		mExpandList.setAdapter(sela);
		mExpandList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener()
		{

			@Override
			public void onGroupCollapse(int groupPosition)
			{
				Trace.d("", "onGroupCollapse(),  groupPosition:" + groupPosition + "; mLastExpandGroupId:" + mLastExpandGroupId);
				mLastExpandGroupId = -1;
			}
		});

		mExpandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
		{
			@Override
			public void onGroupExpand(int groupPosition)
			{
				Trace.d("", "onGroupExpand(),  groupPosition:" + groupPosition  + "; mLastExpandGroupId:" + mLastExpandGroupId);
				if(mLastExpandGroupId==groupPosition)
				{
					mExpandList.collapseGroup(mLastExpandGroupId);					
					mLastExpandGroupId = -1;
					return;
				}
				else if(mLastExpandGroupId>=0)
				{
					// collapseGroup runs the collapse listener, which resets mLastExpandGroupId to
					// -1, so the new position must be assigned after it. For example, with group 2
					// open and group 5 tapped, group 2 closes, the record briefly becomes -1 and
					// then ends as 5.
					mExpandList.collapseGroup(mLastExpandGroupId);
					mLastExpandGroupId = groupPosition;
				}
				else
					mLastExpandGroupId = groupPosition;
			}
		});
	}

	/**
	 * Adds one group titled with question and one child list holding only answer. Both lists grow
	 * together so group index i matches child list i, which the adapter relies on. The keys group
	 * and child must match the from arrays given to the adapter.
	 */
	protected void addQuestion(String question, String answer)
	{
		Map<String, String> gallery = new HashMap<String, String>();
		gallery.put("group", question);
		mGroups.add(gallery);
		
		Map<String, String> course = new HashMap<String, String>();
		course.put("child", answer);
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		items.add(course);
		mChilds.add(items);
	}

}
