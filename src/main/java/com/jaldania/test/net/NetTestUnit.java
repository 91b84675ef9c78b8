/*
 * Holds one scripted test case: its request settings, result and timing, plus static helpers that
 * send a case, judge its reply and format it for a report. resultCode starts at 12345678, and
 * sendTestUnit sends only cases that still hold that code; checkResult then stores 0 for a pass or
 * -87654321 for a fail. The static session is shared by all cases. A successful LoginReply stores
 * it, a passing type-11 case clears it, and when a session-required case is sent while one is
 * held, NetBase.buildUrl adds it to the URL. After judging, checkResult hands the reply text to
 * the owning script to pick up variables.
 */
package com.jaldania.test.net;

import com.jaldania.request.api.NetBase;
import com.jaldania.user.action.param.LoginReply;
import com.jaldania.user.net.CommReply;
import com.jaldania.util.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class NetTestUnit {

	private int id;					// 测试ID
	private String title;			// 测试标题
	private String description;		// 测试说明

	private String url;				// 测试参数 - 网址
	/**
	 * Set at send time; buildReport prefers it over url.
	 */
	private String finalUrl;		// 用于发送请求的网址
	private boolean sessionRequired;// 是否需要添加session等网址参数	
	private boolean requiredSuccess;// 是否要求该用例必须成功
	private boolean requiredFailure;// 是否要求该用例必须失败
	/**
	 * Passed unchanged into the request sent by NetTestSender.
	 */
	private boolean ignored;

	private String request;			// 测试参数 - 请求数据

	private String actualReply;		// 测试结果 - 实际应答
	private int resultCode = 12345678;			// 测试结果 - 结果码, 12345678 means not yet tested
	private String resultMessage = "尚未测试";	// 测试结果 - 结果信息
	private long duration;			// use time (ms).
	/**
	 * Compared with 11 in checkResult.
	 */
	private int type;

	private ScriptTester script;	// script the unit belongs to, may be null
	/**
	 * Shown in every header and line label of this case's report block.
	 */
	private int seq = 0;			/* running sequence in the script */
	/**
	 * Stays -1 until setIndex assigns a position.
	 */
	private int index = -1;
	private Class replyClass;		/* 应答参数类型 */
	private Date sendTime;			/* 测试用例开始时间 */
	private Date endTime;			/* 测试用例结束时间 */

	/**
	 * Static, so one value spans every case and every script in the process.
	 */
	private static String session;
	
	/**
	 * Every string here must appear in the reply text for a pass; a null or empty list means the
	 * case is judged by its reply codes.
	 */
	private List<String> replyCheckList;	/* 正确应答结果判断字串列表 */
	private List<NetTestVariable> variables;
	
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);

	
	public NetTestUnit() {
		index = -1;
		ignored = false;
	}
	
	public boolean isSessionRequired() {
		return sessionRequired;
	}

	public static String getSession() {
		return session;
	}

	/**
	 * Example: checks "a" and "b" give "满足 a 且 b"; a null or empty list gives the default rule
	 * text for zero result and reply codes.
	 */
	protected static String describeConditions(List<String> replyCheckList) {
		String conditionText = null;

		if (null != replyCheckList && replyCheckList.size() > 0) {
			
			for (String replyCheckText : replyCheckList) {
				
				if (null == conditionText) {
					conditionText = "满足 " + replyCheckText;
				}
				else {
					conditionText += " 且 " + replyCheckText;
				}
			}
		}
		else {
			conditionText = "默认满足 resultCode = 0 且 replyCode = 0";
		}
		
		
		return conditionText;
	}
	
	/**
	 * Returns true only when the request was handed to NetTestSender; a null case, a case already
	 * judged, or one missing its request or URL is not sent.
	 */
	public static boolean sendTestUnit(NetTestUnit tu) {
		
		boolean isSend = false;
		
		if (null == tu) {
			DebugLog.error("NetTestUnit", "sendTestUnit : null tu");
		}
		else if (12345678 != tu.getResultCode()) {
			DebugLog.debug("NetTestUnit", String.format("test case(seq:%d, id:%d), result(%s), no req send ...", 
					tu.getSeq(),
					tu.getId(),
					tu.getResultMessage()));
		}
		else {
			// The send time is stamped and the end time cleared before the URL and request are
			// checked, so a case rejected here still shows a fresh start time and no end.
			tu.setSendTime(new Date());
			tu.setEndTime(null);
			
			if (null == tu.getRequest() || null == tu.getUrl()) {
				DebugLog.error("NetTestUnit", String.format("send tu(%d) failed, invalid request OR url", tu.getId()));
			}
			else {
				
				String finalUrl = tu.getUrl();
				
				// Without a stored session the plain URL is used, even when a session is required.
				if (tu.isSessionRequired() && null != getSession()) {
					finalUrl = NetBase.buildUrl(tu.getUrl(), getSession());
				}
				
				tu.setFinalUrl(finalUrl);

				DebugLog.debug("NetTestUnit", "to send REQ - " + tu.getRequest());
				// The reply comes back later through the observer that NetTestSender attaches,
				// carrying this case id.
				NetTestSender.getInstance().sendRequest(tu.getId(), 
														tu.getFinalUrl(), 
														tu.getRequest(),
														tu.isIgnored(),
														tu.getReplyClass(),
														null);
				isSend = true;
			}
		}
		
		return isSend;
	}
	
	/**
	 * Stamps the end time, duration and actual reply, judges the case, then updates the session
	 * and the script's variables; returns true only on a pass.
	 */
	public static boolean checkResult(NetTestUnit tu, CommReply commReply, String replyJson) {
		boolean passed = false;
		
		if (null == tu) {
			return passed;
		}
		
		// A login reply with both codes zero stores its session before the case itself is judged,
		// so later session-required cases use it even if this case fails its string checks.
		if (LoginReply.class.isInstance(commReply)) {
			LoginReply loginReply = (LoginReply)commReply;
			
			if (0 == commReply.getResultCode().intValue() &&
				0 == commReply.getReplyCode().intValue()) {
				
				NetTestUnit.setSession(loginReply.getSession());
			}
		}
		
		tu.setEndTime(new Date());
		
		// Duration keeps its old value if the case was never stamped as sent.
		if (null != tu.getSendTime() && null != tu.getEndTime()) {
			tu.setDuration(tu.getEndTime().getTime() - tu.getSendTime().getTime());
		}
		
		tu.setActualReply(replyJson);
		
		// With a check list, the reply codes are not consulted; only the reply text decides.
		if (null != tu.replyCheckList && tu.replyCheckList.size() != 0) {
			
			if (null != replyJson) {
				
				int passCount = 0;
				
				Iterator<String> it = tu.replyCheckList.iterator();
				int totalCount = tu.replyCheckList.size();
				
				String errorText = null;
				
				// Stops at the first missing string, which is the one named in the failure
				// message; example: checks "\"code\":0" and "token" against a reply holding only
				// the first give passCount 1 of 2 and a message naming token.
				while (it.hasNext()) {
					String replyCheckText = it.next();
					if (replyJson.indexOf(replyCheckText) >= 0) {
						passCount++;
					}
					else {
						errorText = replyCheckText;
						break;
					}
				}
				
				if (passCount == totalCount) {
					tu.setResult(0, "通过");
					passed = true;
				}
				else {
					// -87654321 is the code stored for every failure.
					tu.setResult(-87654321, "失败：字串不匹配，" + errorText);
				}
			}
			else {
				tu.setResult(-87654321, "失败：应答数据为空" + 
						((null == commReply) ? "" : String.format(", result(%d), reply(%d)", commReply.getResultCode(), commReply.getReplyCode())));
			}
		}
		else if (null == commReply) {
			tu.setResult(-87654321, "失败：应答结构为空");
		}
		else if (0 == commReply.getResultCode() &&
				 0 == commReply.getReplyCode()) {
			tu.setResult(0, "通过");
			passed = true;
		}
		else {
			tu.setResult(-87654321, 
					String.format("失败：result(%d), reply(%d)", commReply.getResultCode(), commReply.getReplyCode()));
		}

		// Variables are extracted whether the case passed or not, with whatever replyJson holds,
		// including null.
		if (null != tu.getScript()) {
			tu.getScript().extractVariables(replyJson);
		}
		else {
			DebugLog.warn("NetTestUnit", "warning: no script found for test unit");
		}
		
		// type 11 is the logout case
		if (11 == tu.getType() && 0 == tu.resultCode) {
			// Only a passing logout clears the session; a failed one keeps it.
			DebugLog.debug("NetTestUnit", "logout - clear session");
			NetTestUnit.setSession((String)null);
		}
		
		return passed;
	}

	/**
	 * Returns null for a null case. Otherwise it returns a text, possibly empty, with a variables
	 * block when the case has variables and a case block only when both request and URL are set.
	 */
	public static String buildReport(NetTestUnit tu) {
		
		String tuText = null;
		
		if (null == tu) {
			return tuText;
		}
		
		tuText = "";
		
		
		// 变量清单
		if (null != tu.getVariables()) {
			
			tuText += String.format("==== 变量配置 ====\n");
			
			Iterator<NetTestVariable> it = tu.getVariables().iterator();
			while (it.hasNext()) {
				
				NetTestVariable var = it.next();
				if (null == var) {
					continue;
				}
				
				if (null != var.getValue()) {
					tuText += var.getName() + " = " + var.getValue() + "\n";
				}
				else {
					// A variable that refers to another is shown as $valueOf(name) instead of a
					// value.
					tuText += var.getName() + " = " + "$valueOf(" + var.getAssignName() + ")\n";
				}
			}
			
			tuText += "\n";
		}

		// 测试用例

		if (null != tu.getRequest() && null != tu.getUrl()) {
			
			int seq = tu.getSeq();
			
			tuText += String.format("=========== 用例 %d (ID-%d) ===========\n", seq, tu.getId());
			
			tuText += String.format("测试标题(%d)：%s\n", seq, tu.getTitle());
			tuText += String.format("测试说明(%d)：%s\n", seq, tu.getDescription());
			// Shows the URL actually sent, or the raw one if the case was never sent.
			tuText += String.format("测试网址(%d)：%s\n", seq, (null != tu.getFinalUrl()) ? tu.getFinalUrl() : tu.getUrl());
			tuText += String.format("测试请求(%d)：%s\n", seq, tu.getRequest());
			tuText += String.format("成功条件(%d)：%s\n", seq, describeConditions(tu.getReplyCheckList()));
			tuText += String.format("实际应答(%d)：%s\n", seq, tu.getActualReply());
			tuText += String.format("测试结果(%d)：%s\n", seq, tu.getResultMessage());
			tuText += String.format("开始时间(%d)：%s\n",seq, tu.getSendTime());
			tuText += String.format("结束时间(%d)：%s\n",seq, tu.getEndTime());
			tuText += String.format("持续时间(%d)：%d ms\n",seq, tu.getDuration());
			tuText += String.format("附加条件(%d)：%s\n", seq, describeFlags(tu));
			
			tuText += "\n";
		}
		
		return tuText;
	}
	
	public static void setSession(String session) {
		// the session value itself is kept out of the log
		DebugLog.debug("NetTestUnit", String.format("update session - %s", (null == session) ? "null" : "***"));
		NetTestUnit.session = session;
	}
	
	/**
	 * Lists the session, must-succeed and must-fail flags in that order, joined by ", ", or "无"
	 * when none is set.
	 */
	protected static String describeFlags(NetTestUnit tu) {
		
		String flagText = null;
		
		List<String> flags = new ArrayList<String>();
		
		if (tu.isSessionRequired()) {
			flags.add("网址携带SESSION");
		}
		
		
		if (tu.isRequiredSuccess()) {
			flags.add("用例必须成功");
		}
		
		if (tu.isRequiredFailure()) {
			flags.add("用例必须失败");
		}
		
		if (flags.size() <= 0) {
			flagText = "无";
		}
		else {
			
			for (String flag : flags) {
				
				if (null == flagText) {
					flagText = flag;
				}
				else {
					flagText += ", " + flag;
				}
			}
		}
		
		return flagText;
	}
	
	/**
	 * Null or empty text is ignored and returns null; otherwise the text is appended, duplicates
	 * included, to a list created on first use, and that same list is returned.
	 */
	public List<String> addReplyCheck(String replyCheckText) {
		
		if (null == replyCheckText || replyCheckText.isEmpty()) {
			return null;
		}
		
		if (null == this.replyCheckList) {
			this.replyCheckList = new ArrayList<String>();
		}
		
		DebugLog.debug("NetTestUnit", "add to reply check list - " + replyCheckText);
		
		this.replyCheckList.add(replyCheckText);
		
		return this.replyCheckList;
	}
	
	public void setSeq(int seq) {
		this.seq = seq;
	}

	public void setResult(int resultCode, String resultMessage) {
		this.resultCode = resultCode;
		this.resultMessage = resultMessage;
	}
	
	public void setDuration(long duration) {
		this.duration = duration;
	}
	
	public void setScript(ScriptTester script) {
		this.script = script;
	}
	
	public void setReplyClass(Class replyClass) {
		this.replyClass = replyClass;
	}
	
	public void setSendTime(Date date) {
		this.sendTime = date;
	}
	
	public void setSessionRequired(boolean required) {
		this.sessionRequired = required;
	}
	
	public int getSeq() {
		return seq;
	}
	
	public void setEndTime(Date date) {
		this.endTime = date;
	}

	/**
	 * Replaces the list outright; later addReplyCheck calls append to the list given here.
	 */
	public void setReplyCheckList(List<String> replyCheckList) {
		this.replyCheckList = replyCheckList;
	}
	
	public void setRequiredSuccess(boolean required) {
		this.requiredSuccess = required;
	}


	
	public int getId() {
		return id;
	}
	
	public void setVariables(List<NetTestVariable> variables) {
		this.variables = variables;
	}
	
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setRequiredFailure(boolean required) {
		this.requiredFailure = required;
	}

	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}

	public void setIgnored(boolean ignored) {
		this.ignored = ignored;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}

	public void setRequest(String request) {
		this.request = request;
	}
	
	public void setActualReply(String actualReply) {
		this.actualReply = actualReply;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public void setFinalUrl(String finalUrl) {
		this.finalUrl = finalUrl;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public String getRequest() {
		return request;
	}
	
	public String getActualReply() {
		return actualReply;
	}

	public long getDuration() {
		return duration;
	}
	
	public int getResultCode() {
		return resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public List<String> getReplyCheckList() {
		return replyCheckList;
	}
	
	public Class getReplyClass() {
		return replyClass;
	}
	
	public boolean isRequiredSuccess() {
		return requiredSuccess;
	}
	
	public boolean isRequiredFailure() {
		return requiredFailure;
	}

	public String getFinalUrl() {
		return finalUrl;
	}

	public int getType() {
		return type;
	}
	
	public List<NetTestVariable> getVariables() {
		return variables;
	}

	public ScriptTester getScript() {
		return script;
	}

	public int getIndex() {
		return index;
	}
	
	public boolean isIgnored() {
		return ignored;
	}
}
