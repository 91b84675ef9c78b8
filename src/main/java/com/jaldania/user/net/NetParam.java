/*
 * Holds the network endpoints and shared request values for two back ends: a TR server whose paths
 * sit under /appserver/app and a BI server whose paths sit under /loger. At class load, fixed
 * protocol, host and port parts are joined into one base string per environment and per back end.
 * A call to setNetMode picks one pair of bases and stores it in SERVER_TR and SERVER_BI. It then
 * rebuilds the public URL_ fields by appending a fixed path to each base. Until setNetMode runs,
 * the bases and the URL fields are null, so it must be called before any URL is read. The class
 * also hands out rising request ids, keeps the current session id and builds a User-Agent string
 * from the app version and the device build fields.
 */
package com.jaldania.user.net;

import android.os.Build;

import com.jaldania.account.VersionManager;
import com.jaldania.util.DebugLog;

public class NetParam
{
    private static final String TAG = "NetParam";

    // the first connect mode to request data.
    // test-env: 0,
    // pre-extranet-run-env: 1,
    // extranet-run-env: 2,
    // and intranet-test-debug-env : 3,
    public static final int INTRANET_TEST_MODE = 0;
    /**
     * These values must match the literals 0, 1 and 3 that setNetMode tests. setNetMode never
     * reads these constants, so renumbering one here alone would not change which servers a mode
     * selects.
     */
    public static final int EXTRANET_PRE_RELEASE_MODE = 1;
    public static final int EXTRANET_RELEASE_MODE = 2;
    //the intranet connect but is not debug mode
    public static final int INTRANET_DEBUG_NO_MODE = -1;
    public static final int INTRANET_TEST_DEBUG_MODE = 3;


    // test env configures
    private static final Integer TEST_DEBUG_PORT_TR = 80;
    /**
     * Mode 0 TR parts use HTTPS on port 8008 at the test host. The mode 3 TR parts beside them use
     * plain HTTP on port 80 at a separate host.
     */
    private static final Integer TEST_PORT_TR = 8008;
    private static final String TEST_DEBUG_HOST_TR = "192.168.1.10";
    private static final String TEST_TR_PROTOCOL = "https://";
    private static final String TEST_DEBUG_TR_PROTOCOL = "http://";
    private static final String TEST_HOST_TR = "192.168.10.5";

    // pre-extranet-run-env configures
    private static final Integer PRE_OFFICIAL_PORT_TR = 6006;
    /**
     * Mode 1 TR parts, which setNetMode(1) selects through PRE_OFFICIAL_SERVER_TR.
     */
    private static final String PRE_OFFICIAL_HOST_TR = "beta.server.example";
    private static final String PRE_OFFICIAL_TR_PROTOCOL = "https://";

    // extranet-run-env configures
    private static final Integer OFFICIAL_PORT_TR = 8008;
    /**
     * Release TR parts. Their combined base is the fallback for any mode other than 0, 1 and 3.
     */
    private static final String OFFICIAL_HOST_TR = "server.example";
    private static final String OFFICIAL_TR_PROTOCOL = "https://";


    /**
     * BI parts follow the same per-mode pattern as TR: mode 3 uses plain HTTP and the other modes
     * use HTTPS. Every BI port is 9009 except mode 1, which uses 7007.
     */
    private static final Integer TEST_DEBUG_PORT_BI = 9009;
    private static final String TEST_DEBUG_HOST_BI = "192.168.1.10";
    private static final String TEST_DEBUG_BI_PROTOCOL = "http://";

    private static final Integer TEST_PORT_BI = 9009;
    private static final String TEST_HOST_BI = "192.168.10.5";
    private static final String TEST_BI_PROTOCOL = "https://";

    private static final Integer PRE_OFFICIAL_PORT_BI = 7007;
    private static final String PRE_OFFICIAL_HOST_BI = "beta.server.example";
    private static final String PRE_OFFICIAL_BI_PROTOCOL = "https://";

    private static final Integer OFFICIAL_PORT_BI = 9009;
    private static final String OFFICIAL_HOST_BI = "server.example";
    private static final String OFFICIAL_BI_PROTOCOL = "https://";

    /**
     * Last id handed out by getReqId. It starts at 1 and only changes inside getReqId's lock, so
     * the first id returned is 2.
     */
    private static Integer reqId = 1;

    /**
     * Header value constants for compression and connection handling. HTTPS and HTTP repeat the
     * protocol prefixes used by the server parts.
     */
    public static final String HTTP_GZIP = "gzip";
    public static final String HTTP_CONN_KEEP = "Keep-Alive";
    public static final String HTTP_CONN_CLOSE = "Close";
    public static final String HTTPS = "https://";
    public static final String HTTP = "http://";
    /**
     * Computed once, when NetParam is first initialized, by asking VersionManager's singleton for
     * the version code and converting it to text; it does not follow later changes. USER_AGENT
     * reads it, so it must stay declared above USER_AGENT.
     */
    public static final String VERSION = String.valueOf(VersionManager.getInstance().getVersionCode());
    public static final String TEST_KEY = "test";
    public static final String LOG_KEY = "log";
    public static final String REQ_KEY = "param";
    /**
     * The format is a fixed prefix, a dash and the version, then /Android- with the OS release,
     * then a slash with brand and model joined by a dash. For version 57, release 10, brand B and
     * model M, the value ends in -57/Android-10/B-M.
     */
    public static final String USER_AGENT = "Sampleapp-" + VERSION + "/Android-" + Build.VERSION.RELEASE + "/" + Build.BRAND + "-" + Build.MODEL;

    /**
     * Each base is protocol + host + ':' + port, with no trailing slash, so every path appended in
     * updateUrlTr and updateUrlBi must start with '/'. Static fields initialize in textual order
     * and the ports are Integer objects whose toString() is called here, so these lines depend on
     * the port fields above being set first.
     */
    private static final String TEST_DEBUG_SERVER_TR = TEST_DEBUG_TR_PROTOCOL + TEST_DEBUG_HOST_TR + ":" + TEST_DEBUG_PORT_TR.toString();
    private static final String TEST_SERVER_TR = TEST_TR_PROTOCOL + TEST_HOST_TR + ":" + TEST_PORT_TR.toString();
    private static final String PRE_OFFICIAL_SERVER_TR = PRE_OFFICIAL_TR_PROTOCOL + PRE_OFFICIAL_HOST_TR + ":" + PRE_OFFICIAL_PORT_TR.toString();
    private static final String OFFICIAL_SERVER_TR = OFFICIAL_TR_PROTOCOL + OFFICIAL_HOST_TR + ":" + OFFICIAL_PORT_TR.toString();

    private static final String TEST_DEBUG_SERVER_BI = TEST_DEBUG_BI_PROTOCOL + TEST_DEBUG_HOST_BI + ":" + TEST_DEBUG_PORT_BI.toString();
    private static final String TEST_SERVER_BI = TEST_BI_PROTOCOL + TEST_HOST_BI + ":" + TEST_PORT_BI.toString();
    private static final String PRE_OFFICIAL_SERVER_BI = PRE_OFFICIAL_BI_PROTOCOL + PRE_OFFICIAL_HOST_BI + ":" + PRE_OFFICIAL_PORT_BI.toString();
    private static final String OFFICIAL_SERVER_BI = OFFICIAL_BI_PROTOCOL + OFFICIAL_HOST_BI + ":" + OFFICIAL_PORT_BI.toString();

    /**
     * Current bases chosen by setNetMode. They are null until the first call, and getUrlTr and
     * getUrlBi return them exactly as stored.
     */
    private static String SERVER_TR = null;
    private static String SERVER_BI = null;
    /**
     * Session id stored by setSessionId and returned unchanged by getSessionId; null until it is
     * set.
     */
    private static String session = null;
    private static Long serverTime = null;


    /**
     * These fields are public and non-final, and each setNetMode call overwrites them through
     * updateUrlTr and updateUrlBi. A caller that copied a string earlier keeps the old
     * environment's URL, while reading the field again gets the new one. All are null before the
     * first setNetMode call.
     */
    public static String URL_UPLOAD_PHONE_CONTRACTS;
    public static String URL_FORTUNE;
    public static String URL_WEL_WND_GET_ALL;
    public static String URL_BIZ_WND_GET_ALL;
    public static String URL_BIZ_WND_GET_ONE;
    public static String URL_BIZ_WND_GET_FD;
    public static String URL_GET_REG_CODE;
    public static String URL_GET_REG_CODE_FOR_PWD_RST;
    public static String URL_PWD_RST;
    public static String URL_GET_USER_INFO;
    public static String URL_GET_USERADDR_LIST;
    public static String URL_INIT_USER_DATA;
    public static String URL_GET_HOMEPAGE_PANNING_LIST;
    public static String URL_SET_USER_INFO;
    public static String URL_TASK_SET_DONATE;
    public static String URL_TASK_GET_DONATE;
    public static String URL_MESSAGE_REQUEST;
    public static String URL_USER_BASE_INFO_REQUEST;
    public static String URL_BIZ_WND_LIGHT_UP;
    public static String URL_BIZ_WND_LIGHT_UP_FD;
    public static String URL_WEL_WND_LIGHT_UP;
    public static String URL_WEL_WND_LIGHT_UP_FD;
    public static String URL_LOGIN;
    public static String URL_FRIEND_ADD_REQUEST;
    public static String URL_FRIEND_ADD_RECEIPT;
    public static String URL_FRIEND_GET_ALL;
    public static String URL_FRIEND_CHECK;
    public static String URL_FRIEND_REMOVE;
    public static String URL_ACTIVE_ADD_FRIENDS_TASK;
    public static String URL_CONTRACTS_GET_ALL;
    public static String URL_DETAIL_REQUEST;
    public static String URL_COLLECTION_ADV_DEL;
    public static String URL_COLLECTION_ADV_ADD;
    public static String URL_CASH_CHECK_REQUEST;
    public static String URL_COLLECTION_ADV_QUERY;
    public static String URL_COLLECTION_ADV_GET;
    public static String URL_USER_SUGGEST;
    public static String URL_EXCHANGE_MOBILE_CRASH_COMMIT;
    public static String URL_APP_UPDATE;
    public static String URL_EXIT_LOGIN_STATE;
    public static String URL_PROMPT_REQUEST;
    public static String URL_ROBBEY_TIME;
    public static String URL_ROBBEY_CAN_ROB_ALLFRIENDS;
    public static String URL_ROBBEY_FRIEND_CAN_ROB;
    public static String URL_ROBBEY_RICH;
    public static String URL_ROBBEY_WELFARE_LIST;
    public static String URL_ROBBEY_HELP_POOR;
    public static String URL_PUBLIC_DONATE;
    public static String URL_PUBLIC_DONATE_DETAIL;
    public static String URL_PUBLIC_DONATE_WINCOIN;
    public static String URL_PUBLIC_UNITON;
    public static String URL_PUBLIC_UNITON_DETAIL;
    public static String URL_PUBLIC_UNITON_WINCOIN;
    public static String URL_RECOMMEND_RECEIPT;
    public static String URL_EARN_HISTORY_LEAST_MONTH;
    public static String URL_EARN_HISTORY_LEAST_FIVE_DAY;
    public static String URL_EFFORT_REQUEST;
    public static String URL_PRAISE_REQUEST;
    public static String URL_RANK_REQUEST;
    public static String URL_EARN_HISTORY_ALL;
    public static String URL_USE_DONATE_HISTORY;
    public static String URL_REGISTER;
    public static String URL_CHECK_FORGET_REG_CODE;
    public static String URL_CHECK_REG_CODE;
    public static String URL_UPLOAD_MOBILE_INFO;
    public static String URL_MINE_ACHIEVE;
    public static String URL_GET_MY_DONATE_LIST;
    public static String URL_ADV_PUSH_REQUEST;
    public static String URL_CATEGORY_CHANGE_REQUEST;
    public static String URL_ADV_SELECTED_REQUEST;
    public static String URL_CASH_COMMIT_REQUEST;
    public static String URL_USER_PASSWORD_RESET;
    public static String URL_UPLOAD_INVITE_CODE;
    public static String URL_BIZ_LUCKY_TRY;
    public static String URL_BIZ_LUCKY_SET;
    public static String URL_BIZ_LUCKY_HISTORY;
    public static String URL_GET_SIGNIN_DAYS;
    public static String URL_CHECK_NICK_NAME;
    public static String URL_LOG_APP_RUNNING;
    public static String URL_LOG_APP_TOP;
    public static String URL_LOG_BRANCH_INFO;
    public static String URL_LOG_APP_ALL;
    public static String URL_LOG_HEARTBEAT;
    public static String URL_LOG_SIGNIN;
    public static String URL_LOG_SCREEN_LIGHTUP;
    public static String URL_LOG_DRAG_LEFT;;
    public static String URL_LOG_DRAG_DOWN;;
    public static String URL_LOG_DRAG_RIGHT;
    public static String URL_LOG_DRAG_UP;
    public static String URL_LOG_DEEP_DIALUP;
    public static String URL_LOG_DEEP_CLICKURL;
    public static String URL_LOG_CHANGE_PIC;
    public static String URL_LOG_GOLOOK;
    public static String URL_LOG_ERROR;
    public static String URL_LOG_UI_SWITCH;
    public static String URL_LOG_UI_DURATION;
    public static String URL_LOG_APP_UNINSTALL;
    public static String URL_YONGJINCHI_HOMEPAGE;
    public static String URL_YONGJINCHI_TOTAL_INCOME;
    public static String URL_YONGJINCHI_YESTERDAY_INCOME;
    public static String URL_YONGJINCHI_NEARLY_ONE_WEEK;
    public static String URL_YONGJINCHI_NEARLY_ONE_MONTH;
    public static String URL_YONGJINCHI_INOUT;
    public static String URL_YONGJINCHI_WANFEN_RATE;
    public static String URL_YONGJINCHI_QIRI_NIANHUA;
    public static String URL_YONGJINCHI_LATEST_12_HOURS;
    public static String URL_YONGJINCHI_INOUT_DETAIL;
    public static String URL_YONGJINCHI_PAYMENT_DETAIL;
    public static String URL_CORNUCOPIA_ADV_PUSH;
    public static String URL_CORNUCOPIA_AVD_CHANGE;
    public static String URL_CORNUCOPIA_ADVRECOMMENT;
    public static String URL_CORNUCOPIA_SHARE;
    public static String URL_CORNUCOPIA_SHAREU;
    public static String URL_CORNUCOPIA_GET_ADV_REQUEST;
    public static String URL_CORNUCOPIA_CHECK_ADV_REQUEST;
    public static String URL_CORNUCOPIA_GET_SELECTED_WALLPAPER_REQUEST;
    public static String URL_CORNUCOPIA_ONE_KEY_FILL;
    public static String URL_BIZ_WND_PROMPT;
    public static String URL_WEL_WND_PROMPT;
    public static String URL_WEL_WND_LIGHT_DOWN;
    public static String URL_FINISH_ADD_FRIENDS_TASK;
    public static String URL_TUCAO_LIST;
    public static String URL_TUCAO_COMMIT;
    public static String URL_TUCAO_PRAIS;
    public static String URL_GET_WELFARE_LIST;
    public static String URL_GET_WELFARE_DETAIL;
    public static String URL_HANDLE_WELFARE;
    public static String URL_GET_PANNING_LIST;
    public static String URL_HANDLE_PANNING;
    public static String URL_RETURN_PANNING;
    public static String URL_SET_PANNING_FILTER;
    public static String URL_ADD_USERADDR;
    public static String URL_DEL_USERADDR;
    public static String URL_UPDATE_USERADDR;
    public static String URL_SET_DEF_USERADDR;
    public static String URL_GET_EXCHANGE_HISTORY;
    public static String URL_GET_EXCHANGE_VIRTUAL_LIST;
    public static String URL_GET_EXCHANGE_REAL_LIST;
    public static String URL_GET_SERVER_TIME;
    public static String URL_BIZ_LUCKY_DELETE;
    public static String URL_EXCHANGE_MOBILE_CRASH_PACKAGES;


    /**
     * Private constructor: every member is static, so the class is only used through static
     * references and never instantiated.
     */
    private NetParam()
    {
    }

    /**
     * Returns a new id on each call by incrementing under a lock on NetParam.class, so concurrent
     * callers never receive the same value. The sequence is 2, 3, 4 and so on. Past
     * Integer.MAX_VALUE the int addition wraps, so the next id after it is Integer.MIN_VALUE.
     */
    public static Integer getReqId()
    {
        synchronized (NetParam.class) {
            // Unboxes, adds one and boxes the result back into reqId. Reading and returning inside
            // the same block guarantees the returned value is the one this call stored, not one
            // written by another thread.
            reqId += 1;
            return reqId;
        }
    }

    /**
     * Returns the value last passed to setSessionId, or null if setSessionId was never called.
     */
    public static String getSessionId()
    {
        return session;
    }

    /**
     * Returns only the BI base (protocol, host and port) with no path; null before setNetMode
     * runs.
     */
    public static String getUrlBi()
    {
        return SERVER_BI;
    }

    /**
     * Returns only the TR base (protocol, host and port) with no path; null before setNetMode
     * runs.
     */
    public static String getUrlTr()
    {
        return SERVER_TR;
    }

    /**
     * 根据所选择的模式，更新IP与PORT
     * @param mode 模式值
     */
    public static void setNetMode(int mode)
    {
        // Logs the requested mode through DebugLog before any field is switched.
        DebugLog.debug("", String.format("BetParam.setNetMode = %d", mode));
        // Modes are tested in the order 0, 1, 3. Every other int, including 2 and -1, reaches the
        // final else and selects the release servers. For example, setNetMode(2) sets SERVER_TR to
        // OFFICIAL_SERVER_TR and SERVER_BI to OFFICIAL_SERVER_BI.
        if (0 == mode)
        {
            SERVER_TR = TEST_SERVER_TR;
            SERVER_BI = TEST_SERVER_BI;
        }
        else if (1 == mode)
        {
            SERVER_TR = PRE_OFFICIAL_SERVER_TR;
            SERVER_BI = PRE_OFFICIAL_SERVER_BI;
        }else if(3 == mode)
        {
            SERVER_TR = TEST_DEBUG_SERVER_TR;
            SERVER_BI = TEST_DEBUG_SERVER_BI;
        }else
        {
            SERVER_TR = OFFICIAL_SERVER_TR;
            SERVER_BI = OFFICIAL_SERVER_BI;
        }

        // Both rebuild methods read SERVER_TR and SERVER_BI, so they must run after the
        // assignments above. Each reads only its own base, so their order relative to each other
        // does not matter. Calling setNetMode again with another mode replaces every URL these two
        // methods build.
        updateUrlTr();
        updateUrlBi();
    }

    /**
     * Stores the id as given, with no check. Passing null clears it, and getSessionId then returns
     * null.
     */
    public static void setSessionId(String ssId)
    {
        session = ssId;
    }


    /**
     * 更新BI模块所有的URL
     */
    protected static void updateUrlBi()
    {
        // Each field is SERVER_BI plus a fixed /loger path. If this runs before SERVER_BI is set,
        // Java string concatenation turns the null base into the text null, so every value would
        // start with null/loger.
        URL_UPLOAD_PHONE_CONTRACTS = SERVER_BI + "/loger/phonebook";
        URL_LOG_HEARTBEAT = SERVER_BI + "/loger/heartbeat";
        URL_LOG_SIGNIN = SERVER_BI + "/loger/signup";
        URL_LOG_SCREEN_LIGHTUP = SERVER_BI + "/loger/light";
        // Drag logging uses one path per direction (leftdrag, rightdrag, updrag and downdrag), so
        // each direction field must keep its own path.
        URL_LOG_DRAG_LEFT  = SERVER_BI + "/loger/leftdrag";
        URL_LOG_DRAG_RIGHT = SERVER_BI + "/loger/rightdrag";
        URL_LOG_DRAG_UP = SERVER_BI + "/loger/updrag";
        URL_LOG_DRAG_DOWN = SERVER_BI + "/loger/downdrag";
        URL_LOG_DEEP_DIALUP = SERVER_BI + "/loger/dialphone";
        URL_LOG_DEEP_CLICKURL = SERVER_BI + "/loger/clickurl";
        URL_LOG_CHANGE_PIC = SERVER_BI + "/loger/changepic";
        URL_LOG_GOLOOK = SERVER_BI + "/loger/golook";
        URL_LOG_ERROR = SERVER_BI + "/loger/error";
        URL_LOG_UI_SWITCH = SERVER_BI + "/loger/activitychange";
        URL_LOG_UI_DURATION = SERVER_BI + "/loger/activity";
        // App state logging splits into a running snapshot, the top app, the installed list,
        // branch activation and uninstall, each on a separate /loger path.
        URL_LOG_APP_RUNNING = SERVER_BI + "/loger/appsnap";
        URL_LOG_APP_TOP = SERVER_BI + "/loger/apptop";
        URL_LOG_APP_ALL = SERVER_BI + "/loger/appinstall";
        URL_LOG_BRANCH_INFO = SERVER_BI + "/loger/branchActive";
        URL_LOG_APP_UNINSTALL = SERVER_BI + "/loger/appuninstall";
    }

    /**
     * 更新TR所有的URL
     */
    protected static void updateUrlTr()
    {
        // Each TR URL is SERVER_TR plus a path under /appserver/app, and the groups below share
        // sub-paths such as reg, resetpwd, bizspokes or friend. As with updateUrlBi, calling this
        // before setNetMode turns the null base into the text null.
        URL_GET_REG_CODE = SERVER_TR + "/appserver/app/reg/regcode";
        URL_GET_REG_CODE_FOR_PWD_RST = SERVER_TR + "/appserver/app/resetpwd/code";
        URL_PWD_RST = SERVER_TR + "/appserver/app/resetpwd/pwd";
        URL_REGISTER = SERVER_TR + "/appserver/app/reg/reguser";
        URL_LOGIN = SERVER_TR + "/appserver/app/login";
        URL_UPLOAD_MOBILE_INFO = SERVER_TR + "/appserver/app/reg/mobileinfo";
        URL_INIT_USER_DATA = SERVER_TR + "/appserver/app/appinit/config";
        URL_EXIT_LOGIN_STATE = SERVER_TR + "/appserver/app/logout";
        URL_CHECK_NICK_NAME = SERVER_TR + "/appserver/app/reg/checknickname";

        // The window endpoints form two families: cospokes for the URL_WEL_WND_ fields and
        // bizspokes for the URL_BIZ_WND_ and URL_BIZ_LUCKY_ fields. Both families use the same
        // lightup and lightreceipt path names.
        URL_WEL_WND_GET_ALL = SERVER_TR + "/appserver/app/cospokes/pushall";
        URL_WEL_WND_LIGHT_UP = SERVER_TR + "/appserver/app/cospokes/lightup";
        URL_WEL_WND_LIGHT_UP_FD = SERVER_TR + "/appserver/app/cospokes/lightreceipt";
        URL_WEL_WND_LIGHT_DOWN = SERVER_TR + "/appserver/app/cospokes/lightdown";

        URL_BIZ_WND_GET_ALL = SERVER_TR + "/appserver/app/bizspokes/pushall";
        URL_BIZ_WND_GET_ONE = SERVER_TR + "/appserver/app/bizspokes/pushone";
        URL_BIZ_WND_GET_FD = SERVER_TR + "/appserver/app/bizspokes/pushreceipt";
        URL_BIZ_WND_LIGHT_UP = SERVER_TR + "/appserver/app/bizspokes/lightup";
        URL_BIZ_WND_LIGHT_UP_FD = SERVER_TR + "/appserver/app/bizspokes/lightreceipt";
        // The lucky endpoints (try, set, history and delete) share the bizspokes sub-path with the
        // window fields above. Moving that sub-path means editing all nine lines.
        URL_BIZ_LUCKY_TRY = SERVER_TR + "/appserver/app/bizspokes/trylucky";
        URL_BIZ_LUCKY_SET = SERVER_TR + "/appserver/app/bizspokes/setlucky";
        URL_BIZ_LUCKY_HISTORY = SERVER_TR + "/appserver/app/bizspokes/luckyhistory";
        URL_BIZ_LUCKY_DELETE = SERVER_TR + "/appserver/app/bizspokes/dellucky";

        URL_GET_SIGNIN_DAYS = SERVER_TR + "/appserver/app/seed/days";

        // The task group reads and writes user info and donation settings under /task, in get/set
        // pairs.
        URL_GET_USER_INFO = SERVER_TR + "/appserver/app/task/getuserinfo";
        URL_SET_USER_INFO = SERVER_TR + "/appserver/app/task/setuserinfo";
        URL_TASK_SET_DONATE = SERVER_TR + "/appserver/app/task/setdonate";
        URL_TASK_GET_DONATE = SERVER_TR + "/appserver/app/task/getdonate";

        // Friend endpoints: list, membership check, removal, and an apply/receipt pair for friend
        // requests.
        URL_FRIEND_GET_ALL = SERVER_TR + "/appserver/app/friend/all";
        URL_FRIEND_CHECK = SERVER_TR + "/appserver/app/friend/isfriend";
        URL_FRIEND_REMOVE = SERVER_TR + "/appserver/app/friend/remove";
        URL_FRIEND_ADD_REQUEST = SERVER_TR + "/appserver/app/friend/apply";
        URL_FRIEND_ADD_RECEIPT = SERVER_TR + "/appserver/app/friend/receipt";
        // URL_FINISH_ADD_FRIENDS_TASK and URL_RECOMMEND_RECEIPT below both resolve to
        // /recommend/completed. Changing that path in one place updates only one of the two
        // fields.
        URL_ACTIVE_ADD_FRIENDS_TASK = SERVER_TR + "/appserver/app/recommend/active";
        URL_FINISH_ADD_FRIENDS_TASK = SERVER_TR + "/appserver/app/recommend/completed";
        URL_CONTRACTS_GET_ALL = SERVER_TR + "/appserver/app/phonebook/all";

        // The favorites group lives under /fav: remove, add, check and get.
        URL_COLLECTION_ADV_DEL = SERVER_TR + "/appserver/app/fav/rm";
        URL_COLLECTION_ADV_ADD = SERVER_TR + "/appserver/app/fav/add";
        URL_COLLECTION_ADV_QUERY = SERVER_TR + "/appserver/app/fav/check";
        URL_COLLECTION_ADV_GET = SERVER_TR + "/appserver/app/fav/get";

        URL_USER_SUGGEST = SERVER_TR + "/appserver/app/suggest";
        URL_RECOMMEND_RECEIPT = SERVER_TR + "/appserver/app/recommend/completed";

        URL_APP_UPDATE = SERVER_TR + "/appserver/app/version";

        // The prompt group has a general getprompts endpoint plus separate biz and co endpoints
        // that match the two window families above.
        URL_PROMPT_REQUEST = SERVER_TR + "/appserver/app/prompt/getprompts";
        URL_BIZ_WND_PROMPT = SERVER_TR + "/appserver/app/prompt/biz";
        URL_WEL_WND_PROMPT = SERVER_TR + "/appserver/app/prompt/co";

        URL_ROBBEY_TIME = SERVER_TR + "/appserver/app/rrap/ckintime";
        URL_ROBBEY_CAN_ROB_ALLFRIENDS = SERVER_TR + "/appserver/app/rrap/friends";
        URL_ROBBEY_FRIEND_CAN_ROB = SERVER_TR + "/appserver/app/rrap/detect";
        URL_ROBBEY_RICH = SERVER_TR + "/appserver/app/rrap/rr";
        URL_ROBBEY_WELFARE_LIST = SERVER_TR + "/appserver/app/rrap/colist";
        URL_ROBBEY_HELP_POOR = SERVER_TR + "/appserver/app/rrap/ap";



        // The wealth endpoints are split: info is assigned here, while the income and usage
        // history fields come later under the same /wealth sub-path.
        URL_FORTUNE = SERVER_TR + "/appserver/app/wealth/info";

        // The donation group follows the same list, detail, set pattern as the association group
        // below.
        URL_PUBLIC_DONATE = SERVER_TR + "/appserver/app/codonate/list";
        URL_PUBLIC_DONATE_DETAIL = SERVER_TR + "/appserver/app/codonate/detail";
        URL_PUBLIC_DONATE_WINCOIN = SERVER_TR + "/appserver/app/codonate/set";

        URL_PUBLIC_UNITON = SERVER_TR + "/appserver/app/assn/list";
        URL_PUBLIC_UNITON_DETAIL = SERVER_TR + "/appserver/app/assn/detail";
        URL_PUBLIC_UNITON_WINCOIN = SERVER_TR + "/appserver/app/assn/set";

        // The income history variants differ only in the path suffix: 30, 5 or all.
        URL_EARN_HISTORY_LEAST_MONTH = SERVER_TR + "/appserver/app/wealth/incomehistory30";
        URL_EARN_HISTORY_LEAST_FIVE_DAY = SERVER_TR + "/appserver/app/wealth/incomehistory5";
        URL_EARN_HISTORY_ALL = SERVER_TR + "/appserver/app/wealth/incomehistoryall";
        URL_USE_DONATE_HISTORY = SERVER_TR + "/appserver/app/wealth/usehistory";


        // These fields use the gottalent sub-path. URL_DETAIL_REQUEST below uses it too, while
        // URL_MINE_ACHIEVE uses /my/effort.
        URL_EFFORT_REQUEST = SERVER_TR + "/appserver/app/gottalent/effort";
        URL_PRAISE_REQUEST = SERVER_TR + "/appserver/app/gottalent/praises";
        URL_RANK_REQUEST = SERVER_TR + "/appserver/app/gottalent/rank";

        URL_DETAIL_REQUEST = SERVER_TR + "/appserver/app/gottalent/detail";
        URL_MESSAGE_REQUEST = SERVER_TR + "/appserver/app/msg/get";
        URL_MINE_ACHIEVE = SERVER_TR + "/appserver/app/my/effort";


        URL_GET_MY_DONATE_LIST = SERVER_TR + "/appserver/app/mydonate/list";

        // The moneybox sub-path covers push and category change here. URL_ADV_SELECTED_REQUEST
        // adds /moneybox/advchange further down.
        URL_ADV_PUSH_REQUEST = SERVER_TR + "/appserver/app/moneybox/push";
        URL_CATEGORY_CHANGE_REQUEST = SERVER_TR + "/appserver/app/moneybox/categorychange";

        // URL_USER_PASSWORD_RESET shares /resetpwd with the code and pwd endpoints assigned near
        // the start of this method.
        URL_USER_BASE_INFO_REQUEST = SERVER_TR + "/appserver/app/user/baseinfo";
        URL_USER_PASSWORD_RESET = SERVER_TR + "/appserver/app/resetpwd/reset";

        //邀请码使用
        URL_UPLOAD_INVITE_CODE = SERVER_TR + "/appserver/app/ref/setref";

        // 服务器时间
        URL_GET_SERVER_TIME = SERVER_TR + "/appserver/app/systime";

        //	注册验证码校验接口
        URL_CHECK_REG_CODE = SERVER_TR + "/appserver/app/reg/checkregcode";
        // The reset-code check sits under /resetpwd, while the registration-code check just above
        // it sits under /reg.
        URL_CHECK_FORGET_REG_CODE = SERVER_TR + "/appserver/app/resetpwd/checkresetcode";

        // 	秒提现查询接口
        URL_CASH_CHECK_REQUEST = SERVER_TR + "/appserver/app/cash/check";
        // 	秒提现提交接口
        URL_CASH_COMMIT_REQUEST = SERVER_TR + "/appserver/app/cash/commit";

        //修改选择广告时所用接口
        URL_ADV_SELECTED_REQUEST = SERVER_TR + "/appserver/app/moneybox/advchange";

        

        //	永金池首页
        URL_YONGJINCHI_HOMEPAGE = SERVER_TR + "/appserver/app/goldpool/main";

        //	累计所得
        URL_YONGJINCHI_TOTAL_INCOME=SERVER_TR + "/appserver/app/goldpool/totalincome";

        //	收益昨日所得
        URL_YONGJINCHI_YESTERDAY_INCOME=SERVER_TR + "/appserver/app/goldpool/yesterdayincome";

        //	近一周历史收益
        URL_YONGJINCHI_NEARLY_ONE_WEEK=SERVER_TR + "/appserver/app/goldpool/weekincome";

        //	近一月历史收益
        URL_YONGJINCHI_NEARLY_ONE_MONTH=SERVER_TR + "/appserver/app/goldpool/monthincome";

        //	永金池存入、支出详情
        URL_YONGJINCHI_INOUT=SERVER_TR + "/appserver/app/goldpool/inout";

        //	万分之收益
        URL_YONGJINCHI_WANFEN_RATE=SERVER_TR + "/appserver/app/goldpool/millionIncome";

        //	七日年化收益率
        URL_YONGJINCHI_QIRI_NIANHUA=SERVER_TR + "/appserver/app/goldpool/yearrate";

        //	最近12小时收益率
        URL_YONGJINCHI_LATEST_12_HOURS=SERVER_TR + "/appserver/app/goldpool/twohourincome";

        //	单日存入、支出详情
        URL_YONGJINCHI_INOUT_DETAIL=SERVER_TR + "/appserver/app/goldpool/historyinout";

        //	单日缴费明细详情
        URL_YONGJINCHI_PAYMENT_DETAIL=SERVER_TR + "/appserver/app/bill/search";


        //	聚宝盆广告推送
        URL_CORNUCOPIA_ADV_PUSH=SERVER_TR+"/appserver/app/cornucopia/push";

        //	聚宝盆广告更换
        URL_CORNUCOPIA_AVD_CHANGE=SERVER_TR + "/appserver/app/cornucopia/advchange";

        //	聚宝盆广告推荐取得广告信息接口
        URL_CORNUCOPIA_ADVRECOMMENT=SERVER_TR + "/appserver/app/cornucopia/advrecommend";

        //	聚宝盆分享
        URL_CORNUCOPIA_SHARE=SERVER_TR + "/appserver/app/cornucopia/share";

        //	聚宝盆分享提交用接口
        URL_CORNUCOPIA_SHAREU=SERVER_TR + "/appserver/app/cornucopia/sharu";

        //	取得广告信息
        URL_CORNUCOPIA_GET_ADV_REQUEST=SERVER_TR + "/appserver/app/cornucopia/advinfo";

        //	校验广告信息
        URL_CORNUCOPIA_CHECK_ADV_REQUEST=SERVER_TR + "/appserver/app/cornucopia/advcheck";

        //	取得选择的壁纸map的概要
        URL_CORNUCOPIA_GET_SELECTED_WALLPAPER_REQUEST=SERVER_TR + "/appserver/app/cornucopia/active";

        //	聚宝盆一键填充
        URL_CORNUCOPIA_ONE_KEY_FILL=SERVER_TR + "/appserver/app/cornucopia/onekey";

        //	一言堂意见列表取得
        URL_TUCAO_LIST=SERVER_TR + "/appserver/app/advice/list";

        //	一言堂发吐槽内容
        URL_TUCAO_COMMIT=SERVER_TR + "/appserver/app/advice/advice";

        //	一言堂点赞
        URL_TUCAO_PRAIS=SERVER_TR + "/appserver/app/advice/prais";

        //	福利中心福利列表获取
        URL_GET_WELFARE_LIST=SERVER_TR + "/appserver/app/welfare/main";

        //	福利中心福利详情获取
        URL_GET_WELFARE_DETAIL=SERVER_TR + "/appserver/app/welfare/detail";

        //	福利中心福利领取
        URL_HANDLE_WELFARE=SERVER_TR + "/appserver/app/welfare/handle";

        //	出击列表获取
        URL_GET_PANNING_LIST=SERVER_TR + "/appserver/app/panning/main";

        //	出击操作
        URL_HANDLE_PANNING=SERVER_TR + "/appserver/app/panning/handle";

        //	奖品归还
        URL_RETURN_PANNING=SERVER_TR + "/appserver/app/panning/back";

        //	热点列表
        URL_GET_HOMEPAGE_PANNING_LIST=SERVER_TR + "/appserver/app/panning/broadcast";

        //	屏蔽名单设置/获取
        URL_SET_PANNING_FILTER=SERVER_TR + "/appserver/app/panning/filter";

        //	添加领取地址
        URL_ADD_USERADDR=SERVER_TR + "/appserver/app/user/addr/add";

        //	领取地址删除
        URL_DEL_USERADDR=SERVER_TR + "/appserver/app/user/addr/del";

        //	领取地址更新
        URL_UPDATE_USERADDR=SERVER_TR + "/appserver/app/user/addr/update";

        //	领取地址列表获取
        URL_GET_USERADDR_LIST=SERVER_TR + "/appserver/app/user/addr/query";

        //	设置默认地址
        URL_SET_DEF_USERADDR=SERVER_TR + "/appserver/app/user/addr/def";

        //	兑换历史获取
        URL_GET_EXCHANGE_HISTORY=SERVER_TR + "/appserver/app/mall/history";

        //	兑换虚拟商品列表获取
        URL_GET_EXCHANGE_VIRTUAL_LIST=SERVER_TR + "/appserver/app/mall/virlist";

        //	兑换实体商品列表获取
        URL_GET_EXCHANGE_REAL_LIST=SERVER_TR + "/appserver/app/mall/reallist";


        //	话费兑换套餐获取
        URL_EXCHANGE_MOBILE_CRASH_PACKAGES=SERVER_TR + "/appserver/app/cashhf/packages";

        //	移动话费兑换提交请求
        URL_EXCHANGE_MOBILE_CRASH_COMMIT=SERVER_TR + "/appserver/app/cashhf/commit";


    }
}
