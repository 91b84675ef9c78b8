/* Stand-in for the app's backend server: what the community endpoints (YiquEndpoints) remember
 * between requests: one group per union project of the catalogue (its members, join requests,
 * weekly-report addresses, score and sign-ins; seeded from the catalogue's "groups"), and per
 * account its favourite projects and its everyday-donation charities. Rebuilt whenever the
 * catalogue is read again (StandinServer.reset()). Guarded by State.LOCK like the rest of the
 * state; the public static methods are for tests. */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class YiquState {

    /** Score a group needs for level 1..4, and the members it may have at that level. */
    static final long[] LEVEL_SCORE = {0L, 36000L, 144000L, 576000L};
    static final int[] LEVEL_MEMBER_MAX = {50, 100, 200, 300};
    /** Score a group gains from one member's daily sign-in. */
    static final long SIGNIN_SCORE = 100L;
    /** Uids of the catalogue's seeded members (not accounts of this stand-in) start here. */
    static final long SEED_UID = 900001L;
    static final long DAY_MS = 24L * 60L * 60L * 1000L;

    /** A membership record: a member (or the manager) or a join request of one group. */
    static final class Member {
        final long groupUserId;
        final long uid;
        final String nickName;
        final String avatar;
        int isManager;
        /** When the record last changed: joined, or asked to join. */
        long updated;

        Member(long groupUserId, long uid, String nickName, String avatar, int isManager, long updated) {
            this.groupUserId = groupUserId;
            this.uid = uid;
            this.nickName = nickName;
            this.avatar = avatar;
            this.isManager = isManager;
            this.updated = updated;
        }

        JSONObject json() {
            JSONObject o = new JSONObject(true);
            o.put("groupUserId", groupUserId);
            o.put("uid", uid);
            o.put("nickName", nickName);
            o.put("avatar", avatar);
            o.put("isManager", isManager);
            o.put("updated", updated);
            return o;
        }
    }

    /** The group of one union project. */
    static final class Group {
        final long id;
        long score;
        /** Members in the order they joined (groupUserId ascending). */
        final List<Member> members = new ArrayList<Member>();
        /** Join requests not yet approved or refused, oldest first. */
        final List<Member> applications = new ArrayList<Member>();
        /** Uids whose join request was refused (they may not ask again). */
        final List<Long> refused = new ArrayList<Long>();
        final List<String> emails = new ArrayList<String>();
        /** uid -> the start of the last day it signed in. */
        final Map<Long, Long> signIns = new LinkedHashMap<Long, Long>();
        /** Last change of the member list (members and their records). */
        long updateTime;

        Group(long id) {
            this.id = id;
        }

        int level() {
            int level = 1;
            for (int i = 0; i < LEVEL_SCORE.length; i++) {
                if (score >= LEVEL_SCORE[i]) {
                    level = i + 1;
                }
            }
            return level;
        }

        int memberMax() {
            return LEVEL_MEMBER_MAX[level() - 1];
        }

        Member member(long uid) {
            for (Member m : members) {
                if (m.uid == uid) {
                    return m;
                }
            }
            return null;
        }

        Member application(long uid) {
            for (Member m : applications) {
                if (m.uid == uid) {
                    return m;
                }
            }
            return null;
        }

        boolean isManager(long uid) {
            Member m = member(uid);
            return m != null && m.isManager == 1;
        }
    }

    /** One everyday-donation entry of an account: a charity project and its daily coins. */
    static final class Charity {
        final long id;
        final long projectId;
        long coin;

        Charity(long id, long projectId, long coin) {
            this.id = id;
            this.projectId = projectId;
            this.coin = coin;
        }
    }

    /** The community side of one account. */
    static final class Mine {
        /** "assn:<id>" / "co:<id>" -> when it was favourited, latest last. */
        final Map<String, Long> favorites = new LinkedHashMap<String, Long>();
        final List<Charity> charities = new ArrayList<Charity>();
        /** Where the next /charity/recommend starts in the catalogue's charities. */
        int recommendFrom;
    }

    static final Map<Long, Group> groups = new LinkedHashMap<Long, Group>();
    static final Map<String, Mine> mine = new LinkedHashMap<String, Mine>();
    static long nextGroupUserId = 1;
    static long nextCharityId = 1;

    private static Object builtFrom;
    private static final Object NO_GROUPS = new Object();

    private YiquState() {
    }

    /** Rebuilds the state when the catalogue has been (re)read since it was built. */
    static void sync() {
        JSONArray current = Catalogue.list("groups");
        Object marker = current == Catalogue.list("groups") ? current : NO_GROUPS;
        if (marker == builtFrom) {
            return;
        }
        builtFrom = marker;
        long now = System.currentTimeMillis();
        groups.clear();
        mine.clear();
        nextGroupUserId = 1;
        nextCharityId = 1;
        long seedUid = SEED_UID;
        for (MoneyState.Project union : MoneyState.projects(MoneyState.UNION).values()) {
            Group g = new Group(union.id);
            JSONObject seed = null;
            for (Object o : current) {
                if (((JSONObject) o).getLongValue("id") == union.id) {
                    seed = (JSONObject) o;
                }
            }
            if (seed != null) {
                g.score = seed.getLongValue("score");
                // The catalogue's groupNum members: the manager, then prefix01, prefix02...
                int count = Math.max(1, union.source.getIntValue("groupNum"));
                for (int i = 0; i < count; i++) {
                    String name = i == 0 ? seed.getString("manager")
                            : seed.getString("memberPrefix") + String.format("%02d", i);
                    g.members.add(new Member(nextGroupUserId++, seedUid++, name, null, i == 0 ? 1 : 0,
                            now - (count - i) * DAY_MS));
                }
                JSONArray applicants = seed.getJSONArray("applicants");
                for (int i = 0; applicants != null && i < applicants.size(); i++) {
                    g.applications.add(new Member(nextGroupUserId++, seedUid++, applicants.getString(i), null, 0,
                            now - (applicants.size() - i) * DAY_MS / 2));
                }
                JSONArray emails = seed.getJSONArray("emails");
                for (int i = 0; emails != null && i < emails.size(); i++) {
                    g.emails.add(emails.getString(i));
                }
            }
            g.updateTime = now;
            groups.put(g.id, g);
        }
    }

    static Group group(Long id) {
        sync();
        return id == null ? null : groups.get(id);
    }

    static Mine mine(Account a) {
        sync();
        Mine m = mine.get(a.uid);
        if (m == null) {
            m = new Mine();
            mine.put(a.uid, m);
        }
        return m;
    }

    /** The account's uid as the number the app's group records carry. */
    static long uid(Account a) {
        return Long.parseLong(a.uid);
    }

    /** A new membership record for the account. */
    static Member newMember(Account a, int isManager, long now) {
        String nickName = a.profile.getString("nickName");
        if (nickName == null || nickName.isEmpty()) {
            nickName = a.phone != null ? a.phone : "用户" + a.uid;
        }
        return new Member(nextGroupUserId++, uid(a), nickName, a.avatarUrl, isManager, now);
    }

    /** Start of the day of this time (local time zone). */
    static long day(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // ------------------------------------------------------------------ for tests

    /** Makes the account (by uid) the manager of the group of this union project, joining it if needed. */
    public static void setManager(long groupId, String uid) {
        synchronized (State.LOCK) {
            Group g = group(groupId);
            Account a = State.account(uid);
            Member m = g.member(uid(a));
            if (m == null) {
                m = newMember(a, 1, System.currentTimeMillis());
                g.members.add(m);
            }
            m.isManager = 1;
            g.updateTime = System.currentTimeMillis();
        }
    }

    /** Nicknames of the group's members, in the order they joined. */
    public static List<String> memberNames(long groupId) {
        synchronized (State.LOCK) {
            List<String> l = new ArrayList<String>();
            for (Member m : group(groupId).members) {
                l.add(m.nickName);
            }
            return l;
        }
    }

    /** Nicknames of those waiting to join the group, oldest first. */
    public static List<String> applicantNames(long groupId) {
        synchronized (State.LOCK) {
            List<String> l = new ArrayList<String>();
            for (Member m : group(groupId).applications) {
                l.add(m.nickName);
            }
            return l;
        }
    }

    /** Addresses the group's weekly report goes to. */
    public static List<String> emails(long groupId) {
        synchronized (State.LOCK) {
            return new ArrayList<String>(group(groupId).emails);
        }
    }

    /** The account's everyday-donation charities as "project id:coins", in order. */
    public static List<String> charities(String uid) {
        synchronized (State.LOCK) {
            List<String> l = new ArrayList<String>();
            for (Charity c : mine(State.account(uid)).charities) {
                l.add(c.projectId + ":" + c.coin);
            }
            return l;
        }
    }

    /** The account's favourites as "assn:<id>" / "co:<id>", oldest first. */
    public static List<String> favorites(String uid) {
        synchronized (State.LOCK) {
            return new ArrayList<String>(mine(State.account(uid)).favorites.keySet());
        }
    }
}
