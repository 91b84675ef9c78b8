/*
 * Holds one network test case and the static steps that run it. send stamps the start time, builds
 * the final URL (optionally carrying the shared session and version code) and hands the request to
 * the network manager. testCheck later scores the reply, records timing and the raw reply, and
 * updates the session. createReport renders the case as text. A unit is sent only while its result
 * code is still the untested marker, so the order is: configure, send, testCheck, then report. The
 * session lives in one static field, so a login reply seen by one unit affects every later
 * session-carrying unit.
 */
package com.jaldania.engineer.net;

import com.jaldania.manager.VersionManager;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.LoginReply;
import com.jaldania.util.Trace;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class NetTestUnit {
    private static final String TAG = "NetTestUnit";
    public static final boolean DEBUG = false;

    public static final int RESULT_SUCCESS = 0;
    /**
     * Sentinel meaning not yet tested; send refuses any unit whose code differs from it, so
     * storing any result blocks resending.
     */
    public static final int RESULT_UNKNOWN = 12345678;
    public static final int RESULT_ERROR = -87654321;
    public static final int RESULT_ERROR_PARAM = -11223344;
    public static final int SEQ_NULL = 0;
    /**
     * Marker for no configured delay, used both as the field initializer and as the constructor
     * default.
     */
    public static final int DELAY_NULL = -1;
    /**
     * State value that makes a passing testCheck clear the shared session.
     */
    public static final int STATE_TO_LOGOUT = 11;

    public static final String KEY_ID = "id";

    private int seq;
    private int id;
    private String title;
    private String notes;
    private String url;
    private boolean sessionFlag;
    private Date startTime;
    private Date endTime;
    private String request;
    private String actualReply;
    private long duration;
    private int resultCode;
    private String resultDesc;
    /**
     * Substrings that must all appear in the raw reply; null or empty means the default rule that
     * resultCode and replyCode are both zero.
     */
    private List<String> repCheckList;
    private Class  replyClass;
    private boolean mustSuccess;
    private boolean mustFail;
    /**
     * URL actually sent, possibly with appended query parameters; set by send and preferred by
     * createReport over url.
     */
    private String urlSend;
    private int delay = DELAY_NULL;
    private List<NetTestVariable> variable;
    private int state;
    private NetTestScript script;
    private boolean isLoger;
    
    /**
     * Starts with the untested code, no sequence and no delay, which is the state send requires
     * before it will send.
     */
    public NetTestUnit() {
        resultCode = RESULT_UNKNOWN;
        resultDesc = "尚未测试";
        seq = SEQ_NULL;
        delay = DELAY_NULL;
        isLoger=false;
    }

    /**
     * Appends a required reply substring, creating the list lazily; null or empty input is ignored
     * and returns null instead of the list, and duplicates are kept.
     */
    public List<String> addToRepCheckList(String str) {
        if (str == null || str.isEmpty()) {
        	return null;
        }

        if (repCheckList == null) {
            repCheckList = new ArrayList<String>();
        }

        Trace.d(TAG, "add to reply check list - " + str);
        repCheckList.add(str);
        return repCheckList;
    }

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * Session shared by every unit in the process; written on a successful login reply and cleared
     * by a passing logout-state unit.
     */
    private static String mSession;

    public static void setSession(String session) {
        Trace.d(TAG, String.format("update session - %s", session));
        mSession = session;
    }

    public static String getSession() {
        return mSession;
    }

    /**
     * Returns true only when the request was handed to the network manager; a null unit, an
     * already scored unit, or one missing its request or URL returns false.
     */
    public static boolean send(NetTestUnit tu) {
        if (tu == null) {
            Trace.e(TAG, "sendTestUnit : null tu");
            return false;
        } else if (RESULT_UNKNOWN != tu.getResultCode()) {
            Trace.d(TAG, String.format("test case(seq:%d, id:%d), result(%s), no req send ...",
                            tu.getSeq(), tu.getId(), tu.getResultDesc()));
            return false;
        }

        // The start time is stamped and the end time cleared before the request and URL check, so
        // even a rejected unit shows a fresh start and no end.
        tu.setStartTime(new Date());
        tu.setEndTime(null);

        if (tu.getRequest() == null || tu.getUrl() == null) {
            Trace.e(TAG, String.format("send tu(%d) failed, invalid request OR url", tu.getId()));
            return false;
        } else {
            String url = tu.getUrl();
            // Session parameters are appended only when the unit asks for them and a session
            // exists; e.g. url /login, version code 5 and session ABC give
            // /login?versionCode=5&JSESSIONID=ABC.
            if (tu.isSessionFlag() && getSession() != null) {
                url = String.format("%s?versionCode=%d&JSESSIONID=%s", tu.getUrl(),
                        VersionManager.getInstance().getVersionCode(), getSession());
            }
            tu.setUrlSend(url);

            Trace.d(TAG, "to send REQ - " + tu.getRequest());
            NetTestNetManager.getInstance().uploadRequest(tu.getId(), tu.getUrlSend(),
                    tu.getRequest(), tu.getLogerFlag(), tu.getReplyClass(), null);
            return true;
        }
    }

    /**
     * Scores a finished unit: reply is the parsed structure and reportReply the raw text used for
     * substring checks and variable capture. The returned flag matches the stored result code,
     * except for a null unit, which returns false untouched.
     */
    public static boolean testCheck(NetTestUnit tu, CommReply reply, String reportReply) {
        if (tu == null) {
            return false;
        }

        boolean result = true;
        // A login reply with both codes zero replaces the shared session before scoring, whether
        // or not this unit itself passes.
        if (LoginReply.class.isInstance(reply)) {
            LoginReply loginReply = (LoginReply) reply;

            if (reply.getResultCode() == 0 && reply.getReplyCode() == 0) {
                setSession(loginReply.getSession());
            }
        }

        tu.setEndTime(new Date());
        // Duration is computed only when a start time exists; otherwise the earlier value is kept.
        if (tu.getStartTime() != null && tu.getEndTime() != null) {
            tu.setDuration(tu.getEndTime().getTime() - tu.getStartTime().getTime());
        }
        tu.setActualReply(reportReply);

        // With no check list, passing needs a non-null reply with resultCode and replyCode both
        // zero; any other reply records its two codes in the description.
        if (tu.repCheckList == null || tu.repCheckList.size() == 0) {
            if (reply == null) {
                result = false;
                tu.setResult(RESULT_ERROR, "失败：应答结构为空");
            } else if (reply.getResultCode() == 0 && reply.getReplyCode() == 0) {
                result = true;
                tu.setResult(RESULT_SUCCESS, "通过");
            } else {
                result = false;
                tu.setResult(RESULT_ERROR, String.format("失败：result(%d), reply(%d)",
                        reply.getResultCode(), reply.getReplyCode()));
            }
        } else {
            // Each substring must occur in the raw reply and the loop stops at the first missing
            // one; e.g. the list ["code":0, token] against a reply holding only "code":0 gives
            // count 1 of 2, so the unit fails naming token.
            if (reportReply != null) {
                result = true;
                String strNoMatch = null;
                Iterator<String> itr = tu.repCheckList.iterator();
                int count = 0;
                int total = tu.repCheckList.size();
                while (itr.hasNext()) {
                    String cs = itr.next();
                    int i = reportReply.indexOf(cs);
                    if (i < 0) {
                        result = false;
                        strNoMatch = cs;
                        break;
                    }
                    count++;
                }
                // count reaches total only when no substring was missing, so this branch agrees
                // with result.
                if (count == total) {
                    tu.setResult(RESULT_SUCCESS, "通过");
                } else {
                    tu.setResult(RESULT_ERROR, "失败：字串不匹配，" + strNoMatch);
                }
            } else {
                // A missing raw reply fails even if the parsed reply reports success; the parsed
                // codes are appended when that reply exists.
                result = false;
                tu.setResult(RESULT_ERROR,
                        "失败：应答数据为空"
                                + ((reply != null) ? String.format(", result(%d), reply(%d)",
                                        reply.getResultCode(), reply.getReplyCode()) : ""));
            }
        }

        // The script captures variables from the raw reply whether the check passed or failed.
        if (tu.getScript() != null) {
            tu.getScript().assignVarWithReply(reportReply);
        } else {
            Trace.w(TAG, "warning: no script found for test unit");
        }

        // The session is cleared only when the logout-state unit passed, so a failed logout keeps
        // it for later units.
        if (STATE_TO_LOGOUT == tu.getState() && RESULT_SUCCESS == tu.resultCode) {
            Trace.d(TAG, "logout - clear session");
            setSession(null);
        }

        return result;
    }

    /**
     * Returns null for a null unit, otherwise an optional variables section followed by the case
     * details only when both request and URL are set; a unit with neither variables nor request
     * and URL yields an empty string.
     */
    public static String createReport(NetTestUnit tu) {
        String report = null;
        if (tu == null) {
            return report;
        }

        report = "";
        if (tu.getVariable() != null) {
            report += String.format("==== 变量配置 ====\n");
            for (NetTestVariable var : tu.getVariable()) {
                if (var != null) {
                    if (var.getValue() != null) {
                        report += var.getName() + " = " + var.getValue() + "\n";
                    } else {
                        // Variables without a literal value are shown in their $valueOf(name)
                        // form, rebuilt from the stored assign name.
                        report += var.getName() + " = $valueOf(" + var.getAssignName() + ")\n";
                    }
                }
            }
            report += "\n";
        }

        if (tu.getRequest() != null && tu.getUrl() != null) {
            int seq = tu.getSeq();
            report += String.format("=========== 用例 %d (ID-%d) ===========\n", seq, tu.getId());
            report += String.format("测试标题(%d)：%s\n", seq, tu.getTitle());
            report += String.format("测试说明(%d)：%s\n", seq, tu.getNotes());
            // Shows the URL actually sent once send has run, otherwise the configured one.
            report += String.format("测试网址(%d)：%s\n", seq, (tu.getUrlSend() != null) ? tu.getUrlSend() : tu.getUrl());
            report += String.format("测试请求(%d)：%s\n", seq, tu.getRequest());

            report += String.format("成功条件(%d)：%s\n", seq, createCheckListInfo(tu.getRepCheckList()));
            report += String.format("实际应答(%d)：%s\n", seq, tu.getActualReply());
            report += String.format("测试结果(%d)：%s\n", seq, tu.getResultDesc());
            report += String.format("开始时间(%d)：%s\n", seq, tu.getStartTime());
            report += String.format("结束时间(%d)：%s\n", seq, tu.getEndTime());
            report += String.format("持续时间(%d)：%d ms\n", seq, tu.getDuration());
            report += String.format("附加条件(%d)：%s\n", seq, createAdditionalInfo(tu));
            report += "\n";
        }

        return report;
    }

    /**
     * Describes the pass rule: e.g. [a, b] becomes "满足 a 且 b"; a null or empty list gives the
     * default text matching testCheck's both-codes-zero rule.
     */
    protected static String createCheckListInfo(List<String> checkList) {
        String info = null;
        if (checkList != null && checkList.size() > 0) {
            Iterator<String> itr = checkList.iterator();
            while (itr.hasNext()) {
                String sn = itr.next();
                if (info == null) {
                    info = "满足 " + sn;
                } else {
                    info += " 且 " + sn;
                }
            }
        } else {
            info = "默认满足 resultCode = 0 且 replyCode = 0";
        }
        return info;
    }

    /**
     * Joins the set flags with ", " in the fixed order session, must succeed, must fail, or
     * returns the none text when no flag is set; e.g. session and must-fail give two entries.
     */
    protected static String createAdditionalInfo(NetTestUnit tu) {
        List<String> strArray = new ArrayList<String>();
        if (tu.isSessionFlag()) {
            strArray.add("网址携带SESSION");
        }
        if (tu.isMustSuccess()) {
            strArray.add("用例必须成功");
        }
        if (tu.isMustFail()) {
            strArray.add("用例必须失败");
        }

        String info = null;
        if (strArray.size() <= 0) {
            info = "无";
        } else {
            for (String strTmp : strArray) {
                if (info == null) {
                    info = strTmp;
                } else {
                    info += ", " + strTmp;
                }
            }
        }
        return info;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getId() {
        return id;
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

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSessionFlag() {
        return sessionFlag;
    }

    public void setSessionFlag(boolean sessionFlag) {
        this.sessionFlag = sessionFlag;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getActualReply() {
        return actualReply;
    }

    public void setActualReply(String actualReply) {
        this.actualReply = actualReply;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public List<String> getRepCheckList() {
        return repCheckList;
    }

    public void setRepCheckList(List<String> repCheckList) {
        this.repCheckList = repCheckList;
    }

    public Class getReplyClass() {
        return replyClass;
    }

    public void setReplyClass(Class replyClass) {
        this.replyClass = replyClass;
    }

    /**
     * testCheck stores code and description through this single call so they are set together.
     */
    public void setResult(int code, String desc) {
        resultCode = code;
        resultDesc = desc;
    }

    public boolean isMustSuccess() {
        return mustSuccess;
    }

    public void setMustSuccess(boolean mustSuccess) {
        this.mustSuccess = mustSuccess;
    }

    public boolean isMustFail() {
        return mustFail;
    }

    public void setMustFail(boolean mustFail) {
        this.mustFail = mustFail;
    }

    public String getUrlSend() {
        return urlSend;
    }

    public void setUrlSend(String urlSend) {
        this.urlSend = urlSend;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<NetTestVariable> getVariable() {
        return variable;
    }

    public void setVariable(List<NetTestVariable> variable) {
        this.variable = variable;
    }

    public NetTestScript getScript() {
        return script;
    }

    public void setScript(NetTestScript script) {
        this.script = script;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

	/**
	 * Only passed through to the network manager's upload call by send.
	 */
	public boolean getLogerFlag() {
		return isLoger;
	}

	public void setLogerFlag(boolean loger) {
		this.isLoger = loger;
	}
}
