/*
 * Loads network test cases from a tagged text script, runs them one request at a time, and records
 * pass/fail counts, timings and a text report. The constructor reads the script: reviseScript
 * masks quoted text, loadCases cuts out blocks between "++++" and "----", and parseCase with
 * applyTag turns each block into a NetTestUnit. start or resume drives runCases, which sends one
 * case and returns. recordResult is then fed the reply, extractVariables can capture values for
 * later cases, and resume sends the next case. reset snapshots each case's request, reply checks
 * and variables on first use and restores them before every run or loop round.
 */
package com.jaldania.test.net;

import android.os.Environment;

import com.jaldania.user.action.param.LoginReply;
import com.jaldania.user.net.CommReply;
import com.jaldania.util.DebugLog;
import com.jaldania.util.FileUtil;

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
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScriptTester {
    /**
     * Fallback script folder on external storage, used together with "CaseSample.txt" when the
     * requested script path does not exist.
     */
    public static final String defaultDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/JaldaniaTest";

    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * Every tag a script may use, with the numeric code applyTag switches on. parseCase finds them
     * by plain substring search, so each tag's text must appear exactly as given here.
     */
    private final static NetTestResult[] tags = new NetTestResult[] {
            new NetTestResult(1, "\u3010ID\u3011"),
            new NetTestResult(2, "\u3010TITLE\u3011"),
            new NetTestResult(3, "\u3010NOTES\u3011"),
            new NetTestResult(4, "\u3010REQ\u3011"),
            new NetTestResult(5, "\u3010REP\u3011"),
            new NetTestResult(6, "\u3010SESSION\u3011"),
            new NetTestResult(7, "\u3010URL\u3011"),
            new NetTestResult(8, "\u3010CLEAR_ALL\u3011"),
            new NetTestResult(9, "\u3010MUST_SUCCESS\u3011"),
            new NetTestResult(11, "\u3010VAR\u3011"),
            new NetTestResult(12, "\u3010DELAY\u3011"),
            new NetTestResult(13, "\u3010LOGER\u3011")
    };

    private final static Byte quoteByte = Byte.valueOf((byte) 34);	//双引号
    private final static Byte placeholderByte = Byte.valueOf((byte) 90);	//Z

    private final int idBase = 56789012;	//自动生成符的基准
    private final int idRange = 1000000;	//自动生成符的范围，值范围：idBase ... (idBase + idRange)

    private String scriptDir = null;
    private String scriptName = null;

    private int caseTotal = 0;	//测试用例总数
    private int successCount = 0;	//成功数
    private int failCount = 0;		//失败数
    private int executedCount = 0;		//已执行用例数
    /**
     * Start value for IDs handed out to "AUTO" or unparsable ID tags. Math.random() * 1000000
     * truncates to 0..999999, so for example 0.25 gives 250000 + 56789012 = 57039012. Later IDs
     * count up from there while the script loads.
     */
    private int nextAutoId = (int)(Math.random() * (double)idRange) + idBase;
    /**
     * Sequence numbers start at 1 and are given only to cases with both a request and a URL; reset
     * counts a case as valid only when its seq is non-zero.
     */
    private int nextSeq = 1;
    /**
     * Filled by recordResult in the order failures arrive; createReport lists their IDs. It is
     * cleared to null by reset.
     */
    private List<NetTestUnit> failedCases = null;

    private Date startTime = null;
    private Date endTime = null;
    /**
     * Set when runCases finishes or a send fails; it stays 0 if startTime was never set.
     */
    private long elapsedMs = 0;

    /**
     * Every parsed case, including blocks that have no request or URL; null when the script could
     * not be read or held no cases.
     */
    private List<NetTestUnit> cases = null;
    /**
     * Persists between runCases calls, so each resume continues from the case after the one last
     * sent. A null value means start has not run yet.
     */
    private Iterator<NetTestUnit> caseIterator = null;

    private boolean running = false;	//是否正在执行测试

    private boolean looping = false;	//是否循环执行测试
    private int loopIndex = 0;	//循环轮次

    /**
     * Shared variables gathered from cases as they run, keyed by name. They are filled in by
     * extractVariables and substituted into later requests and reply checks.
     */
    private List<NetTestVariable> variables = null;

    /**
     * Not cleared by reset or resetRun, so a delay from one case stays in force for later cases
     * unless another case sets it again.
     */
    private int specialDelay = 0;   //用例指定的等待时间（毫秒）

    /**
     * Original request text per case object, so substitutions written back by runCases can be
     * undone. IdentityHashMap keys on the object itself rather than on NetTestUnit equality.
     */
    private final Map<NetTestUnit, String> rawRequests = new IdentityHashMap<NetTestUnit, String>();
    /**
     * Original reply-check lists, stored as copies because runCases removes and appends entries on
     * the case's own list.
     */
    private final Map<NetTestUnit, List<String>> rawReplyChecks = new IdentityHashMap<NetTestUnit, List<String>>();
    /**
     * Original value and assign name per variable object: element 0 holds the value and element 1
     * the assign name. extractVariables overwrites both at run time.
     */
    private final Map<NetTestVariable, String[]> rawVariables = new IdentityHashMap<NetTestVariable, String[]>();

    public ScriptTester() {
        this(defaultDir, "CaseSample.txt");
    }

    /**
     * Only the full script path is checked. The fallback is taken without checking that the
     * default file exists, and loadCases then returns null if it cannot be read.
     */
    public ScriptTester(String dir, String file) {
        String scriptPath = dir + "/" + file;
        if (!new File(scriptPath).exists()) {
            DebugLog.debug("NetTestScript", String.format("use default script file - %s/%s", defaultDir, "CaseSample.txt"));
            this.scriptDir = defaultDir;
            this.scriptName = "CaseSample.txt";
        } else {
            this.scriptDir = dir;
            this.scriptName = file;
        }

        // resetRun must run after loading, because its reset takes the first snapshot of each
        // case's request, reply checks and variables.
        this.cases = loadCases(this.scriptDir, this.scriptName);
        this.resetRun();
    }

    /**
     * Clears the round counter and timestamps on top of what reset clears; start calls this, while
     * a new loop round only calls reset.
     */
    protected void resetRun() {
        this.loopIndex = 0;
        this.startTime = null;
        this.endTime = null;
        this.reset();
    }

    /**
     * Splits on one separator character, trims each piece and strips CR/LF, and drops empty
     * pieces. For example "a, ,b," with ',' gives [a, b]. Returns null, not an empty list, when
     * val is null or empty or has no non-blank piece.
     */
    protected List<String> splitValues(String val, int sep) {
        List<String> ret = null;
        if (val != null && val.length() > 0) {
            String str = val;
            while (str != null && str.length() > 0) {
                String fir = null;
                String sec = null;

                int pos = str.indexOf(sep);
                if (pos < 0) {
                    fir = str;
                    str = null;
                } else {
                    // A separator at the very start only consumes that character. fir stays null,
                    // so nothing is added for this step.
                    if (pos == 0) {
                        str = str.substring(pos + 1);
                    } else {
                        fir = str.substring(0, pos);
                        str = str.substring(pos + 1);
                    }
                }

                sec = fir;
                if (sec != null) {
                    sec = sec.trim();	//去空白
                    sec = sec.replaceAll("\r", "");
                    sec = sec.replaceAll("\n", "");
                    if (sec.length() > 0) {
                        if (ret == null) {
                            ret = new ArrayList<String>();
                        }
                        ret.add(sec);
                    }
                }
            }
        }
        return ret;
    }

    /**
     * val is a slice of the raw case text that begins with this tag's marker, as cut by parseCase.
     * The unit is created on the first tag that yields data and is passed along to the next tag. A
     * null tag or val returns the unit unchanged.
     */
    private NetTestUnit applyTag(NetTestUnit unit, NetTestResult tag, String val) {
        if (tag != null && val != null) {
            NetTestUnit ret = unit;
            String str = val.substring(tag.message.length());
            str = str.trim();
            // Tabs and line breaks are removed anywhere in the value, not only at the ends, so a
            // request written over several lines becomes one line with no tabs.
            str = str.replaceAll("\t", "");
            str = str.replaceAll("\r", "");
            str = str.replaceAll("\n", "");

            switch (tag.code){
                case 1:	//ID
                    if (ret == null) {
                        ret = new NetTestUnit();
                    }
                    // AUTO, and any ID that fails to parse, consume nextAutoId. A typed ID is used
                    // as given, so it can collide with an automatic one; loadCases only marks
                    // collisions.
                    if ("AUTO".equals(str)) {	//编号使用默认自增机制
                        ret.setId(nextAutoId ++);
                    } else {
                        int tid = 0;
                        try {
                            tid = Integer.parseInt(str);
                            ret.setId(tid);
                        } catch (NumberFormatException ex) {
                            DebugLog.error("NetTestScript", "TYPE_ID: convert error, use default ID " + nextAutoId);
                            ret.setId(nextAutoId ++);
                        }
                    }
                    break;
                case 2:	//TITLE
                    if (ret == null) {
                        ret = new NetTestUnit();
                    }
                    ret.setTitle(str);
                    break;
                case 3:	//NOTES
                    if (ret == null) {
                        ret = new NetTestUnit();
                    }
                    ret.setDescription(str);
                    break;
                case 4:	//REQ
                    if (ret == null) {
                        ret = new NetTestUnit();
                    }
                    ret.setRequest(str);
                    break;
                // Reply checks are comma separated, so a single check cannot contain a comma. A
                // REP tag with no non-blank items does not create a unit.
                case 5: {	//REP
                    List<String> valList = splitValues(str, ',');
                    if (valList != null) {
                        if (ret == null) {
                            ret = new NetTestUnit();
                        }
                        ret.setReplyCheckList(valList);
                    }
                }
                    break;
                case 6:	//SESSION
                    if (ret == null) {
                        ret = new NetTestUnit();
                    }
                    ret.setSessionRequired(true);
                    break;
                case 7:	//URL
                    if (ret == null) {
                        ret = new NetTestUnit();
                    }
                    // The URL is matched by substring. A login URL gets LoginReply as its reply
                    // class, and a logout URL gets type 11. Both checks can apply to one URL.
                    if (str.indexOf("app/login") >= 0) {
                        ret.setReplyClass(LoginReply.class);
                    }
                    if (str.indexOf("app/logout") >= 0) {
                        ret.setType(11);
                    }
                    ret.setUrl(str);
                    break;
                case 9:	//MUST_SUCCESS
                    if (ret == null) {
                        ret = new NetTestUnit();
                    }
                    ret.setRequiredSuccess(true);
                    break;
                case 10:	//必须失败
                    if (ret == null) {
                        ret = new NetTestUnit();
                    }
                    ret.setRequiredFailure(true);
                    break;
                case 11: {	//VAR
                    List<String> valList = splitValues(str, ',');
                    if (valList != null) {
                        List<NetTestVariable> vars = NetTestVariable.parseVariables(valList);
                        if (vars != null) {
                            if (ret == null) {
                                ret = new NetTestUnit();
                            }
                            ret.setVariables(vars);
                        }
                    }
                }
                    break;
                // The DELAY value is stored through setIndex and read back as a delay in
                // milliseconds by runCases. Text that is not a number logs an error and stores 0.
                case 12:	//DELAY
                    if (ret == null) {
                        ret = new NetTestUnit();
                    }
                    int idx = 0;
                    try {
                        idx = Integer.parseInt(str);
                    } catch (NumberFormatException ex) {
                        DebugLog.error("NetTestScript", "TYPE_DELAY: convert error");
                    }
                    ret.setIndex(idx);
                    break;
                case 13:	//LOGER
                    if (ret == null) {
                        ret = new NetTestUnit();
                    }
                    ret.setIgnored(true);
                    break;
                // Reached by CLEAR_ALL (code 8), which has no case of its own and is therefore
                // only logged.
                default:
                    DebugLog.error("NetTestScript", String.format("key type(%s) with value(%s) not parsed", tag.message, str));
                    break;
            }

            return ret;
        }
        return unit;
    }

    /**
     * Linear scan over every case loaded so far, including cases that received no seq.
     */
    private boolean containsId(List<NetTestUnit> lst, int id) {
        for (NetTestUnit u : lst) {
            if (u.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * rev is the quote-masked text used to find tags, and val is the raw text sliced at the same
     * offsets. The two must be equal in length or the offsets would not line up. Returns null when
     * no tag is found.
     */
    private NetTestUnit parseCase(String rev, String val) {
        NetTestUnit ret = null;
        if (val != null && rev != null && val.length() == rev.length()) {
            Map<Integer, NetTestResult> mkeys = new TreeMap<Integer, NetTestResult>();

            // indexOf finds only the first occurrence of each tag. If a tag appears twice in one
            // block, the second copy and the text after it become part of the value of the tag
            // that precedes it.
            for (NetTestResult r : tags) {
                int pos = rev.indexOf(r.message);
                if (pos >= 0) {
                    mkeys.put(pos, r);	//相同位置的标签会被覆盖
                }
            }

            // The TreeMap yields positions in ascending order, so each tag's value runs up to the
            // start of the next tag. Any text before the first tag is ignored.
            Iterator<Integer> iter = mkeys.keySet().iterator();
            if (iter.hasNext()) {	//取第一个关键字
                int lpos = iter.next().intValue();
                NetTestResult ltype = mkeys.get(lpos);
                NetTestUnit unit = null;

                while (iter.hasNext()) {
                    int pos = iter.next().intValue();
                    unit = applyTag(unit, ltype, val.substring(lpos, pos));
                    lpos = pos;
                    ltype = mkeys.get(lpos);
                }
                // The last tag's value runs to the end of the block.
                ret = applyTag(unit, ltype, val.substring(lpos));
            }
        }
        return ret;
    }

    /**
     * 将双引号内的字符替换为 Z（多字节字符只保留一个），使引号内的标签不被识别，
     * 且结果字符串与原字符串长度一致
     */
    private String reviseScript(String val) {
        String ret = null;
        if (val != null && val.length() > 0) {
            try {
                // Works on UTF-8 bytes, so only the quote byte 34 toggles the quoted state. Masked
                // output is written byte by byte into buffer, and pos tracks its length.
                byte[] bytes = val.getBytes("UTF-8");
                byte[] buffer = new byte[bytes.length];
                int pos = 0;
                boolean isQuote = false;

                for (int i = 0; i < bytes.length; i ++) {
                    buffer[pos] = bytes[i];
                    int iv = bytes[i] & 0xFF;
                    // The quote bytes themselves are kept, so a tag written inside quotes turns
                    // into Z's and parseCase cannot find it.
                    if (bytes[i] == quoteByte) {
                        isQuote = isQuote ? false : true;
                    } else if (isQuote) {
                        buffer[pos] = placeholderByte;

                        // The lead byte of a multi-byte character is replaced by a single Z and
                        // its continuation bytes are skipped. A character of two or three bytes is
                        // one Java char either way, so the string length is kept. A four-byte
                        // character is a surrogate pair, and one Z in its place makes the result
                        // one char shorter.
                        if (iv > 127) {	//多字节 UTF-8 字符，跳过后续字节
                            if (iv <= 0xDF) {	//110x xxxx 10xx xxxx - len 2
                                i += 1;
                            } else if (iv <= 0xEF) {	//1110 xxxx 10xx xxxx 10xx xxxx - len 3
                                i += 2;
                            } else if (iv <= 0xF7) {	//1111 0xxx 10xx xxxx 10xx xxxx 10xx xxxx - len 4
                                i += 3;
                            } else if (iv <= 0xFB) {	//1111 10xx 10xx xxxx 10xx xxxx 10xx xxxx 10xx xxxx - len 5;
                                i += 4;
                            } else if (iv <= 0xFD) {	//1111 110x 10xx xxxx 10xx xxxx 10xx xxxx 10xx xxxx 10xx xxxx - len 6
                                i += 5;
                            }
                        }
                    }

                    pos += 1;
                }

                // pos is at most bytes.length, and only bytes written so far are decoded.
                ret = new String(buffer, 0, pos, "UTF-8");

            } catch (UnsupportedEncodingException ex) {
                DebugLog.error("NetTestScript", "scriptRevise, get string bytes error " + ex.toString());
            }
        }

        return ret;
    }

    /**
     * Returns null when the folder is missing, the file cannot be read, masking fails, or no block
     * parses into a case. Otherwise it returns the parsed cases in file order.
     */
    protected List<NetTestUnit> loadCases(String scriptDir, String scriptName) {
        List<NetTestUnit> cases = null;
        if (!new File(scriptDir).exists()) {
            DebugLog.error("NetTestScript", String.format("script file path not exist - %s", scriptDir));
            return cases;
        }

        String contentRaw = FileUtil.readTextInDefault(scriptDir, scriptName);
        if (contentRaw == null) {
            DebugLog.error("NetTestScript", String.format("read nothing from script file %s%s", scriptDir, scriptName));
            return cases;
        }

        DebugLog.debug("NetTestScript", String.format("script file - %s, len %d bytes ...", scriptDir + "/" + scriptName, contentRaw.length()));

        // Tag and marker searches all run on the masked copy, so markers inside quoted text are
        // ignored. The raw copy supplies the actual values.
        String contentRev = reviseScript(contentRaw);

        if (contentRev == null) {
            DebugLog.error("NetTestScript", String.format("get revise string failed"));
            return cases;
        }

        // Lengths differ when the raw text has a character that needs four UTF-8 bytes inside
        // quotes; loading then stops with no cases.
        if (contentRev.length() != contentRaw.length()) {
            DebugLog.error("NetTestScript", String.format("revise and content len must be equal, %d != %d", contentRev.length(), contentRaw.length()));
            DebugLog.debug("NetTestScript", String.format("raw script string %d", contentRaw.length()));
            DebugLog.debug("NetTestScript", String.format("revise script string %d", contentRev.length()));
            return cases;
        }

        String revStr = contentRev;
        String valStr = contentRaw;

        // The masked and raw strings are always cut at the same offsets, so they stay aligned and
        // index-for-index comparable through the loop.
        while (revStr != null && revStr.length() > 0) {
            int pos = revStr.indexOf("++++");	//测试用例起始标记
            if (pos < 0) {
                break;
            }

            // Skipping one character past the start marker leaves the other three plus-signs at
            // the head of the block. That text sits before the first tag, so parseCase ignores it.
            String tmpRev = revStr.substring(pos + 1);
            String tmpContent = valStr.substring(pos + 1);

            if (tmpRev == null || tmpRev.length() <= 0) {
                break;
            }

            pos = tmpRev.indexOf("----");	//测试用例结束标记
            if (pos < 0) {
                break;
            }

            // valCase is cut from the masked text and subCase from the raw text, matching
            // parseCase's (rev, val) order.
            String valCase = tmpRev.substring(0, pos);
            String subCase = tmpContent.substring(0, pos);

            // Scanning resumes one character past the end marker, so the rest of it lies outside
            // any later block unless it contains a new "++++".
            valStr = tmpContent.substring(pos + 1);
            revStr = tmpRev.substring(pos + 1);

            // A block that yields no tag data is dropped. Blocks with tags but no request or URL
            // are still kept, with no seq.
            NetTestUnit nextCase = parseCase(valCase, subCase);
            if (nextCase != null) {
                if (cases == null) {
                    cases = new ArrayList<NetTestUnit>();
                }
                nextCase.setScript(this);	//指定所属脚本

                if (nextCase.getRequest() != null && nextCase.getUrl() != null){
                    nextCase.setSeq(nextSeq ++);

                    // The duplicate check runs only for sendable cases, but it compares against
                    // every earlier case. Both copies stay in the list, and only the later one
                    // gets the duplicate result code.
                    if (containsId(cases, nextCase.getId())) {
                        DebugLog.error("NetTestScript", String.format("test case(seq:%d) with id %d is already exist", nextCase.getSeq(), nextCase.getId()));
                        nextCase.setResult(-11223344, "无法测试（ID已存在）");
                    }

                    DebugLog.debug("NetTestScript", String.format("add test case with id %d, seq %d", nextCase.getId(), nextCase.getSeq()));
                }

                // Cases without request or URL are also added, so findCase and containsId can
                // still see their IDs.
                cases.add(nextCase);
            }
        }

        return cases;
    }

    /**
     * Setting this to false makes runCases leave its loop the next time it checks the flag;
     * recordResult also changes it.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Read only when runCases runs out of cases, so it can be changed while a round is in
     * progress.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public int getCaseTotal() {
        return this.caseTotal;
    }

    public int getSuccessCount() {
        return this.successCount;
    }

    public String getScriptName() {
        return this.scriptName;
    }

    public String getScriptDir() {
        return this.scriptDir;
    }

    /**
     * Built without checking that either part is non-null.
     */
    public String getScriptPath() {
        return this.scriptDir + "/" + this.scriptName;
    }

    /**
     * Returns the first case with the ID, so when IDs repeat, results recorded by ID always go to
     * the earliest case. Returns null if nothing matches or the case list is null.
     */
    protected NetTestUnit findCase(int testCaseId) {
        NetTestUnit testUnit = null;

        if(cases != null) {
            for(NetTestUnit unit : cases ) {
                if(testCaseId == unit.getId()) {
                    testUnit = unit;
                    break;
                }
            }
        } else {
            DebugLog.error("NetTestScript", "getTestUnit : null test list");
        }
        return testUnit;
    }

    /**
     * Sends at most one case per call and returns true once a send succeeds; the caller must call
     * resume to go on after the reply. It returns false when there is no iterator, a send fails,
     * the run was stopped, or every case has been used. In the last three cases running is left
     * false.
     */
    protected boolean runCases() {
        boolean ret = false;

        if (this.caseIterator == null) {
            return ret;
        }

        NetTestUnit testCase = null;

        // Cases that cannot be sent are passed over inside this loop without returning, so one
        // call may move through several cases.
        while (running) {
            if (this.caseIterator != null && this.caseIterator.hasNext()) {
                testCase = caseIterator.next();
                if (testCase == null) {
                    DebugLog.debug("NetTestScript", "exeCase error : testcase null");
                    continue;
                }

                // Variables are recorded even for a case that is not sent afterwards, for example
                // one without a URL or with a duplicate ID.
                if (testCase.getVariables() != null) {  //保存用例中的变量
                    for (NetTestVariable var : testCase.getVariables()) {
                        if (var == null) {
                            continue;
                        }

                        boolean bExisted = false;
                        if (this.variables != null) {
                            for (NetTestVariable exist : this.variables) {
                                if (exist == null) {
                                    continue;
                                }
                                // An existing variable takes the new value and assign name, but
                                // the list keeps the old object. The case's own variable object is
                                // added only when the name is new. All matches are updated, not
                                // just the first.
                                if (exist.getName().equals(var.getName())) {
                                    exist.setValue(var.getValue());
                                    exist.setAssignName(var.getAssignName());
                                    bExisted = true;

                                    DebugLog.debug("NetTestScript", String.format("update variable: name = %s, val = %s, assignName = %s", exist.getName(), exist.getValue(), exist.getAssignName()));
                                }
                            }
                        }
                        if (!bExisted) {
                            if (this.variables == null) {
                                this.variables = new ArrayList<NetTestVariable>();
                            }
                            DebugLog.debug("NetTestScript", String.format("add variable: name = %s, val = %s, assignName = %s", var.getName(), var.getValue(), var.getAssignName()));
                            this.variables.add(var);
                        }
                    }
                }

                // Delay is clamped to 10 seconds; for example DELAY 25000 gives 10000 ms. A
                // negative index leaves the previous delay unchanged.
                if (testCase.getIndex() >= 0) {
                    specialDelay = testCase.getIndex();

                    specialDelay = specialDelay > 10000 ? 10000 : specialDelay;
                    DebugLog.debug("NetTestScript", String.format("case(%d): update delay time %d ms", testCase.getSeq(), specialDelay));
                }

                // A case still marked with a duplicate ID is passed over, not sent.
                if (testCase.getRequest() != null && testCase.getUrl() != null && testCase.getResultCode() == 12345678) {
                    // specialDelay is never negative here, since it is only set from values of 0
                    // or more, so the sleep is skipped exactly when it is 0.
                    int thisDelay = specialDelay > 0 ? specialDelay : 0;

                    if (thisDelay > 0) {
                        try {
                            Thread.sleep(thisDelay);
                        } catch (InterruptedException ex) {
                            DebugLog.error("NetTestScript", String.format("Thread.sleep(%d) error - %s", thisDelay, ex.toString()));
                        }
                    }

                    if (this.variables != null) {
                        //变量代换
                        for (NetTestVariable var : this.variables) {
                            if (var == null) {
                                continue;
                            }

                            if (var.getValue() != null) {
                                // The name is quoted into the pattern, and the value is quoted
                                // as a literal replacement, so '$' or '\' in a value are kept
                                // as they are.
                                String placeholder = "\\$valueOf\\(" + Pattern.quote(var.getName()) + "\\)";   //注意：此处为正则表达式
                                // Used for a plain substring test before the regex replacement, so
                                // reply checks that do not mention the variable are left as they
                                // are.
                                String normal = "$valueOf(" + var.getName() + ")";

                                if (testCase.getRequest() != null) {
                                    String valRep = testCase.getRequest().replaceAll(placeholder, Matcher.quoteReplacement(var.getValue()));
                                    if (!valRep.equals(testCase.getRequest())) {
                                        // The substituted request is written back into the case;
                                        // reset restores the original text before a later
                                        // round.
                                        testCase.setRequest(valRep);
                                    }
                                }

                                List<String> replyList = null;
                                if (testCase.getReplyCheckList() != null) {
                                    replyList = new ArrayList<String>();
                                    Iterator<String> it = testCase.getReplyCheckList().iterator();

                                    while (it.hasNext()) {
                                        String nstr = it.next();
                                        // Only checks that mention the variable are removed and
                                        // replaced. The iterator works directly on the list
                                        // getReplyCheckList returns.
                                        if (nstr.indexOf(normal) < 0) {
                                            continue;
                                        }

                                        String valRep = nstr.replaceAll(placeholder, Matcher.quoteReplacement(var.getValue()));
                                        it.remove();    //移除当前被替换项
                                        if (replyList != null) {
                                            replyList.add(valRep);
                                        }
                                    }

                                    //增加已替换的项
                                    for (String ck : replyList) {
                                        // Replaced checks are appended through addReplyCheck, so
                                        // they move to the end of the check list. reset restores
                                        // the original order from its snapshot.
                                        testCase.addReplyCheck(ck);
                                    }
                                }
                            }
                        }
                    }

                    // On success executedCount takes the case's seq, not a running count of sends.
                    // Cases that were skipped or marked as duplicates are therefore not
                    // subtracted.
                    ret = NetTestUnit.sendTestUnit(testCase);	//发送测试用例
                    if (ret) {
                        this.executedCount = testCase.getSeq();
                        return ret;
                    } else {	//发送失败
                        // A failed send ends the run timing but leaves running as it was, so a
                        // later resume goes on with the next case.
                        this.endTime = new Date();
                        if (this.endTime != null && this.startTime != null) {
                            this.elapsedMs = this.endTime.getTime() - this.startTime.getTime();
                        }
                        return ret;
                    }
                }
            } else {
                // At the end of a loop round, a report for that round is saved before reset clears
                // the counters it reads.
                if (looping) {
                    this.loopIndex += 1;

                    String reportPath = new NetTestReport(this).saveReport();	//保存测试报告
                    DebugLog.debug("NetTestScript", String.format("第 %d 轮测试结束，测试报告保存到：%s", this.loopIndex, reportPath));

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        DebugLog.error("NetTestScript", "sleep error - " + ex.toString());
                    }

                    DebugLog.debug("NetTestScript", String.format("exeCase : 开始第 %d 轮测试 ...", this.loopIndex + 1));
                    // reset restores requests, checks and variables, clears the shared variables
                    // and session, and re-marks duplicate IDs. The round then restarts from the
                    // first case.
                    this.reset();	//复位数据

                    if (this.cases != null) {
                        this.caseIterator = this.cases.iterator();
                    } else {
                        DebugLog.debug("NetTestScript", "exeCase : testing execution over");
                        break;
                    }
                } else {
                    DebugLog.debug("NetTestScript", "exeCase : cases run over");
                    DebugLog.debug("NetTestScript", "exeCase : testing execution over");
                    break;
                }
            }
        }

        // Reached when running became false, or when all cases were used with looping off.
        this.running = false;
        this.endTime = new Date();

        if (this.endTime != null && this.startTime != null) {
            this.elapsedMs = this.endTime.getTime() - this.startTime.getTime();
            DebugLog.debug("NetTestScript", String.format("exeCase over : total running time %d ms", this.elapsedMs));
        }

        return ret;
    }

    /**
     * resetRun clears everything, including loopIndex, so each start begins a fresh run. Returns
     * false without starting when the case list is null or empty.
     */
    public boolean start() {
        boolean ret = false;

        if(this.cases != null && this.cases.size() > 0) {
            this.resetRun();
            this.startTime = new Date();
            this.running = true;
            this.caseIterator = this.cases.iterator();

            // Returns after the first case is sent; the rest of the run advances through resume.
            ret = runCases();
        } else {
            DebugLog.error("NetTestScript", "sendFirstCase : null test list");
            ret = false;
        }
        return ret;
    }

    /**
     * Before any start the iterator is null, so the first resume behaves as start. After that it
     * continues the same iterator without resetting anything.
     */
    public boolean resume() {
        return this.caseIterator == null ? start() : runCases();
    }

    /**
     * Fills variables whose assign name appears as a key in a JSON-like reply text. Each variable
     * takes the first usable match, after which its assign name is cleared, so later replies
     * cannot overwrite it. reset restores the cleared name.
     */
    public void extractVariables(String reply) {
        if (reply == null || reply.length() <= 0 || this.variables == null) {
            return;
        }

        for (NetTestVariable var : this.variables) {    //以变量设定为起点进行遍历
            if (var.getAssignName() == null) {
                continue;
            }

            int pos = 0;
            String valStr = reply;

            while (valStr != null && valStr.length() > 0) {
                // The search restarts on the text after each rejected match; pos is relative to
                // the current valStr, not to the whole reply.
                pos = valStr.indexOf(var.getAssignName());
                int len = var.getAssignName().length();

                if (pos < 0) {
                    valStr = null;
                    break;
                }

                String tand = valStr.substring(pos);
                // A key counts only when a space, tab, line break, brace, bracket, comma or quote
                // comes right before it. A match at offset 0 is always skipped, since it has no
                // character before it.
                if (pos <= 0 || " \t\n\r{}[],\"".indexOf(valStr.charAt(pos - 1)) < 0) {
                    valStr = valStr.substring(pos + len);
                    continue;
                }

                // A key in quotes needs a closing quote and then a colon directly after it, while
                // an unquoted key needs a colon directly after it. For example, with assign name
                // token in {"token":"abc"}, val becomes "abc"} once the key part is cut off.
                boolean bStrVal = valStr.charAt(pos - 1) == '"' ? true : false;
                String val = null;

                if (bStrVal && tand.length() > len + 2 && tand.charAt(len) == '"' && tand.charAt(len + 1) == ':') {
                    val = tand.substring(len + 2);
                } else if (!bStrVal && tand.length() > len + 1 && tand.charAt(len) == ':') {
                    val = tand.substring(len + 1);
                }

                if (val == null) {
                    valStr = valStr.substring(pos + len);
                    continue;
                }

                val = val.trim();

                // A value starting with a brace, bracket or quote ends at the first closing
                // character of the same kind, with no nesting count, and keeps its delimiters.
                // Thus "abc"} gives "abc" with its quotes. With no closer the match is dropped.
                String startChars = "{[\"";
                int ei = startChars.indexOf(val.charAt(0));
                if (ei >= 0) {
                    String endChars = "}]\"";
                    int pi = 1;

                    while (pi < val.length()) {
                        int epi = endChars.indexOf(val.charAt(pi));
                        if (epi == ei) {
                            val = val.substring(0, pi + 1);
                            break;
                        }

                        pi ++;
                    }

                    if (pi >= val.length()) {
                        val = null;
                    }
                } else {
                    // A bare value ends before the first comma, brace or bracket found from the
                    // second character on. For example 5} gives 5, and text with no terminator is
                    // kept whole.
                    String endChars = ",}]";

                    int pi = 1;
                    for (pi = 1; pi < val.length(); pi ++) {
                        int epi = endChars.indexOf(val.charAt(pi));
                        if (epi >= 0) {
                            val = val.substring(0, pi);
                            break;
                        }
                    }
                }

                if (val == null) {
                    valStr = valStr.substring(pos + len);
                    continue;
                }

                val = val.trim();

                DebugLog.debug("NetTestScript", String.format("set value of %s = %s", var.getName(), val));
                var.setValue(val);
                // Clearing the assign name marks the variable as filled, and the outer loop skips
                // it on any later reply.
                var.setAssignName(null);

                break;
            }
        }
    }

    /**
     * Builds a status text from the counters. Running time is measured to the present moment, even
     * after the run ended, and is 0 before any start. For example 12345 ms prints as 12.345
     * seconds.
     */
    public String buildProgressText() {
        String ret = "";

        if (this.running) {
            ret += "测试执行中 ...\n";
            if (looping) {
                ret += String.format("循环测试：这是第 %d 轮测试 ...\n", this.loopIndex + 1);
                ret += String.format("本轮总共有 %d 个测试用例\n", this.caseTotal);
                ret += String.format("正在执行第 %d 个测试用例 ...\n", this.executedCount);
            } else {
                ret += String.format("总共 %d 个测试用例\n", this.caseTotal);
                ret += String.format("正在执行第 %d 个测试用例 ...\n", this.executedCount);
            }
        } else {
            ret += "测试已停止\n";
            if (looping) {
                ret += String.format("循环测试：总共进行了 %d 轮测试 ...\n", this.loopIndex + 1);
                ret += String.format("本轮总共有 %d 个测试用例\n", this.caseTotal);
                ret += String.format("本轮已执行用例数：%d\n", this.executedCount);
            } else {
                ret += String.format("总共 %d 个测试用例\n", this.caseTotal);
                ret += String.format("执行用例数：%d\n", this.executedCount);
            }
        }

        ret += String.format("成功用例数：%d\n", this.successCount);
        ret += String.format("失败用例数：%d\n", this.failCount);

        ret += "\n";
        ret += String.format("开始时间：%s\n", this.startTime != null ? dateFormat.format(this.startTime) : "null");

        long dan = this.startTime == null ? 0 : (new Date().getTime() - this.startTime.getTime());
        ret += String.format("运行时间：%d.%03d 秒\n", dan / 1000, dan % 1000);

        return ret;
    }

    /**
     * With flag 1 the report has only the summary block: no leading rule, no section headings and
     * no per-case details. Any other value gives the full report. Returns null when no cases were
     * loaded.
     */
    public String createReport(int flag) {
        String ret = null;
        if (this.cases == null) {
            DebugLog.error("NetTestScript", String.format("createReport: null case list"));
            return ret;
        }

        ret = flag == 1 ? "" : "-------------------------------------------------\n";	//flag 为1时不添加头部标记
        ret += String.format("脚本测试报告\n");
        ret += String.format("%s\n\n", dateFormat.format(new Date()));

        if (flag != 1) {	//flag 为1时只生成精简报告
            ret += String.format("----------------- SIMPLE REPORT -----------------\n");
        }
        ret += String.format("脚本文件：%s/%s\n", this.scriptDir, this.scriptName);
        ret += String.format("脚本大小：%d bytes\n", FileUtil.getFileSize(this.scriptDir, this.scriptName));
        ret += String.format("开始时间：%s\n", this.startTime != null ? dateFormat.format(this.startTime) : "null");
        ret += String.format("结束时间：%s\n", this.endTime != null ? dateFormat.format(this.endTime) : "null");
        ret += String.format("运行时长：%d ms\n", this.elapsedMs);
        ret += String.format("用例总数：%d\n", this.caseTotal);
        ret += String.format("执行用例：%d\n", this.executedCount);
        ret += String.format("成功用例：%d\n", this.successCount);
        ret += String.format("失败用例：%d\n", this.failCount);
        // Failed IDs are joined in the order they arrived, for example ID-3, ID-7. A case that
        // fails twice is listed twice.
        if (this.failedCases != null) {
            String valStr = "";
            for (NetTestUnit unit : this.failedCases) {
                valStr += (valStr.length() == 0 ? "" : ", ") + "ID-" + unit.getId();
            }
            ret += String.format("失败列表：%s\n", valStr);
        }
        ret += String.format("测试状态：%s\n", this.running ? "运行中 ..." : "已结束");
        ret += "\n";

        if (flag != 1) {
            ret += String.format("----------------- DETAIL REPORT -----------------\n");
            ret += String.format("详细测试用例信息\n\n");
            // Cases for which buildReport returns null or empty text are left out of the details.
            for (NetTestUnit unit : this.cases) {
                String val = NetTestUnit.buildReport(unit);
                if (val == null || val.length() <= 0) {
                    continue;
                }
                ret += val + "\n";
            }
            ret += String.format("--------------- 脚本测试报告结束 ----------------\n");
        }
        return ret;
    }

    /**
     * Results go to the first case holding the ID, as resolved by findCase. Counters change
     * whenever a case is found, even if the run was already stopped.
     */
    public void recordResult(int id, CommReply reply, String replyString) {
        NetTestUnit unit = findCase(id);
        if(unit != null) {

            boolean bSuccess = NetTestUnit.checkResult(unit, reply, replyString);	//测试结果
            if (bSuccess) {
                successCount += 1;
            } else {
                this.failCount += 1;

                if (this.failedCases == null) {
                    this.failedCases = new ArrayList<NetTestUnit>();
                }
                this.failedCases.add(unit);
            }

            // A case that requires success stops the run on failure, and one that requires failure
            // stops it on success. If both flags are set, the failure rule decides, because it is
            // applied last.
            if (this.running) {	//还处于运行状态，检查结果是否符合预期
                if (unit.isRequiredSuccess()) {
                    DebugLog.info("NetTestScript", String.format("case(seq:%d, id:%d) must SUCCEED!", unit.getSeq(), id));
                    running = bSuccess ? true : false;
                }

                if (unit.isRequiredFailure()) {
                    DebugLog.info("NetTestScript", String.format("case(seq:%d, id:%d) must FAIL!", unit.getSeq(), id));
                    running = !bSuccess ? true : false;
                }

                // running is only set false here; runCases notices on its next call, ends the loop
                // and records the end time.
                if (!this.running) {
                    DebugLog.error("NetTestScript", String.format("case(seq:%d, id:%d) result is not expected, stop script test ...", unit.getSeq(), id));
                }
            }
        }  else {
            DebugLog.error("NetTestScript", String.format("no TestUnit found with id %d", id));
        }
    }

    /**
     * Called at construction, at start and at each new loop round. caseTotal counts only cases
     * with a seq, i.e. with both request and URL. Every case gets the same reset result code and a
     * null message, except a case whose ID an earlier case already carries, which keeps the
     * duplicate-ID mark.
     */
    protected void reset() {
        // The shared session and all variables gathered at run time are dropped, so the next round
        // has to log in and capture values again.
        NetTestUnit.setSession((String)null);
        if (this.variables != null) {
            this.variables.clear();
            this.variables = null;
        }

        if (this.failedCases != null) {
            this.failedCases.clear();
            this.failedCases = null;
        }
        this.caseTotal = 0;
        this.successCount = 0;
        this.failCount = 0;
        this.executedCount = 0;

        if (this.cases != null) {
            for (NetTestUnit unit : this.cases) {
                // For duplicate IDs only the first copy is matched by findCase, so every later
                // copy counts toward caseTotal yet is never sent.
                if (unit.getSeq() != 0) {
                    this.caseTotal += 1;    //获得有效用例数目
                }
                // The first call stores the current request as the original, and later calls put
                // it back, undoing substitutions made by runCases. This is why reset must first
                // run before any case is sent.
                if (rawRequests.containsKey(unit)) {
                    unit.setRequest(rawRequests.get(unit));
                } else {
                    rawRequests.put(unit, unit.getRequest());
                }
                if (rawReplyChecks.containsKey(unit)) {
                    unit.setReplyCheckList(new ArrayList<String>(rawReplyChecks.get(unit)));
                } else if (unit.getReplyCheckList() != null) {
                    rawReplyChecks.put(unit, new ArrayList<String>(unit.getReplyCheckList()));
                }
                if (unit.getVariables() != null) {
                    for (NetTestVariable var : unit.getVariables()) {
                        if (var == null) {
                            continue;
                        }
                        if (rawVariables.containsKey(var)) {
                            var.setValue(rawVariables.get(var)[0]);
                            var.setAssignName(rawVariables.get(var)[1]);
                        } else {
                            rawVariables.put(var, new String[] {var.getValue(), var.getAssignName()});
                        }
                    }
                }
                // Only sendable cases can get the duplicate mark here. A sendable case whose ID an
                // earlier case without a seq already holds is marked as well.
                if (unit.getSeq() != 0 && findCase(unit.getId()) != unit) {
                    unit.setResult(-11223344, "无法测试（ID已存在）");
                } else {
                    unit.setResultCode(12345678);
                    unit.setResultMessage(null);
                }
            }
        }
    }

}
