/*
 * Keeps one process-wide account manager that starts guest login, member login, registration,
 * guest upgrade, password and SMS-code requests, logout and relogin. Each request method stores
 * the caller's callback in a field, usually sets the in-memory online status code, and queues an
 * API request on RequestLoop whose response handler is constructed with this manager. The account
 * state (0 none, 1 guest, 2 member) is worked out again on every call from UserProfile's uid and
 * ServerConfig's user type. The online status is a separate static volatile int. onLoginSuccess
 * and logout rewrite the stored Users row, the account fields and the preferences to switch
 * identity.
 */
package com.jaldania.account;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.PrefsHolder;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.TextBundle;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.database.DaoHelper;
import com.jaldania.database.Users;
import com.jaldania.database.UsersDao;
import com.jaldania.request.RequestLoop;
import com.jaldania.request.api.LoginApi;
import com.jaldania.request.api.NetBase;
import com.jaldania.request.api.PasswordApi;
import com.jaldania.request.api.RegisterApi;
import com.jaldania.request.api.ResponseListener;
import com.jaldania.screen.address.ConfirmDialog2;
import com.jaldania.screen.login.ForgetPasswordActivity;
import com.jaldania.user.log.LogManager;
import com.jaldania.util.DebugLog;
import com.jaldania.util.UserDataHelper;
import com.tencent.android.tpush.XGPushManager;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * Singleton managing account state, login and registration.
 */
public class AccountManager {

    /**
     * Created lazily by initInstance and returned by every getInstance call.
     */
    private static AccountManager instance;

    /**
     * Static and volatile, so a status written on one thread is seen by the next read on another.
     * It is assigned only through setOnlineStatus and is never persisted.
     */
    private static volatile int onlineStatus;

    /**
     * Holds the last login prompt built by showDialog, kept static so a later call can dismiss it
     * before showing a new one.
     */
    private static ConfirmDialog2 dialog;

    /**
     * Looks the name up in the application's manifest meta-data bundle and returns its string
     * form. Any exception during the lookup is swallowed and null is returned, so callers must
     * accept null.
     */
    public static String getMetaData(String name) {
        Context ctx = JaldaniaApplication.getContext();
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Object value = ai.metaData.get(name);
            DebugLog.verbose("", "meta data key:" + name +",  value:" + value.toString());
            if (value != null) {
                return value.toString();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Shows the login prompt only when the account is not a member and ServerConfig enables
     * prompting, dismissing a still-visible prompt first. Otherwise a non-null callback runs at
     * once, so the caller's action goes ahead without a prompt.
     */
    public static void showDialog(Context context, int type, com.jaldania.screen.address.ActionCallback callback) {
        if (getInstance().getAccountState() != 2
                && ServerConfig.isLoginPrompt()) {
            if (ConfirmDialog2.isVisible()) {
                dialog.dismiss();
            }
            dialog = new ConfirmDialog2(context, type, callback);
            dialog.show();
        } else if (callback != null) {
            callback.onAction();
        }
    }

    Handler handler = new LoginHandler(this);

    /**
     * Passed as the result listener of the advert request made in doLoginMemberFollowStep.
     */
    ActionCallback advListener = new LoginAdvSyncHandler(this);

    /**
     * @return a singleton object
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            initInstance();
        }
        return instance;
    }

    /**
     * Stored by the request methods; a later call replaces the callback stored by an earlier one.
     */
    ResultWithCodeCallback loginCallback;

    SimpleCallback logoutCallback;

    PasswordCallback registerCallback;

    /**
     * Runs onInit first, then seeds the online status from the persisted account state: a guest
     * starts at 2, a member at 8, and no account at 0.
     */
    private static synchronized void initInstance() {
        if (instance == null) {
            instance = new AccountManager();
            instance.onInit();

            if (instance.getAccountState() == 1) {
                instance.setOnlineStatus(2);
            } else if (instance.getAccountState() == 2) {
                instance.setOnlineStatus(8);
            } else {
                instance.setOnlineStatus(0);
            }
        }
    }

    /**
     * These listener objects are shared by every guest login request and every relogin request.
     */
    private ResponseListener guestLoginCallback = new LoginResponseHandler(this);
    private ResponseListener reloginCallback = new ReloginResponseHandler(this);

    /**
     * When set with a uid, guestLogin sends this uid instead of UserProfile's.
     * doLoginGuestFollowStep reads uid and session from it, so it must be non-null there.
     */
    TextBundle user;
    /**
     * Read from manifest meta-data when the instance is built and sent by register. Each is null
     * if the lookup fails.
     */
    private String marketChannel = getMetaData("CHANNEL_MARKET");
    private String personChannel = getMetaData("CHANNEL_PERSON");

    /**
     * Stores the callback, sets status 6 when isOnline is true and 7 otherwise, and keeps phone
     * and password in fields for onLoginSuccess. The returned request is the same object that was
     * queued.
     */
    public NetBase memberLogin(final ResultWithCodeCallback callback, String phone, String password, boolean isOnline) {
        this.loginCallback = callback;
        if (isOnline) {
            setOnlineStatus(6);
        } else {
            setOnlineStatus(7);
        }

        this.phone = phone;
        this.password = password;
        LoginApi netLogin = new LoginApi().login(phone,password,new LoginAndSaveHandler(this, phone, password));
        RequestLoop.addRequest(netLogin);
        return netLogin;
    }

    /**
     * update online status in memory, not persistent required
     */
    public void setOnlineStatus(int code) {
        DebugLog.verbose("", "set online status:" + code);
        onlineStatus = code;
    }

    /**
     * help guest to login
     *
     * @param callback
     */
    public void guestLogin(ResultWithCodeCallback callback) {
        // Proceeds only for a non-member whose online status is 0 or 3. Because it then sets
        // status 1, a repeated call is a no-op until something changes the status again, so
        // duplicate guest logins are not queued.
        if (getAccountState() != 2
                && (getOnlineStatus() == 3 || getOnlineStatus() == 0)) {
            this.loginCallback = callback;
            TCAgent.onEvent(JaldaniaApplication.getContext(), "游客分析", "开始登录");

            setOnlineStatus(1);
            // Uses the uid from user when present, else the persisted uid, which is null when no
            // account exists yet.
            if (user != null && user.uid != null) {
                RequestLoop.addRequest(new LoginApi().loginExperience(user.uid, guestLoginCallback));
            } else {
                RequestLoop.addRequest(new LoginApi().loginExperience(UserProfile.getUid(), guestLoginCallback));
            }
        }
    }

    /**
     * Only a member (state 2) can log out: it sets status 4 and sends the uid and session. For
     * guests or with no account nothing happens and the callback is not stored.
     */
    public void exitLogin(SimpleCallback callback) {
        if (getAccountState() == 2) {
            logoutCallback = callback;
            setOnlineStatus(4);
            RequestLoop.addRequest(new LoginApi().exitLogin(UserProfile.getUid(),Account.getSession(), new SuccessReplyListener(this)));
        }
    }

    /**
     * all initialization for each account environment
     */
    protected void onInit() {

    }

    /**
     * Runs only with no account (state 0). It sets status 3, which is one of the two statuses that
     * let guestLogin proceed, and sends both channel values.
     */
    public void register(PasswordCallback callback) {
        if (getAccountState() == 0) {
            TCAgent.onEvent(JaldaniaApplication.getContext(), "游客分析", "开始注册");
            registerCallback = callback;
            setOnlineStatus(3);
            RequestLoop.addRequest(new RegisterApi().registerWithChannel(personChannel, marketChannel, new RegisterResponseHandler(this)));
        }
    }

    /**
     * Reads the phone and verification code from static fields of ForgetPasswordActivity, so that
     * screen must have filled them before this call.
     */
    public void resetPassword(String newPassword, final RegisterCallback callback) {
        RequestLoop.addRequest(new PasswordApi().resetPasswordWithCode(ForgetPasswordActivity.phone, newPassword, ForgetPasswordActivity.verificationCode, new RegisterResultHandler(this, callback)));
    }

    public void checkResetCode(String phone, String code, final ResultCallback2 callback) {
        RequestLoop.addRequest(new RegisterApi().checkForgetRegCode(phone, code, new SendCodeResponseHandler(this, callback)));
    }

    public void verifyPhone(String phone, String code, final VerifyCallback callback) {
        RequestLoop.addRequest(new RegisterApi().checkRegCode(phone, code, new VerifyCodeResponseHandler2(this, callback)));
    }

    /**
     * Sends the old and new password for the persisted uid and leaves the online status unchanged.
     */
    public void changePassword(String oldPassword, String newPassword, final ResetPasswordCallback callback) {
        RequestLoop.addRequest(new PasswordApi().resetPassword(UserProfile.getUid(), oldPassword, newPassword, new ResetPasswordResponseHandler(this, callback)));
    }

    /**
     * 三元素要求: 1-用户名： 手机号，2-密码，3-注册码:
     *
     * @param callback
     */
    public void upgradeGuest(String mobile, String password, String nickName, boolean gender, String verifyCode, PasswordCallback callback) {
        // Only a guest (state 1) can upgrade. It sets status 5 and keeps mobile and password so
        // onLoginSuccess can store them on the user row.
        if (getAccountState() == 1) {
            registerCallback = callback;
            setOnlineStatus(5);
            this.phone = mobile;//fillback account name in success path
            this.password = password; //fillback password in success path
            RequestLoop.addRequest(new RegisterApi().registerMember(mobile, password, nickName, gender, verifyCode, true, new UidCheckResponseHandler(this)));
        }
    }

    public void sendSmsCode(String mobile, boolean forNewAccount, final ChangeCallback callback) {
        RequestLoop.addRequest(new RegisterApi().requestRegisterCode(mobile, forNewAccount, new VerifyCodeResponseHandler(this, callback)));
    }

    /**
     * Decides whether post-login data is ready. A member needs config, mine info and base info all
     * marked done; any other user type needs only config.
     */
    protected boolean checkLoginFollowCondition() {
        boolean ready = true;
        if (ServerConfig.getUserType().equals("member")) {
            if (!ServerConfig.isUpdateConfigDone()) {

            }
            if (AdvDataManager.getInstance().getCategoryList().isEmpty()) {
            }
            if (!ServerConfig.isUpdateMineInfoDone()) {
            }

            if (!ServerConfig.isUpdateBaseInfoDone()) {
            }
            ready = ServerConfig.isUpdateConfigDone() && ServerConfig.isUpdateMineInfoDone() &&
                    ServerConfig.isUpdateBaseInfoDone();

        } else {
            ready = ServerConfig.isUpdateConfigDone();
        }
        DebugLog.verbose("", "checkLoginFollowCondition() result:" + ready);

        return ready;
    }

    /**
     * Requests config for the guest with user's uid and session; a null user throws here.
     */
    protected void doLoginGuestFollowStep() {
        SessionManager.getInstance().updateConfigInfo(new LoginSummaryHandler(this), user.uid, user.session);
    }

    /**
     * Starts the member follow-up steps one after another without waiting for any result: device
     * info upload, config refresh, user info, base info, an advert request reported to
     * advListener, and then push registration.
     */
    protected void doLoginMemberFollowStep() {
        DebugLog.debug("dev_user", "doLoginMemberFollowStep - NetUploadMobileInfo");
        SessionManager.getInstance().uploadMobileInfo();
        SessionManager.getInstance().updateConfigInfo(new NoopReplyListener(this));


        AccountManager2.getInstance().getUserInfo(null);
        AccountManager2.getInstance().getUserBaseInfo(null);

        AdvManager.getInstance().requestAdvs(3L, null, 18, advListener);

        JaldaniaApplication.getInstance().registerXG();

    }

    /**
     * Marks the account not alive, empties the stored password, and flags the first Users row for
     * the current uid as offline. Then it clears the preferences and all user tables and
     * unregisters push.
     */
    protected void logout() {
        LogManager.logSignOut();
        Account.setStillAlive(false);
        Account.setPassword("");
        DaoHelper helper = DaoHelper.getInstance(JaldaniaApplication.getContext());
        // Query用于查询数据，QueryBuilder用于创建查询对象
        QueryBuilder<Users> queryBuilder = helper.getUsersDao().queryBuilder();
        queryBuilder.where(UsersDao.Properties.Uid.eq(UserProfile.getUid()));
        long size = queryBuilder.count();
        if (size > 0) {
            List<Users> user = queryBuilder.list();
            user.get(0).setOnline(false);
            helper.getUsersDao().update(user.get(0));
        }
        PrefsHolder.getInstance().clearPrefs();
        UserDataHelper.clearAllTables();
        XGPushManager.unregisterPush(JaldaniaApplication.getContext());

    }

    /**
     * Switches the local identity to the uid field after a login succeeds, then stores phone,
     * password and member status for it.
     */
    protected void onLoginSuccess() {// after login success, guest will be upgraded to member

        // With no previous uid, the new one is just added. With a different previous uid, the old
        // user's data is reset when that uid is non-empty, then the new user is added and
        // restored. The same uid skips this migration.
        if (UserProfile.getUid() == null) {
            UserDataHelper.addUser(uid, false);
        } else if (uid != null && !UserProfile.getUid().equals(uid)) {
            if (!UserProfile.getUid().equals("")) {
                UserDataHelper.resetUser(Long.parseLong(UserProfile.getUid()));
            }
            UserDataHelper.addUser(uid, false);
            UserDataHelper.restoreUser(Long.parseLong(uid));
        }
        UserProfile.setUid(uid);
        DaoHelper helper = DaoHelper.getInstance(JaldaniaApplication.getContext());
        UsersDao dao = helper.getUsersDao();
        QueryBuilder<Users> queryBuilder = dao.queryBuilder();
        // The uid must be a numeric string: Long.parseLong throws NumberFormatException for a null
        // or non-numeric value.
        queryBuilder.where(UsersDao.Properties.Uid.eq(Long.parseLong(uid)));
        if (queryBuilder.list().size() > 0) {
            // The row is deleted and inserted again rather than updated, now carrying phone,
            // password and the non-guest flag.
            Users _user = queryBuilder.list().get(0);
            dao.delete(_user);
            _user.setPhone(phone);
            _user.setPasswd(password);
            _user.setIsGuest(false);
            dao.insert(_user);
        }
        // From here on getAccountState returns 2, because it checks this user type.
        ServerConfig.setUserType("member");
        Account.setAccount(phone);
        LogManager.logSignIn(uid, loginTime);

        return;
    }

    /**
     * get account status
     *
     * @return 0 no account, 1 guest, 2 member
     */
    public int getAccountState() {
        int type;
        if (UserProfile.getUid() == null) {
            type = 0;
        } else if (ServerConfig.getUserType().equals("member")) {
            type = 2;
        } else {
            type = 1;
        }
        DebugLog.verbose("", "get accout state:" + type);
        return type;
    }

    public int getOnlineStatus() {
        DebugLog.verbose("", "get online status:" + onlineStatus);
        return onlineStatus;
    }

    /**
     * Login context that outlives the async request. memberLogin and upgradeGuest set phone and
     * password; onLoginSuccess reads them together with uid and loginTime.
     */
    String phone;
    String password;
    Long loginTime;
    String uid;
    String account;

    /**
     * A guest sends its persisted uid again; a member sends the saved account and password again;
     * with no account nothing is sent. Both paths share reloginCallback and leave the online
     * status unchanged.
     */
    public void relogin() {
        if (getAccountState() == 1) {
            String sid = UserProfile.getUid();
            DebugLog.debug("", String.format("start relogin, guest, uid %s", sid));
            RequestLoop.addRequest(new LoginApi().loginExperience(sid,reloginCallback));
        } else if (getAccountState() == 2) {
            String userPhone = Account.getAccount();
            String userPasswd = Account.getPassword();
            DebugLog.debug("", String.format("start relogin, member, phone %s", userPhone));
            RequestLoop.addRequest(new LoginApi().login(userPhone, userPasswd, reloginCallback));
        }
    }
}
