/* Stand-in for the app's backend server: one account the stand-in keeps in memory (guest
 * "experience" or registered "member"), with its password, profile, device report and coin
 * balances. Tests read it through StandinServer.account(uid) / accountByPhone(phone). */
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Account {

    public static final String TYPE_EXPERIENCE = "experience";
    public static final String TYPE_MEMBER = "member";

    /** One change of a balance, kept so that figures such as yesterday's income can be computed. */
    public static final class Move {
        public final long time;
        public final String kind;
        public final long wincoin;
        public final double goldPoolCoin;

        Move(long time, String kind, long wincoin, double goldPoolCoin) {
            this.time = time;
            this.kind = kind;
            this.wincoin = wincoin;
            this.goldPoolCoin = goldPoolCoin;
        }
    }

    final String uid;
    String type;
    String phone;
    /** MD5 hex of the password, exactly as the app sent it. */
    String password;
    /** A per-account tag handed out at login (the app keeps it as its password cache). */
    final String utag;
    final long created;
    long lastLogin;

    /** Profile fields by their wire names (nickName, gender, birthday, email, constell, ...). */
    final JSONObject profile = new JSONObject(true);
    /** Where the account came from: channelPerson, channelMarket, uidcode, appVersion, product. */
    final JSONObject origin = new JSONObject(true);
    /** The last device report (/reg/mobileinfo). */
    JSONObject device;

    long wincoin;
    double goldPoolCoin;
    long winBean;
    /** 1 once the account has entered someone's invite code. */
    int isRef;
    /** True once a profile save has found the profile complete (the completion award is given once). */
    boolean profileFull;
    /** The uploaded avatar: bytes, and the number of uploads so far (part of the picture's URL). */
    byte[] avatar;
    int avatarVersion;
    String avatarUrl;

    final List<Move> moves = new ArrayList<Move>();

    Account(String uid, String type, String utag, long now) {
        this.uid = uid;
        this.type = type;
        this.utag = utag;
        this.created = now;
    }

    /** Changes the balances and records the move. */
    void change(String kind, long wincoinDelta, double goldPoolDelta, long now) {
        wincoin += wincoinDelta;
        goldPoolCoin += goldPoolDelta;
        moves.add(new Move(now, kind, wincoinDelta, goldPoolDelta));
    }

    /** Invite code of this account: its own uid number. */
    long refCode() {
        return Long.parseLong(uid);
    }

    boolean isMember() {
        return TYPE_MEMBER.equals(type);
    }

    // ---- read access for tests ----

    public String getUid() { synchronized (State.LOCK) { return uid; } }
    public String getType() { synchronized (State.LOCK) { return type; } }
    public String getPhone() { synchronized (State.LOCK) { return phone; } }
    public String getPassword() { synchronized (State.LOCK) { return password; } }
    public String getUtag() { synchronized (State.LOCK) { return utag; } }
    public long getWincoin() { synchronized (State.LOCK) { return wincoin; } }
    public double getGoldPoolCoin() { synchronized (State.LOCK) { return goldPoolCoin; } }
    public long getWinBean() { synchronized (State.LOCK) { return winBean; } }
    public String getNickName() { synchronized (State.LOCK) { return profile.getString("nickName"); } }
    public Integer getGender() { synchronized (State.LOCK) { return profile.getInteger("gender"); } }
    public String getBirthday() { synchronized (State.LOCK) { return profile.getString("birthday"); } }
    public String getAvatarUrl() { synchronized (State.LOCK) { return avatarUrl; } }

    /** A profile field by its wire name (e.g. "email", "vocation", "addrName"), or null. */
    public Object getProfile(String field) {
        synchronized (State.LOCK) { return profile.get(field); }
    }

    /** A copy of the last device report, or null. */
    public JSONObject getDevice() {
        synchronized (State.LOCK) { return device == null ? null : device.clone(); }
    }

    /** A field of the registration/login origin (channelPerson, channelMarket, uidcode, appVersion, product). */
    public String getOrigin(String field) {
        synchronized (State.LOCK) { return origin.getString(field); }
    }

    public List<Move> getMoves() {
        synchronized (State.LOCK) { return Collections.unmodifiableList(new ArrayList<Move>(moves)); }
    }

    @Override
    public String toString() {
        synchronized (State.LOCK) {
            return "Account{uid=" + uid + ", type=" + type + ", phone=" + phone + ", wincoin=" + wincoin
                    + ", goldPoolCoin=" + goldPoolCoin + "}";
        }
    }
}
