/* Stand-in for the app's backend server: the endpoints, one handler method each, in a table of
 * path -> handler (TR paths below /appserver/app, BI paths below /loger). Each reply is computed
 * from the request and the stand-in's state; field names follow the app's request and reply
 * classes (user.action.param, user.net) and the callers that read them (account/*). */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class Endpoints {

    interface Handler {
        void handle(Call call);
    }

    static final class Route {
        /** True when the request must carry a known JSESSIONID (else resultCode -1). */
        final boolean session;
        final Handler handler;

        Route(boolean session, Handler handler) {
            this.session = session;
            this.handler = handler;
        }
    }

    /** TR routes by path below /appserver/app. */
    static final Map<String, Route> TR;
    /** Every BI path below /loger is a log sink. */
    static final Route BI = new Route(false, Endpoints::log);

    /** Profile fields kept as sent by /task/setuserinfo and given back by /task/getuserinfo. */
    static final String[] PROFILE_FIELDS = {
        "nickName", "gender", "birthday", "constell", "email", "affection", "bodyType", "education", "vocation",
        "address", "zipcode", "province", "city", "district", "addrMobile", "addrName", "account"
    };
    /** Fields that make a profile complete (the app gives a one-time award for it, reply field full = 1). */
    static final String[] PROFILE_COMPLETE_FIELDS = {
        "nickName", "gender", "birthday", "email", "affection", "bodyType", "education", "vocation"
    };

    static {
        Map<String, Route> m = new LinkedHashMap<String, Route>();
        // accounts and sessions
        m.put("/reg/reguser", new Route(false, Endpoints::regUser));
        m.put("/login", new Route(false, Endpoints::login));
        m.put("/logout", new Route(true, Endpoints::logout));
        m.put("/reg/checknickname", new Route(false, Endpoints::checkNickName));
        // SMS codes and passwords
        m.put("/reg/regcode", new Route(false, Endpoints::regCode));
        m.put("/reg/checkregcode", new Route(false, Endpoints::checkCode));
        m.put("/resetpwd/code", new Route(true, Endpoints::resetCode));
        m.put("/resetpwd/checkresetcode", new Route(true, Endpoints::checkCode));
        m.put("/resetpwd/pwd", new Route(true, Endpoints::resetPasswordWithCode));
        m.put("/resetpwd/reset", new Route(true, Endpoints::changePassword));
        // start-up
        m.put("/appinit/config", new Route(true, Endpoints::appInitConfig));
        m.put("/reg/mobileinfo", new Route(false, Endpoints::mobileInfo));
        m.put("/version", new Route(false, Endpoints::version));
        m.put("/systime", new Route(false, Endpoints::systime));
        // the user's own data
        m.put("/user/baseinfo", new Route(true, Endpoints::userBaseInfo));
        m.put("/task/getuserinfo", new Route(true, Endpoints::getUserInfo));
        m.put("/task/setuserinfo", new Route(true, Endpoints::setUserInfo));
        EarnEndpoints.register(m);
        MoneyEndpoints.register(m);
        OldEndpoints.register(m);
        YiquEndpoints.register(m);
        TR = Collections.unmodifiableMap(m);
    }

    private Endpoints() {
    }

    // ------------------------------------------------------------------ accounts and sessions

    /** /reg/reguser: type "experience" makes a guest; type "member" registers a phone (upgrading the guest uid if sent). */
    static void regUser(Call c) {
        String type = c.text("type");
        if (Account.TYPE_MEMBER.equals(type)) {
            registerMember(c);
        } else if (Account.TYPE_EXPERIENCE.equals(type)) {
            Account a = State.newAccount(Account.TYPE_EXPERIENCE, c.now);
            copyOrigin(c, a, "channelPerson", "channelMarket", "uidcode", "appVersion", "product");
            c.put("uid", a.uid);
        } else {
            c.fail(1, "注册类型错误");
        }
    }

    private static void registerMember(Call c) {
        String mobile = c.text("mobile");
        String password = c.text("password");
        String nickName = c.text("nickName");
        if (mobile.isEmpty()) {
            c.fail(1, "请输入手机号");
            return;
        }
        if (password.isEmpty()) {
            c.fail(2, "请输入密码");
            return;
        }
        if (State.memberByPhone(mobile) != null) {
            c.fail(3, "该手机号已注册");
            return;
        }
        if (!State.codeMatches(mobile, c.text("vcode"), c.now)) {
            c.fail(4, "验证码错误或已过期");
            return;
        }
        Account guest = State.account(c.str("uid"));
        if (guest != null && guest.isMember()) {
            guest = null;
        }
        if (!nickName.isEmpty()) {
            Account other = State.byNickName(nickName);
            if (other != null && other != guest) {
                c.fail(5, "昵称已被使用");
                return;
            }
        }
        Account a = guest != null ? guest : State.newAccount(Account.TYPE_MEMBER, c.now);
        a.type = Account.TYPE_MEMBER;
        a.phone = mobile;
        a.password = password;
        if (!nickName.isEmpty()) {
            a.profile.put("nickName", nickName);
        }
        String gender = c.text("gender");
        if ("1".equals(gender) || "0".equals(gender)) {
            a.profile.put("gender", Integer.valueOf(gender));
        }
        copyOrigin(c, a, "channelPerson", "channelMarket", "uidcode", "appVersion", "product");
        State.useCode(mobile);
        c.put("uid", a.uid).message("注册成功");
    }

    /** /login: member by phone (field uid) and MD5 password; experience by uid. Never answers -1. */
    static void login(Call c) {
        String type = c.text("type");
        String uid = c.text("uid");
        Account a;
        if (Account.TYPE_MEMBER.equals(type)) {
            a = State.memberByPhone(uid);
            if (a == null) {
                c.fail(1, "该手机号未注册");
                return;
            }
            if (a.password == null || !a.password.equalsIgnoreCase(c.text("password"))) {
                c.fail(2, "密码错误");
                return;
            }
        } else if (Account.TYPE_EXPERIENCE.equals(type)) {
            a = State.account(uid);
            if (a == null) {
                c.fail(1, "用户不存在");
                return;
            }
            if (a.isMember()) {
                c.fail(3, "该账号已注册为会员，请用手机号登录");
                return;
            }
        } else {
            c.fail(4, "登录类型错误");
            return;
        }
        a.lastLogin = c.now;
        copyOrigin(c, a, "uidcode", "appVersion", "product");
        c.put("uid", a.uid).put("session", State.newSession(a.uid)).put("utag", a.utag).message("登录成功");
    }

    /** /logout: ends the session the request came with. */
    static void logout(Call c) {
        State.endSession(c.session);
        c.message("已退出登录");
    }

    /** /reg/checknickname: is the nickname free? */
    static void checkNickName(Call c) {
        String nickName = c.text("nickName");
        if (nickName.isEmpty()) {
            c.fail(1, "请输入昵称");
        } else if (State.byNickName(nickName) != null) {
            c.fail(5, "昵称已被使用");
        } else {
            c.message("昵称可用");
        }
    }

    // ------------------------------------------------------------------ SMS codes and passwords

    /** /reg/regcode: sends a code to a phone not yet registered. */
    static void regCode(Call c) {
        String mobile = c.text("mobile");
        if (mobile.isEmpty()) {
            c.fail(1, "请输入手机号");
        } else if (State.memberByPhone(mobile) != null) {
            c.fail(3, "该手机号已注册");
        } else {
            sendCode(c, mobile);
        }
    }

    /** /resetpwd/code: sends a code to a registered phone (forgotten password). */
    static void resetCode(Call c) {
        String mobile = c.text("mobile");
        if (mobile.isEmpty()) {
            c.fail(1, "请输入手机号");
        } else if (State.memberByPhone(mobile) == null) {
            c.fail(3, "该手机号未注册");
        } else {
            sendCode(c, mobile);
        }
    }

    private static void sendCode(Call c, String mobile) {
        String code = State.sendCode(mobile, c.now);
        System.out.println("SMS code for " + mobile + ": " + code);
        c.message("验证码已发送");
    }

    /** /reg/checkregcode and /resetpwd/checkresetcode: is this the phone's current code? (Does not use it up.) */
    static void checkCode(Call c) {
        if (State.codeMatches(c.text("mobile"), c.text("vcode"), c.now)) {
            c.message("验证码正确");
        } else {
            c.fail(4, "验证码错误或已过期");
        }
    }

    /** /resetpwd/pwd: new password for a registered phone, proved by its code. */
    static void resetPasswordWithCode(Call c) {
        String mobile = c.text("mobile");
        String password = c.text("password");
        Account a = State.memberByPhone(mobile);
        if (a == null) {
            c.fail(3, "该手机号未注册");
        } else if (password.isEmpty()) {
            c.fail(2, "请输入密码");
        } else if (!State.codeMatches(mobile, c.text("vcode"), c.now)) {
            c.fail(4, "验证码错误或已过期");
        } else {
            a.password = password;
            State.useCode(mobile);
            c.message("密码已重置");
        }
    }

    /** /resetpwd/reset: the session's member changes the password; a wrong old one gives replyCode -2. */
    static void changePassword(Call c) {
        Account a = c.account;
        String newPwd = c.text("newPwd");
        if (!a.isMember()) {
            c.fail(1, "游客账号没有密码，请先注册");
        } else if (a.password == null || !a.password.equalsIgnoreCase(c.text("oldPwd"))) {
            c.fail(-2, "原密码错误");
        } else if (newPwd.isEmpty()) {
            c.fail(2, "请输入新密码");
        } else {
            a.password = newPwd;
            c.message("密码已修改");
        }
    }

    // ------------------------------------------------------------------ start-up

    /** /appinit/config: the catalogue's configuration plus the session account's own figures. */
    static void appInitConfig(Call c) {
        Account a = c.account;
        for (Map.Entry<String, Object> e : Catalogue.object("config").entrySet()) {
            c.put(e.getKey(), e.getValue());
        }
        c.put("userType", a.type)
                .put("winCoin", a.wincoin)
                .put("goldPoolCoin", a.goldPoolCoin)
                .put("winBean", a.winBean)
                .put("refCode", a.refCode())
                .put("isRef", a.isRef)
                .put("yesterdayEarnCoin", yesterdayIncome(a, c.now));
        putIfSet(c, "nickname", a.profile.get("nickName"));
        putIfSet(c, "gender", a.profile.get("gender"));
        putIfSet(c, "constell", a.profile.get("constell"));
        putIfSet(c, "avatar", a.avatarUrl);
    }

    /** Sum of the wincoin the account earned yesterday (server's local day). */
    static long yesterdayIncome(Account a, long now) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long todayStart = cal.getTimeInMillis();
        cal.add(Calendar.DAY_OF_MONTH, -1);
        long yesterdayStart = cal.getTimeInMillis();
        long sum = 0;
        for (Account.Move m : a.moves) {
            if (m.wincoin > 0 && m.time >= yesterdayStart && m.time < todayStart) {
                sum += m.wincoin;
            }
        }
        return sum;
    }

    /** /reg/mobileinfo: keeps the device report (on the account when the uid is known). */
    static void mobileInfo(Call c) {
        JSONObject device = new JSONObject(true);
        for (Map.Entry<String, Object> e : c.param.entrySet()) {
            if (!"reqId".equals(e.getKey()) && !"keyType".equals(e.getKey())) {
                device.put(e.getKey(), e.getValue());
            }
        }
        device.put("time", c.now);
        State.devices.add(device);
        Account a = State.account(c.str("uid"));
        if (a != null) {
            a.device = device;
        }
    }

    /**
     * /version: the catalogue's "release" when it is newer than the app's versionCode (query),
     * otherwise the app's own versionCode, so that no update is offered. Without an appUrl the
     * release's package is the one served here (StandinServer.RELEASE_PATH).
     */
    static void version(Call c) {
        Integer client = c.versionCode();
        JSONObject release = Catalogue.object("release");
        Integer latest = release.getInteger("appCode");
        if (latest != null && (client == null || latest > client)) {
            c.put("versionCode", latest)
                    .put("appCode", String.valueOf(latest))
                    .put("appVersion", release.getString("appVersion"))
                    .put("appMustInstall", release.get("appMustInstall"))
                    .put("appDecrip", release.getString("appDecrip"))
                    .put("appUrl", release.getString("appUrl") != null ? release.getString("appUrl")
                            : "https://" + c.host + StandinServer.TR_PREFIX + StandinServer.RELEASE_PATH
                                    + release.getString("appVersion") + ".apk");
        } else if (client != null) {
            c.put("versionCode", client).put("appCode", String.valueOf(client));
        } else {
            c.fail(1, "缺少版本号");
        }
    }

    /** /systime: the header's serverTime is the answer. */
    static void systime(Call c) {
    }

    // ------------------------------------------------------------------ the user's own data

    /** /user/baseinfo: the session account's balances. */
    static void userBaseInfo(Call c) {
        c.put("wincoin", c.account.wincoin).put("goldPoolCoin", c.account.goldPoolCoin);
    }

    /** /task/getuserinfo: the stored profile (payment accounts list always present) and the avatar's URL. */
    static void getUserInfo(Call c) {
        Account a = c.account;
        for (String f : PROFILE_FIELDS) {
            putIfSet(c, f, a.profile.get(f));
        }
        if (!c.reply.containsKey("account")) {
            c.put("account", new JSONArray());
        }
        putIfSet(c, "picUrl", a.avatarUrl);
    }

    /** /task/setuserinfo: stores the sent profile fields and the avatar picture (base64 picData). */
    static void setUserInfo(Call c) {
        Account a = c.account;
        String picData = c.str("picData");
        byte[] picture = null;
        if (picData != null && !picData.isEmpty()) {
            try {
                picture = Base64.getMimeDecoder().decode(picData);
            } catch (IllegalArgumentException e) {
                c.fail(2, "头像数据无效");
                return;
            }
        }
        for (String f : PROFILE_FIELDS) {
            Object v = c.param.get(f);
            if (v != null) {
                a.profile.put(f, v);
            }
        }
        if (picture != null) {
            String picType = c.text("picType").isEmpty() ? "png" : c.text("picType");
            a.avatar = picture;
            a.avatarVersion++;
            a.avatarUrl = "https://" + c.host + StandinServer.TR_PREFIX + StandinServer.AVATAR_PATH + a.uid + "_"
                    + a.avatarVersion + "." + picType;
        }
        int full = 0;
        if (!a.profileFull && profileComplete(a)) {
            a.profileFull = true;
            full = 1;
        }
        putIfSet(c, "avatar", a.avatarUrl);
        c.put("full", full).message("资料已保存");
    }

    private static boolean profileComplete(Account a) {
        for (String f : PROFILE_COMPLETE_FIELDS) {
            Object v = a.profile.get(f);
            if (v == null || v.toString().trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    // ------------------------------------------------------------------ BI

    /** Any /loger/* path: records the text of form field `log` (else the raw body, else the query) under the path's name. */
    static void log(Call c) {
        String name = c.path.startsWith("/") ? c.path.substring(1) : c.path;
        String text = c.form.get("log");
        if (text == null) {
            text = !c.rawBody.isEmpty() ? c.rawBody : c.rawQuery == null ? "" : c.rawQuery;
        }
        State.log(name, text);
    }

    // ------------------------------------------------------------------ helpers

    private static void putIfSet(Call c, String key, Object value) {
        if (value != null) {
            c.put(key, value);
        }
    }

    private static void copyOrigin(Call c, Account a, String... keys) {
        for (String k : keys) {
            String v = c.str(k);
            if (v != null) {
                a.origin.put(k, v);
            }
        }
    }
}
