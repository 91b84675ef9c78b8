/* Stand-in for the app's backend server: everything the stand-in remembers between requests
 * (accounts, sessions, SMS codes, BI logs). In memory only; one lock guards it all. */
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class State {

    static final Object LOCK = new Object();

    /** First uid handed out; uids are numeric because the app parses them with Long.parseLong. */
    static final long FIRST_UID = 100001L;
    /** How long an SMS code stays usable. */
    static final long CODE_LIFETIME_MS = 30L * 60L * 1000L;
    /** Digits of an SMS code. */
    static final int CODE_DIGITS = 6;

    /** An SMS code sent to a phone. */
    static final class Code {
        final String code;
        final long sent;
        boolean used;

        Code(String code, long sent) {
            this.code = code;
            this.sent = sent;
        }
    }

    static final SecureRandom RANDOM = new SecureRandom();

    static final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    /** Session token -> uid. */
    static final Map<String, String> sessions = new LinkedHashMap<String, String>();
    /** Phone -> the last code sent to it (kept after use, so tests can still read it). */
    static final Map<String, Code> codes = new LinkedHashMap<String, Code>();
    /** BI log name (the part after /loger/) -> texts received, in order. */
    static final Map<String, List<String>> logs = new LinkedHashMap<String, List<String>>();
    /** Every device report (/reg/mobileinfo), in order. */
    static final List<JSONObject> devices = new ArrayList<JSONObject>();
    static long nextUid = FIRST_UID;

    private State() {
    }

    static void clear() {
        accounts.clear();
        sessions.clear();
        codes.clear();
        logs.clear();
        devices.clear();
        nextUid = FIRST_UID;
    }

    static Account newAccount(String type, long now) {
        String uid = String.valueOf(nextUid++);
        Account account = new Account(uid, type, token(16), now);
        Catalogue.applyNewAccount(account);
        accounts.put(uid, account);
        return account;
    }

    static Account account(String uid) {
        return uid == null ? null : accounts.get(uid);
    }

    /** The member account registered with this phone, or null. */
    static Account memberByPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (a.isMember() && phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    /** The account that uses this nickname, or null. */
    static Account byNickName(String nickName) {
        for (Account a : accounts.values()) {
            if (nickName.equals(a.profile.getString("nickName"))) {
                return a;
            }
        }
        return null;
    }

    static String newSession(String uid) {
        String token = token(16);
        sessions.put(token, uid);
        return token;
    }

    /** The account a session token belongs to, or null if the token is unknown. */
    static Account sessionAccount(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        return account(sessions.get(token));
    }

    static void endSession(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    static int endSessionsOf(String uid) {
        int n = 0;
        for (Iterator<Map.Entry<String, String>> it = sessions.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue().equals(uid)) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** Makes and remembers a new code for the phone. */
    static String sendCode(String phone, long now) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_DIGITS; i++) {
            sb.append((char) ('0' + RANDOM.nextInt(10)));
        }
        String code = sb.toString();
        codes.put(phone, new Code(code, now));
        return code;
    }

    /** True if vcode is the last code sent to the phone, not yet used and not expired. */
    static boolean codeMatches(String phone, String vcode, long now) {
        Code c = phone == null ? null : codes.get(phone);
        return c != null && !c.used && vcode != null && c.code.equals(vcode.trim()) && now - c.sent <= CODE_LIFETIME_MS;
    }

    /** Spends the phone's code so it cannot be used again. */
    static void useCode(String phone) {
        Code c = codes.get(phone);
        if (c != null) {
            c.used = true;
        }
    }

    static String lastCode(String phone) {
        Code c = codes.get(phone);
        return c == null ? null : c.code;
    }

    static void log(String name, String text) {
        List<String> list = logs.get(name);
        if (list == null) {
            list = new ArrayList<String>();
            logs.put(name, list);
        }
        list.add(text);
    }

    static List<String> logs(String name) {
        List<String> list = logs.get(name);
        return list == null ? Collections.<String>emptyList() : new ArrayList<String>(list);
    }

    static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(Character.forDigit((x >> 4) & 0xf, 16)).append(Character.forDigit(x & 0xf, 16));
        }
        return sb.toString();
    }
}
