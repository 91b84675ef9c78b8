/*
 * Holds the client's server endpoints and some shared request state in static fields of a class
 * that is never instantiated. At class load it builds, for each deployment mode, one base address
 * for each of two servers, TR and BI, from a scheme, host and port; it also fixes the version
 * string and user-agent. setNetMode must run before any endpoint is read. It copies one mode's
 * pair of bases into SERVER_TR and SERVER_BI, then updateUrlTr and updateUrlBi prefix each
 * endpoint path with them. Until that first call the bases and the URL fields are null, and later
 * calls overwrite them all.
 */
package com.jaldania.net;

import android.os.Build;

import com.jaldania.manager.VersionManager;
import com.jaldania.util.Trace;

/**
 * Every member is static and the constructor is private, so the class works as a process-wide
 * holder. Whatever one caller sets, such as the mode or the session id, every other caller sees.
 */
public class NetParam {

    static private final String TAG = "NetParam";

    /**
     * Private so that no instance can be made; everything is reached through the class itself.
     */
    private NetParam() {

    }

    /**
     * Header token strings ready for request code to use; nothing in this class reads them.
     */
    static public final String HTTP_GZIP = "gzip";
    static public final String HTTP_CONN_KEEP = "Keep-Alive";
    static public final String HTTP_CONN_CLOSE = "Close";
    static public final String TEST_KEY = "test";

    /**
     * Scheme prefixes that include the "//" separator, because each base address puts the host
     * directly after one of them.
     */
    static public final String HTTP = "http://";
    static public final String HTTPS = "https://";
    static public final String REQ_KEY = "param";
    static public final String LOG_KEY = "log";

    /**
     * Scheme for each of the four TR deployments: only test-debug uses plain HTTP, and the other
     * three use HTTPS.
     */
    private static final String TEST_TR_PROTOCOL = HTTPS;
    private static final String TEST_DEBUG_TR_PROTOCOL = HTTP;
    private static final String PRE_OFFICIAL_TR_PROTOCOL = HTTPS;
    private static final String OFFICIAL_TR_PROTOCOL = HTTPS;
    /**
     * TR host per deployment: the two test modes point at private-range addresses, and pre-release
     * and official point at named hosts.
     */
    private static final String TEST_HOST_TR = "192.168.10.5";
    private static final String TEST_DEBUG_HOST_TR = "192.168.1.10";
    private static final String PRE_OFFICIAL_HOST_TR = "beta.tran.server.example";
    private static final String OFFICIAL_HOST_TR = "tran.server.example";
    /**
     * The ports are boxed Integer rather than int, so they are not compile-time constants and are
     * assigned in textual order during class initialisation. They must stay declared above the
     * SERVER strings that call toString() on them. Otherwise those strings would see null, and
     * loading the class would fail with a NullPointerException.
     */
    private static final Integer TEST_DEBUG_PORT_TR = 80;
    private static final Integer TEST_PORT_TR = 8008;
    private static final Integer PRE_OFFICIAL_PORT_TR = 6006;
    private static final Integer OFFICIAL_PORT_TR = 8008;


    /**
     * The BI settings mirror the TR ones. In each mode the scheme and host are the same as for TR,
     * so the two servers of one mode differ only by port.
     */
    private static final String TEST_BI_PROTOCOL = HTTPS;
    private static final String TEST_DEBUG_BI_PROTOCOL = HTTP;
    private static final String PRE_OFFICIAL_BI_PROTOCOL = HTTPS;
    private static final String OFFICIAL_BI_PROTOCOL = HTTPS;
    private static final String TEST_HOST_BI = "192.168.10.5";
    private static final String TEST_DEBUG_HOST_BI = "192.168.1.10";
    private static final String PRE_OFFICIAL_HOST_BI = "beta.tran.server.example";
    private static final String OFFICIAL_HOST_BI = "tran.server.example";
    /**
     * BI ports: for example, the official BI base ends in :9009 while the official TR base ends in
     * :8008. Pre-release uses 7007 for BI against 6006 for TR.
     */
    private static final Integer TEST_DEBUG_PORT_BI = 9009;
    private static final Integer TEST_PORT_BI = 9009;
    private static final Integer PRE_OFFICIAL_PORT_BI = 7007;
    private static final Integer OFFICIAL_PORT_BI = 9009;

    /**
     * Counter behind getReqId. It starts at 1 and is incremented before it is returned, so the
     * first id handed out is 2, then 3, and so on.
     */
    static private Integer reqId = 1;

    //网络代码开关
    static public final int INTRANET_DEBUG_NO_MODE = -1;
    /**
     * Values that setNetMode understands. Only 0, 1 and 3 select non-official servers there; 2 and
     * -1, like any other int, fall through to the official pair.
     */
    static public final int INTRANET_TEST_MODE = 0;
    static public final int INTRANET_TEST_DEBUG_MODE = 3;
    static public final int EXTRANET_PRE_RELEASE_MODE = 1;
    static public final int EXTRANET_RELEASE_MODE = 2;
    /**
     * Complete base addresses, each built once at class load as scheme + host + ":" + port with no
     * trailing slash. Every endpoint path added later starts with "/". The official TR base, for
     * instance, is HTTPS, its host, a colon and 8008.
     */
    static private final String OFFICIAL_SERVER_TR = NetParam.OFFICIAL_TR_PROTOCOL + OFFICIAL_HOST_TR + ":" + OFFICIAL_PORT_TR.toString();
    static private final String OFFICIAL_SERVER_BI = NetParam.OFFICIAL_BI_PROTOCOL + OFFICIAL_HOST_BI + ":" + OFFICIAL_PORT_BI.toString();
    /**
     * Pre-release pair: HTTPS, with port 6006 for TR and 7007 for BI.
     */
    static private final String PRE_OFFICIAL_SERVER_TR = NetParam.PRE_OFFICIAL_TR_PROTOCOL + NetParam.PRE_OFFICIAL_HOST_TR + ":" + NetParam.PRE_OFFICIAL_PORT_TR.toString();
    static private final String PRE_OFFICIAL_SERVER_BI = NetParam.PRE_OFFICIAL_BI_PROTOCOL + NetParam.PRE_OFFICIAL_HOST_BI + ":" + NetParam.PRE_OFFICIAL_PORT_BI.toString();
    /**
     * Test pair: HTTPS on 8008 for TR and 9009 for BI, the same ports as official but on a
     * private-range host.
     */
    static private final String TEST_SERVER_TR = NetParam.TEST_TR_PROTOCOL + NetParam.TEST_HOST_TR + ":" + NetParam.TEST_PORT_TR.toString();
    static private final String TEST_SERVER_BI = NetParam.TEST_BI_PROTOCOL + NetParam.TEST_HOST_BI + ":" + NetParam.TEST_PORT_BI.toString();

    /**
     * The test-debug bases are the only plain-HTTP ones, with TR on port 80 and BI on 9009.
     */
    static private final String TEST_DEBUG_SERVER_TR = NetParam.TEST_DEBUG_TR_PROTOCOL + NetParam.TEST_DEBUG_HOST_TR + ":" + NetParam.TEST_DEBUG_PORT_TR.toString();
    static private final String TEST_DEBUG_SERVER_BI = NetParam.TEST_DEBUG_BI_PROTOCOL + NetParam.TEST_DEBUG_HOST_BI + ":" + NetParam.TEST_DEBUG_PORT_BI.toString();

    /**
     * Bases of the current mode, null until setNetMode first runs. Every endpoint string is built
     * from one of these two and is only as current as the last setNetMode call.
     */
    static private String SERVER_TR = null;
    static private String SERVER_BI = null;

    /**
     * Session id for later requests, null until setSessionId stores one.
     */
    static private String session = null;
    static private Long serverTime = null;

    /**
     * Resolved during class initialisation, so the first use of NetParam also calls
     * VersionManager.getInstance(). The version code is kept as its decimal string.
     */
    public static final String VERSION = String.valueOf(VersionManager.getInstance().getVersionCode());
    /**
     * Built once from the version and the Android build fields. With version code 12 on Android
     * release 9 it reads "Appclient-12/Android-9/", then the device brand, a dash and the model.
     */
    public static final String USER_AGENT = "Appclient-" + VERSION + "/Android-" + Build.VERSION.RELEASE + "/" + Build.BRAND + "-" + Build.MODEL;

    /**
     * Endpoint addresses, public and writable. They hold null until setNetMode calls updateUrlTr
     * and updateUrlBi, and each later setNetMode call replaces them. Reading them at request time,
     * rather than caching them, therefore picks up a mode change.
     */
    static public String URL_GET_REG_CODE;
    static public String URL_GET_REG_CODE_FOR_PWD_RST;
    static public String URL_PWD_RST;
    static public String URL_LOGIN;
    static public String URL_REGISTER;
    static public String URL_GETUTAG;
    static public String URL_USER_BASE_INFO_REQUEST;
    /**
     * Filled by updateUrlBi, so it points at the BI server, unlike its neighbours here, which
     * updateUrlTr fills from the TR base.
     */
    static public String URL_UPLOAD_PHONE_CONTRACTS;
    static public String URL_UPLOAD_MOBILE_INFO;

    static public String URL_INIT_USER_DATA;


    static public String URL_EXIT_LOGIN_STATE;
    static public String URL_CHECK_NICK_NAME;

    // 通告
    static public String URL_WEL_WND_GET_ALL;
    static public String URL_WEL_WND_LIGHT_UP;
    static public String URL_WEL_WND_LIGHT_UP_FD;
    static public String URL_WEL_WND_LIGHT_DOWN;

    static public String URL_BIZ_WND_GET_ALL;
    static public String URL_BIZ_WND_GET_ONE;
    static public String URL_BIZ_WND_GET_FD;
    static public String URL_BIZ_WND_LIGHT_UP;
    static public String URL_BIZ_WND_LIGHT_UP_FD;

    static public String URL_BIZ_LUCKY_TRY;
    static public String URL_BIZ_LUCKY_SET;
    static public String URL_BIZ_LUCKY_DELETE;
    static public String URL_BIZ_LUCKY_HISTORY;

    static public String URL_GET_SIGNIN_DAYS;

    static public String URL_GET_USER_INFO;
    static public String URL_SET_USER_INFO;

    //好友
    static public String URL_FRIEND_GET_ALL;
    static public String URL_FRIEND_CHECK;
    static public String URL_FRIEND_REMOVE;
    static public String URL_FRIEND_ADD_REQUEST;
    static public String URL_FRIEND_ADD_RECEIPT;

    //任务
    static public String URL_TASK_SET_DONATE;
    static public String URL_TASK_GET_DONATE;
    static public String URL_ACTIVE_ADD_FRIENDS_TASK;
    static public String URL_FINISH_ADD_FRIENDS_TASK;

    static public String URL_CONTRACTS_GET_ALL;

    static public String URL_COLLECTION_ADV_ADD;
    static public String URL_COLLECTION_ADV_QUERY;
    static public String URL_COLLECTION_ADV_GET;
    static public String URL_COLLECTION_ADV_DEL;

    static public String URL_USER_SUGGEST;
    static public String URL_RECOMMEND_RECEIPT;
    static public String URL_APP_UPDATE;

    static public String URL_PROMPT_REQUEST;
    static public String URL_WEL_WND_PROMPT;
    static public String URL_BIZ_WND_PROMPT;

    static public String URL_ROBBEY_TIME;
    static public String URL_ROBBEY_CAN_ROB_ALLFRIENDS;
    static public String URL_ROBBEY_FRIEND_CAN_ROB;
    static public String URL_ROBBEY_RICH;
    static public String URL_ROBBEY_WELFARE_LIST;
    static public String URL_ROBBEY_HELP_POOR;

    static public String URL_FORTUNE;
    static public String URL_PUBLIC_DONATE;
    static public String URL_PUBLIC_DONATE_DETAIL;
    static public String URL_PUBLIC_DONATE_WINCOIN;
    static public String URL_PUBLIC_UNITON;
    static public String URL_PUBLIC_UNITON_DETAIL;
    static public String URL_PUBLIC_UNITON_WINCOIN;

    static public String URL_EARN_HISTORY_LEAST_MONTH;
    static public String URL_EARN_HISTORY_LEAST_FIVE_DAY;
    static public String URL_EARN_HISTORY_ALL;
    static public String URL_USE_DONATE_HISTORY;

    static public String URL_EFFORT_REQUEST;
    static public String URL_PRAISE_REQUEST;
    static public String URL_RANK_REQUEST;
    static public String URL_DETAIL_REQUEST;
    static public String URL_MESSAGE_REQUEST;
    static public String URL_MINE_ACHIEVE;

    static public String URL_GET_MY_DONATE_LIST;

    static public String URL_ADV_PUSH_REQUEST;
    static public String URL_CATEGORY_CHANGE_REQUEST;

    /**
     * Every URL_LOG_ field is set by updateUrlBi and so points at the BI server under /loger.
     */
    static public String URL_LOG_HEARTBEAT;
    static public String URL_LOG_SIGNIN;
    static public String URL_LOG_SCREEN_LIGHTUP;
    static public String URL_LOG_DRAG_LEFT;
    static public String URL_LOG_DRAG_RIGHT;

    static public String URL_LOG_DRAG_UP;
    static public String URL_LOG_DRAG_DOWN;
    static public String URL_LOG_DEEP_DIALUP;
    static public String URL_LOG_DEEP_CLICKURL;
    static public String URL_LOG_CHANGE_PIC;
    static public String URL_LOG_GOLOOK;

    static public String URL_LOG_ERROR;
    static public String URL_LOG_UI_SWITCH;
    static public String URL_LOG_UI_DURATION;
    static public String URL_LOG_APP_RUNNING;
    static public String URL_LOG_APP_TOP;

    static public String URL_LOG_APP_ALL;
    static public String URL_LOG_BRANCH_INFO;
    static public String URL_LOG_APP_UNINSTALL;

    static public String URL_CHECK_REG_CODE;
    static public String URL_CHECK_FORGET_REG_CODE;
    static public String URL_REPORT_EMAIL;
    static public String URL_EMAIL_QUERY;
    static public String URL_USER_PASSWORD_RESET;
    static public String URL_DEL_USERADDR;
    static public String URL_SET_DEF_USERADDR;
    static public String URL_UPDATE_USERADDR;
    static public String URL_ADD_USERADDR;

    static public String URL_GET_USERADDR_LIST;

    static public String URL_UPLOAD_INVITE_CODE;
    static public String URL_GET_SERVER_TIME;
    static public String URL_CASH_COMMIT_REQUEST;
    static public String URL_CASH_CHECK_REQUEST; //提现是否可用
    static public String URL_ADV_SELECTED_REQUEST;

    static public String URL_TUCAO_LIST;//吐槽列表
    static public String URL_TUCAO_COMMIT;
    static public String URL_TUCAO_PRAIS;// 吐槽点赞

    static public String URL_GET_WELFARE_LIST;
    static public String URL_GET_WELFARE_DETAIL;
    static public String URL_HANDLE_WELFARE;
    static public String URL_YONGJINCHI_HOMEPAGE;
    static public String URL_YONGJINCHI_TOTAL_INCOME;
    static public String URL_YONGJINCHI_YESTERDAY_INCOME;
    static public String URL_YONGJINCHI_NEARLY_ONE_WEEK;
    static public String URL_YONGJINCHI_NEARLY_ONE_MONTH;
    static public String URL_YONGJINCHI_INOUT;
    static public String URL_YONGJINCHI_WANFEN_RATE;
    static public String URL_YONGJINCHI_QIRI_NIANHUA;
    static public String URL_YONGJINCHI_LATEST_12_HOURS;
    static public String URL_YONGJINCHI_INOUT_DETAIL;
    static public String URL_YONGJINCHI_PAYMENT_DETAIL;
    /*知音绿钻*/
    static public String URL_GET_PANNING_PAGE_LIST;
    static public String URL_GET_PANNING_DOWN_LIST;
    static public String URL_GET_PANNING_LIST;
    static public String URL_HANDLE_PANNING;
    static public String URL_RETURN_PANNING;
    static public String URL_GET_HOMEPAGE_PANNING_LIST;//量变
    static public String URL_SET_PANNING_FILTER;
    /*POOR HELP URL*/
    static public String URL_ASSN_FAVORITE;
    static public String URL_CO_FAVORITE;

    //微友圈
    static public String URL_MANAGEMENT_GROUP;         //管理员状态
    static public String URL_APPLY_CHECK_LIST;         //申请验证列表
    static public String URL_MEMBERS_GROUP;                 //群成员
    static public String URL_GET_USERS_BY_IDS;
    static public String URL_COMMUNITY_JOINED;         //加入的微友圈
    static public String URL_COMMUNITY_FAVORITED;         //收藏的微友圈
    static public String URL_APPLY_GROUP;                //申请加入群
    static public String URL_VERIFY_GROUP;              //微友圈认证
    static public String URL_SIGNIN_CHECK_GROUP;        //今日是否签到
    static public String URL_EXIT_GROUP;               //退出群
    static public String URL_KICKOUT_GROUP;              //踢出群主(一键过期)
    static public String URL_BILLBOARD_GROUP;           // T卡使用公告
    static public String URL_GROUP_LEVEL_DETAIL;        //群信息

    // Charity
    static public String URL_CHARITY_QUERY;
    static public String URL_CHARITY_SET;
    static public String URL_CHARITY_DELETE;
    static public String URL_CHARITY_RECOMMEND;
    static public String URL_CHARITY_FAVORITY;

    static public String URL_GET_EXCHANGE_HISTORY;
    static public String URL_GET_EXCHANGE_VIRTUAL_LIST;
    static public String URL_GET_EXCHANGE_REAL_LIST;

    static public String URL_EXCHANGE_MOBILE_CRASH_PACKAGES;//查看充值面额
    static public String URL_EXCHANGE_MOBILE_CRASH_COMMIT; //提交充值订单

    static public String URL_DONE_PUZZLE_JIGSAW; //完成拼图任务

    static public String URL_UPDATE_ADV_HOME_CONFIG;

    static public String URL_GET_PAYMENT_LIST;

    // 壁纸
    static public String URL_WALLPAPER_QUERY_ALL;
    static public String URL_WALLPAPER_QUERY_LIST;
    static public String URL_WALLPAPER_CHECK_STATUS;
    static public String URL_WALLPAPER_ONE_KEY;
    static public String URL_WALLPAPER_SET_SELECTED;
    static public String URL_WALLPAPER_GET_SELECTED;

    /**
     * Returns whatever setSessionId last stored, or null if it has never been called.
     */
    public static String getSessionId() {
        return session;
    }

    /**
     * Stores the id as given. Passing null clears it, after which getSessionId returns null again.
     */
    public static void setSessionId(String sesId) {
        session = sesId;
    }

    /**
     * 获取请求Id号
     *
     * @return 请求ID号
     */
    public static Integer getReqId() {
        // Unboxes, adds one and reboxes. Past Integer.MAX_VALUE it wraps to Integer.MIN_VALUE. The
        // read and the increment are separate steps, so both run under the class lock.
        synchronized (NetParam.class) {
            reqId++;
            return reqId;
        }
    }

    /**
     * 获取TR服务器地址
     *
     * @return 用户交易服务器地址
     */
    static public String getUrlTr() {
        // Null before setNetMode has run; afterwards, the TR base of the chosen mode without a
        // trailing slash.
        return SERVER_TR;
    }

    /**
     * 获取BI服务器地址
     *
     * @return 大数据服务器地址
     */
    static public String getUrlBi() {
        // Same contract as getUrlTr, for the BI base.
        return SERVER_BI;
    }

    /**
     * Switches every endpoint to one deployment. It picks the TR/BI base pair for the mode, then
     * rebuilds both sets of endpoint fields. The two update calls must come after the assignments
     * because they read SERVER_TR and SERVER_BI.
     */
    static public void setNetMode(int mode) {
        // Logs the requested mode before it is resolved, so an unrecognised value still shows up
        // in the trace.
        Trace.d("", String.format("BetParam.setNetMode = %d", mode));
        // Tests 0, 1 and 3 in turn. For example, setNetMode(3) skips the first two checks and
        // selects the plain-HTTP test-debug pair.
        if (INTRANET_TEST_MODE == mode) {
            SERVER_TR = TEST_SERVER_TR;
            SERVER_BI = TEST_SERVER_BI;
        } else if (EXTRANET_PRE_RELEASE_MODE == mode) {
            SERVER_TR = PRE_OFFICIAL_SERVER_TR;
            SERVER_BI = PRE_OFFICIAL_SERVER_BI;
        } else if (INTRANET_TEST_DEBUG_MODE == mode) {

            SERVER_TR = TEST_DEBUG_SERVER_TR;
            SERVER_BI = TEST_DEBUG_SERVER_BI;
        } else {
            // Default branch: EXTRANET_RELEASE_MODE, INTRANET_DEBUG_NO_MODE and any unlisted value
            // all land here. An unknown mode therefore yields the official servers, not null
            // bases.
            SERVER_TR = OFFICIAL_SERVER_TR;
            SERVER_BI = OFFICIAL_SERVER_BI;
        }
        // Runs on every call, even when the mode is unchanged; rebuilding the same mode produces
        // the same strings.
        updateUrlTr();
        updateUrlBi();

    }

    /**
     * Assigns each TR endpoint as SERVER_TR followed by a fixed path under /appserver/app. Java
     * string concatenation turns a null base into the text "null", so run before a base is set it
     * would yield strings starting "null/appserver". It only gives real addresses after setNetMode
     * has assigned SERVER_TR.
     */
    protected static void updateUrlTr() {
        // In official mode this becomes the HTTPS official TR host, a colon, 8008 and then
        // /appserver/app/reg/regcode.
        URL_GET_REG_CODE = SERVER_TR + "/appserver/app/reg/regcode";
        URL_GET_REG_CODE_FOR_PWD_RST = SERVER_TR + "/appserver/app/resetpwd/code";
        URL_PWD_RST = SERVER_TR + "/appserver/app/resetpwd/pwd";
        URL_REGISTER = SERVER_TR + "/appserver/app/reg/reguser";
        URL_LOGIN = SERVER_TR + "/appserver/app/login";
        URL_GETUTAG = SERVER_TR + "/appserver/app/utag";
        URL_UPLOAD_MOBILE_INFO = SERVER_TR + "/appserver/app/reg/mobileinfo";

        URL_INIT_USER_DATA = SERVER_TR + "/appserver/app/appinit/config";
        URL_EXIT_LOGIN_STATE = SERVER_TR + "/appserver/app/logout";
        URL_CHECK_NICK_NAME = SERVER_TR + "/appserver/app/reg/checknickname";

        // Welcome-window and business-window endpoints form parallel sets under cospokes and
        // bizspokes, for example lightup and lightreceipt in each.
        URL_WEL_WND_GET_ALL = SERVER_TR + "/appserver/app/cospokes/pushall";
        URL_WEL_WND_LIGHT_UP = SERVER_TR + "/appserver/app/cospokes/lightup";
        URL_WEL_WND_LIGHT_UP_FD = SERVER_TR + "/appserver/app/cospokes/lightreceipt";
        URL_WEL_WND_LIGHT_DOWN = SERVER_TR + "/appserver/app/cospokes/lightdown";

        URL_BIZ_WND_GET_ALL = SERVER_TR + "/appserver/app/bizspokes/pushall";
        URL_BIZ_WND_GET_ONE = SERVER_TR + "/appserver/app/bizspokes/pushone";
        URL_BIZ_WND_GET_FD = SERVER_TR + "/appserver/app/bizspokes/pushreceipt";
        URL_BIZ_WND_LIGHT_UP = SERVER_TR + "/appserver/app/bizspokes/lightup";
        URL_BIZ_WND_LIGHT_UP_FD = SERVER_TR + "/appserver/app/bizspokes/lightreceipt";
        URL_BIZ_LUCKY_TRY = SERVER_TR + "/appserver/app/bizspokes/trylucky";

        URL_BIZ_LUCKY_SET = SERVER_TR + "/appserver/app/bizspokes/setlucky";
        URL_BIZ_LUCKY_HISTORY = SERVER_TR + "/appserver/app/bizspokes/luckyhistory";



        URL_GET_SIGNIN_DAYS = SERVER_TR + "/appserver/app/seed/days";

        URL_GET_USER_INFO = SERVER_TR + "/appserver/app/task/getuserinfo";
        URL_SET_USER_INFO = SERVER_TR + "/appserver/app/task/setuserinfo";

        URL_TASK_SET_DONATE = SERVER_TR + "/appserver/app/task/setdonate";
        URL_TASK_GET_DONATE = SERVER_TR + "/appserver/app/task/getdonate";

        URL_FRIEND_GET_ALL = SERVER_TR + "/appserver/app/friend/all";
        URL_FRIEND_CHECK = SERVER_TR + "/appserver/app/friend/isfriend";
        URL_FRIEND_REMOVE = SERVER_TR + "/appserver/app/friend/remove";
        URL_FRIEND_ADD_REQUEST = SERVER_TR + "/appserver/app/friend/apply";
        URL_FRIEND_ADD_RECEIPT = SERVER_TR + "/appserver/app/friend/receipt";

        URL_ACTIVE_ADD_FRIENDS_TASK = SERVER_TR + "/appserver/app/recommend/active";
        URL_FINISH_ADD_FRIENDS_TASK = SERVER_TR + "/appserver/app/recommend/completed";

        URL_CONTRACTS_GET_ALL = SERVER_TR + "/appserver/app/phonebook/all";

        URL_COLLECTION_ADV_DEL = SERVER_TR + "/appserver/app/fav/rm";
        URL_COLLECTION_ADV_ADD = SERVER_TR + "/appserver/app/fav/add";
        URL_COLLECTION_ADV_QUERY = SERVER_TR + "/appserver/app/fav/check";
        URL_COLLECTION_ADV_GET = SERVER_TR + "/appserver/app/fav/get";

        URL_USER_SUGGEST = SERVER_TR + "/appserver/app/suggest";
        // The path is the same as URL_FINISH_ADD_FRIENDS_TASK above, so both fields address one
        // endpoint.
        URL_RECOMMEND_RECEIPT = SERVER_TR + "/appserver/app/recommend/completed";
        URL_APP_UPDATE = SERVER_TR + "/appserver/app/version";

        URL_PROMPT_REQUEST = SERVER_TR + "/appserver/app/prompt/getprompts";
        URL_BIZ_WND_PROMPT = SERVER_TR + "/appserver/app/prompt/biz";
        URL_WEL_WND_PROMPT = SERVER_TR + "/appserver/app/prompt/co";

        //羞辱好友金币入口
        URL_ROBBEY_TIME = SERVER_TR + "/appserver/app/rrap/ckintime";
        URL_ROBBEY_CAN_ROB_ALLFRIENDS = SERVER_TR + "/appserver/app/rrap/friends";
        URL_ROBBEY_FRIEND_CAN_ROB = SERVER_TR + "/appserver/app/rrap/detect";
        URL_ROBBEY_RICH = SERVER_TR + "/appserver/app/rrap/rr";
        URL_ROBBEY_WELFARE_LIST = SERVER_TR + "/appserver/app/rrap/colist";
        URL_ROBBEY_HELP_POOR = SERVER_TR + "/appserver/app/rrap/ap";

        URL_FORTUNE = SERVER_TR + "/appserver/app/wealth/info";
        URL_PUBLIC_DONATE = SERVER_TR + "/appserver/app/codonate/list";
        URL_PUBLIC_DONATE_DETAIL = SERVER_TR + "/appserver/app/codonate/detail";
        URL_PUBLIC_DONATE_WINCOIN = SERVER_TR + "/appserver/app/codonate/set";
        URL_PUBLIC_UNITON = SERVER_TR + "/appserver/app/assn/list";
        URL_PUBLIC_UNITON_DETAIL = SERVER_TR + "/appserver/app/assn/detail";
        URL_PUBLIC_UNITON_WINCOIN = SERVER_TR + "/appserver/app/assn/set";

        // These history endpoints differ only by the path suffix: 30, 5 or all.
        URL_EARN_HISTORY_LEAST_MONTH = SERVER_TR + "/appserver/app/wealth/incomehistory30";
        URL_EARN_HISTORY_LEAST_FIVE_DAY = SERVER_TR + "/appserver/app/wealth/incomehistory5";
        URL_EARN_HISTORY_ALL = SERVER_TR + "/appserver/app/wealth/incomehistoryall";
        URL_USE_DONATE_HISTORY = SERVER_TR + "/appserver/app/wealth/usehistory";

        URL_EFFORT_REQUEST = SERVER_TR + "/appserver/app/gottalent/effort";
        URL_PRAISE_REQUEST = SERVER_TR + "/appserver/app/gottalent/praises";
        URL_RANK_REQUEST = SERVER_TR + "/appserver/app/gottalent/rank";
        URL_DETAIL_REQUEST = SERVER_TR + "/appserver/app/gottalent/detail";
        URL_MESSAGE_REQUEST = SERVER_TR + "/appserver/app/msg/get";
        URL_MINE_ACHIEVE = SERVER_TR + "/appserver/app/my/effort";

        URL_GET_MY_DONATE_LIST = SERVER_TR + "/appserver/app/mydonate/list";

        URL_ADV_PUSH_REQUEST = SERVER_TR + "/appserver/app/moneybox/push";
        URL_CATEGORY_CHANGE_REQUEST = SERVER_TR + "/appserver/app/moneybox/categorychange";

        URL_USER_BASE_INFO_REQUEST = SERVER_TR + "/appserver/app/user/baseinfo";
        URL_USER_PASSWORD_RESET = SERVER_TR + "/appserver/app/resetpwd/reset";


        // Placed apart from the other bizspokes entries, but every assignment here is independent
        // and runs on each call, so its position has no effect.
        URL_BIZ_LUCKY_DELETE = SERVER_TR + "/appserver/app/bizspokes/dellucky";

        URL_UPLOAD_INVITE_CODE = SERVER_TR + "/appserver/app/ref/setref";
        URL_GET_SERVER_TIME = SERVER_TR + "/appserver/app/systime";
        URL_CHECK_REG_CODE = SERVER_TR + "/appserver/app/reg/checkregcode";
        URL_CHECK_FORGET_REG_CODE = SERVER_TR + "/appserver/app/resetpwd/checkresetcode";
        URL_CASH_CHECK_REQUEST = SERVER_TR + "/appserver/app/cash/check";
        URL_CASH_COMMIT_REQUEST = SERVER_TR + "/appserver/app/cash/commit";
        URL_ADV_SELECTED_REQUEST = SERVER_TR + "/appserver/app/moneybox/advchange";

        URL_YONGJINCHI_HOMEPAGE = SERVER_TR + "/appserver/app/goldpool/main";
        URL_YONGJINCHI_TOTAL_INCOME = SERVER_TR + "/appserver/app/goldpool/totalincome";
        URL_YONGJINCHI_YESTERDAY_INCOME = SERVER_TR + "/appserver/app/goldpool/yesterdayincome";
        URL_YONGJINCHI_NEARLY_ONE_WEEK = SERVER_TR + "/appserver/app/goldpool/weekincome";
        URL_YONGJINCHI_NEARLY_ONE_MONTH = SERVER_TR + "/appserver/app/goldpool/monthincome";
        URL_YONGJINCHI_INOUT = SERVER_TR + "/appserver/app/goldpool/inout";
        URL_YONGJINCHI_WANFEN_RATE = SERVER_TR + "/appserver/app/goldpool/millionIncome";
        URL_YONGJINCHI_QIRI_NIANHUA = SERVER_TR + "/appserver/app/goldpool/yearrate";
        URL_YONGJINCHI_LATEST_12_HOURS = SERVER_TR + "/appserver/app/goldpool/twohourincome";
        URL_YONGJINCHI_INOUT_DETAIL = SERVER_TR + "/appserver/app/goldpool/historyinout";
        URL_YONGJINCHI_PAYMENT_DETAIL = SERVER_TR + "/appserver/app/bill/search";

        URL_TUCAO_LIST = SERVER_TR + "/appserver/app/advice/list";
        URL_TUCAO_COMMIT = SERVER_TR + "/appserver/app/advice/advice";
        URL_TUCAO_PRAIS = SERVER_TR +  "/appserver/app/advice/prais";

        URL_GET_WELFARE_LIST = SERVER_TR + "/appserver/app/welfare/main";
        URL_GET_WELFARE_DETAIL = SERVER_TR + "/appserver/app/welfare/detail";
        URL_HANDLE_WELFARE = SERVER_TR + "/appserver/app/welfare/handle";

        //知音绿钻 URL

        URL_GET_PANNING_PAGE_LIST = SERVER_TR + "/appserver/app/panning3/pagelist";
        URL_GET_PANNING_DOWN_LIST = SERVER_TR + "/appserver/app/panning3/downlist";
        URL_GET_PANNING_LIST = SERVER_TR + "/appserver/app/panning3/main";
        URL_HANDLE_PANNING = SERVER_TR + "/appserver/app/panning3/handle";
        URL_RETURN_PANNING = SERVER_TR + "/appserver/app/panning3/back";
        URL_GET_HOMEPAGE_PANNING_LIST = SERVER_TR + "/appserver/app/panning3/broadcast";
        URL_SET_PANNING_FILTER = SERVER_TR + "/appserver/app/panning3/filter";

        URL_ADD_USERADDR = SERVER_TR + "/appserver/app/user/addr/add";
        URL_DEL_USERADDR = SERVER_TR + "/appserver/app/user/addr/del";
        URL_UPDATE_USERADDR = SERVER_TR + "/appserver/app/user/addr/update";
        URL_GET_USERADDR_LIST = SERVER_TR + "/appserver/app/user/addr/query";
        URL_SET_DEF_USERADDR = SERVER_TR + "/appserver/app/user/addr/def";

        URL_APPLY_GROUP = SERVER_TR + "/appserver/app/group/apply";
        URL_EXIT_GROUP = SERVER_TR + "/appserver/app/group/exit";
        URL_KICKOUT_GROUP = SERVER_TR + "/appserver/app/group/kickout";
        URL_MANAGEMENT_GROUP = SERVER_TR + "/appserver/app/group/management";
        URL_BILLBOARD_GROUP = SERVER_TR + "/appserver/app/group/billboard";
        URL_MEMBERS_GROUP = SERVER_TR + "/appserver/app/group/members";
        URL_GET_USERS_BY_IDS = SERVER_TR + "/appserver/app/group/assn/users";
        URL_COMMUNITY_JOINED = SERVER_TR + "/appserver/app/community/joined";
        URL_COMMUNITY_FAVORITED = SERVER_TR + "/appserver/app/community/favorited";
        URL_APPLY_CHECK_LIST = SERVER_TR + "/appserver/app/group/applylist";
        URL_ASSN_FAVORITE = SERVER_TR + "/appserver/app/assn/favorite";
        URL_CO_FAVORITE = SERVER_TR + "/appserver/app/codonate/favorite";
        URL_VERIFY_GROUP = SERVER_TR + "/appserver/app/group/verify";
        URL_SIGNIN_CHECK_GROUP = SERVER_TR + "/appserver/app/group/signin/check";
        URL_GROUP_LEVEL_DETAIL = SERVER_TR + "/appserver/app/group/assn/level";//for getting group-info and leader board
        URL_REPORT_EMAIL = SERVER_TR + "/appserver/app/group/signin/email";

        URL_EMAIL_QUERY = SERVER_TR + "/appserver/app/group/signin/emaillist";


        URL_CHARITY_QUERY = SERVER_TR + "/appserver/app/charity/query";
        URL_CHARITY_SET = SERVER_TR + "/appserver/app/charity/set";
        URL_CHARITY_DELETE = SERVER_TR + "/appserver/app/charity/delete";
        URL_CHARITY_RECOMMEND = SERVER_TR + "/appserver/app/charity/recommend";
        URL_CHARITY_FAVORITY = SERVER_TR + "/appserver/app/charity/favorite";

        URL_GET_EXCHANGE_HISTORY = SERVER_TR + "/appserver/app/mall/history";
        URL_GET_EXCHANGE_VIRTUAL_LIST = SERVER_TR + "/appserver/app/mall/virlist";
        URL_GET_EXCHANGE_REAL_LIST = SERVER_TR + "/appserver/app/mall/reallist";

        URL_EXCHANGE_MOBILE_CRASH_PACKAGES = SERVER_TR + "/appserver/app/cashhf/packages";
        URL_EXCHANGE_MOBILE_CRASH_COMMIT = SERVER_TR + "/appserver/app/cashhf/commit";
        URL_DONE_PUZZLE_JIGSAW = SERVER_TR + "/appserver/app/task/jigsaw";
        URL_UPDATE_ADV_HOME_CONFIG = SERVER_TR + "/appserver/app/operation/config";
        URL_GET_PAYMENT_LIST = SERVER_TR + "/appserver/app/payment/query";

        // The wallpaper endpoints are the last TR set. Adding a new endpoint means declaring a
        // field above and assigning it here, or it stays null after setNetMode.
        URL_WALLPAPER_QUERY_ALL = SERVER_TR + "/appserver/app/wallpaper/getbypage";
        URL_WALLPAPER_QUERY_LIST = SERVER_TR + "/appserver/app/wallpaper/getbyids";
        URL_WALLPAPER_CHECK_STATUS = SERVER_TR + "/appserver/app/wallpaper/checkstatus";
        URL_WALLPAPER_ONE_KEY = SERVER_TR + "/appserver/app/wallpaper/onekey";
        URL_WALLPAPER_SET_SELECTED = SERVER_TR + "/appserver/app/wallpaper/setscreened";
        URL_WALLPAPER_GET_SELECTED = SERVER_TR + "/appserver/app/wallpaper/getscreened";

    }

    /**
     * Assigns the BI endpoints in the same way from SERVER_BI under /loger. The null caveat of
     * updateUrlTr applies if SERVER_BI has not been set.
     */
    protected static void updateUrlBi() {
        // The phonebook upload goes to the BI server even though its field sits among the TR
        // registration fields.
        URL_UPLOAD_PHONE_CONTRACTS = SERVER_BI + "/loger/phonebook";
        URL_LOG_HEARTBEAT = SERVER_BI + "/loger/heartbeat";
        URL_LOG_SIGNIN = SERVER_BI + "/loger/signup";
        URL_LOG_SCREEN_LIGHTUP = SERVER_BI + "/loger/light";
        URL_LOG_DRAG_LEFT = SERVER_BI + "/loger/leftdrag";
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
        URL_LOG_APP_RUNNING = SERVER_BI + "/loger/appsnap";
        URL_LOG_APP_TOP = SERVER_BI + "/loger/apptop";

        URL_LOG_APP_ALL = SERVER_BI + "/loger/appinstall";
        // The path keeps its mixed case exactly as written, while the surrounding paths are all
        // lower case.
        URL_LOG_BRANCH_INFO = SERVER_BI + "/loger/branchActive";
        URL_LOG_APP_UNINSTALL = SERVER_BI + "/loger/appuninstall";
    }
}
