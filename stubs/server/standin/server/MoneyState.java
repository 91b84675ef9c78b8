/* Stand-in for the app's backend server: what the money endpoints (MoneyEndpoints, MoneyPages)
 * remember between requests: the charity and union projects with their donation totals, mall
 * stock, order numbers and feedback (rebuilt whenever the catalogue is read again, i.e. on
 * StandinServer.reset()), and per account its donations, gold-pool bookkeeping, transfer history,
 * addresses, exchange history and cash-out check. Coin changes themselves are Account moves.
 * Guarded by State.LOCK like the rest of the state; the public static methods are for tests. */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class MoneyState {

    /** Project kinds: charity (/codonate/*, MyDonate type 1) and union (/assn/*, MyDonate type 2). */
    public static final String CHARITY = "co";
    public static final String UNION = "assn";

    /** Move kinds written by the money endpoints. */
    public static final String KIND_DONATE = "donate";
    public static final String KIND_SUPPORT = "support";
    public static final String KIND_POOL_IN = "goldpool-in";
    public static final String KIND_POOL_OUT = "goldpool-out";
    public static final String KIND_POOL_INCOME = "goldpool-income";
    public static final String KIND_CASH = "cash";
    public static final String KIND_CASHHF = "cashhf";
    public static final String KIND_MALL = "mall";

    /** Coins are counted in thousandths of a 元宝 (yuanbao); the app shows coin / 1000. */
    static final long UNIT = 1000L;
    /** The gold pool pays its income per two-hour period (时辰), the first starting at 23:00. */
    static final long SLOT_MS = 2L * 60L * 60L * 1000L;
    static final long DAY_MS = 24L * 60L * 60L * 1000L;
    /** How long a passed /cash/check stays good for the /cash/commit that follows it. */
    static final long CASH_CHECK_LIFETIME_MS = 10L * 60L * 1000L;
    /** Addresses an account may keep (the app's address list stops at 10 too). */
    static final int MAX_ADDRESSES = 10;

    /** One charity or union project of the catalogue, with its running totals. */
    static final class Project {
        final String kind;
        final long id;
        /** commonweal_id (charity) or assn_id (union): the organisation running it. */
        final long orgId;
        final JSONObject source;
        long members;
        long coins;
        /** Time of the last donation (0: none); the lists put the latest donated first. */
        long lastDonated;
        final Set<String> donors = new LinkedHashSet<String>();

        Project(String kind, JSONObject source) {
            this.kind = kind;
            this.source = source;
            this.id = source.getLongValue("id");
            Long org = source.getLong(CHARITY.equals(kind) ? "commonweal_id" : "assn_id");
            this.orgId = org == null ? id : org;
            this.members = source.getLongValue("donate_members");
            this.coins = source.getLongValue("donate_coins");
        }

        String title() {
            return source.getString("title");
        }
    }

    /** One donation of an account. */
    static final class Donation {
        final String kind;
        final long projectId;
        final long coin;
        final long time;

        Donation(String kind, long projectId, long coin, long time) {
            this.kind = kind;
            this.projectId = projectId;
            this.coin = coin;
            this.time = time;
        }
    }

    /** The money side of one account. */
    static final class Purse {
        final List<Donation> donations = new ArrayList<Donation>();
        /** Start of the gold-pool period not yet paid (0: pool not yet looked at). */
        long poolFrom;
        /** Pool coins held since poolFrom (coins moved in later earn from the next period on). */
        double eligible;
        /** Transfers in and out of the pool, oldest first: {coin, time, type}. */
        final List<JSONObject> inOut = new ArrayList<JSONObject>();
        /** Addresses, oldest first (UserAddr fields). */
        final List<JSONObject> addresses = new ArrayList<JSONObject>();
        Long defaultAddressId;
        /** Exchange history (cash-outs, top-ups, mall exchanges), oldest first (MallHistory fields + extras). */
        final List<JSONObject> history = new ArrayList<JSONObject>();
        /** The coin amount of the last passed /cash/check and when it passed (null: none pending). */
        Long cashChecked;
        long cashCheckedAt;
    }

    static final Map<String, Project> charities = new LinkedHashMap<String, Project>();
    static final Map<String, Project> unions = new LinkedHashMap<String, Project>();
    /** Mall real items: id -> items left (-1 unlimited). */
    static final Map<Long, Integer> leftNum = new LinkedHashMap<Long, Integer>();
    /** Feedback received (/suggest), oldest first. */
    static final List<JSONObject> feedback = new ArrayList<JSONObject>();
    /** Per account, by identity: a reset makes new accounts, so old purses simply fall away. */
    static final Map<Account, Purse> purses = new WeakHashMap<Account, Purse>();
    /** Bill titles of the moves written here (other moves are titled through catalogue "billTitles"). */
    static final Map<Account.Move, String> titles = new WeakHashMap<Account.Move, String>();
    static long nextAddressId = 1;
    static long nextOrderNum = 1;
    /** Latest change of the lists' order (a donation), or when the catalogue was read. */
    static long charitySortTime;
    static long unionSortTime;

    /** The catalogue list the state was built from; another one means the catalogue was read again. */
    private static Object builtFrom;
    private static final Object NO_CHARITIES = new Object();

    private MoneyState() {
    }

    // ------------------------------------------------------------------ global state

    /** Rebuilds the global state when the catalogue has been (re)read since it was built. */
    static void sync() {
        JSONArray current = Catalogue.list("charities");
        // Catalogue.list hands out the loaded list itself, or a new empty one when it is absent.
        Object marker = current == Catalogue.list("charities") ? current : NO_CHARITIES;
        if (marker == builtFrom) {
            return;
        }
        builtFrom = marker;
        long now = System.currentTimeMillis();
        charities.clear();
        unions.clear();
        for (Object o : current) {
            Project p = new Project(CHARITY, (JSONObject) o);
            charities.put(String.valueOf(p.id), p);
        }
        for (Object o : Catalogue.list("unions")) {
            Project p = new Project(UNION, (JSONObject) o);
            unions.put(String.valueOf(p.id), p);
        }
        leftNum.clear();
        for (Object o : Catalogue.list("mallReal")) {
            JSONObject item = (JSONObject) o;
            Integer left = item.getInteger("leftNum");
            leftNum.put(item.getLong("id"), left == null ? -1 : left);
        }
        feedback.clear();
        purses.clear();
        titles.clear();
        nextAddressId = 1;
        nextOrderNum = 1;
        charitySortTime = now;
        unionSortTime = now;
    }

    static Map<String, Project> projects(String kind) {
        sync();
        return CHARITY.equals(kind) ? charities : unions;
    }

    static Project project(String kind, Long id) {
        return id == null ? null : projects(kind).get(String.valueOf(id));
    }

    /** The catalogue's mall item of this list ("mallReal" / "mallVirtual") and id, or null. */
    static JSONObject mallItem(String list, Long id) {
        if (id == null) {
            return null;
        }
        for (Object o : Catalogue.list(list)) {
            JSONObject item = (JSONObject) o;
            if (id.equals(item.getLong("id"))) {
                return item;
            }
        }
        return null;
    }

    static Purse purse(Account a) {
        sync();
        Purse p = purses.get(a);
        if (p == null) {
            p = new Purse();
            purses.put(a, p);
        }
        return p;
    }

    /** Changes the account's balances, recording the move with its bill title. */
    static void move(Account a, String kind, String title, long wincoinDelta, double goldPoolDelta, long now) {
        a.change(kind, wincoinDelta, goldPoolDelta, now);
        titles.put(a.moves.get(a.moves.size() - 1), title);
    }

    /** The bill title of a move: its own, else the catalogue's "billTitles" entry for its kind, else the kind. */
    static String title(Account.Move m) {
        String t = titles.get(m);
        if (t == null) {
            t = Catalogue.object("billTitles").getString(m.kind);
        }
        return t == null ? m.kind : t;
    }

    /** A new order number for the exchange history. */
    static long orderNum(long now) {
        return Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(now)) * 10000L + nextOrderNum++;
    }

    // ------------------------------------------------------------------ the gold pool

    /** Annual rate of the gold pool in percent (catalogue goldPool.yearRate). */
    static double yearRate() {
        return Catalogue.object("goldPool").getDoubleValue("yearRate");
    }

    /** Income of `base` coins over one two-hour period at the annual rate. */
    static double slotIncome(double base) {
        return base * yearRate() / 100.0 / 365.0 / 12.0;
    }

    /** Daily income of 10,000 元宝 (万份收益), in coins. */
    static double millionIncome() {
        return 10000.0 * UNIT * yearRate() / 100.0 / 365.0;
    }

    /**
     * Pays the pool's income for every two-hour period that has ended since the last payment:
     * each period pays the yearly rate / 365 / 12 on the coins held through the whole period
     * (the least balance since it began), as a move at the period's end.
     */
    static void settle(Account a, Purse p, long now) {
        if (p.poolFrom == 0) {
            p.poolFrom = slotStart(now);
            p.eligible = a.goldPoolCoin;
            return;
        }
        for (long end = p.poolFrom + SLOT_MS; end <= now; end += SLOT_MS) {
            double income = slotIncome(Math.max(0, Math.min(p.eligible, a.goldPoolCoin)));
            if (income > 0) {
                move(a, KIND_POOL_INCOME, "钱庄收益", 0, income, end);
            }
            p.poolFrom = end;
            p.eligible = a.goldPoolCoin;
        }
    }

    /** Pays the account's pool income due by `now` (for any endpoint about to show goldPoolCoin). */
    static void settle(Account a, long now) {
        settle(a, purse(a), now);
    }

    /** Start of the two-hour period holding t (periods begin at odd hours: 23:00, 1:00, ... 21:00). */
    static long slotStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (c.get(Calendar.HOUR_OF_DAY) % 2 == 0) {
            c.add(Calendar.HOUR_OF_DAY, -1);
        }
        return c.getTimeInMillis();
    }

    /** The 时辰 number the app shows for a period starting at slotStart: 1 = 23:00-1:00 ... 12 = 21:00-23:00. */
    static int shichen(long slotStart) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(slotStart);
        return (c.get(Calendar.HOUR_OF_DAY) + 1) / 2 % 12 + 1;
    }

    /** Start of the local day holding t. */
    static long dayStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Start of the local day `days` days after the one starting at dayStart (negative: before). */
    static long addDays(long dayStart, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    /** Pool income of the account paid in [from, to). */
    static double income(Account a, long from, long to) {
        double sum = 0;
        for (Account.Move m : a.moves) {
            if (KIND_POOL_INCOME.equals(m.kind) && m.time >= from && m.time < to) {
                sum += m.goldPoolCoin;
            }
        }
        return sum;
    }

    /** Parses yyyy-MM-dd to the start of that local day, or null. */
    static Long parseDay(String day) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            return day == null ? null : dayStart(f.parse(day.trim()).getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    static String format(String pattern, long t) {
        return new SimpleDateFormat(pattern).format(t);
    }

    // ------------------------------------------------------------------ for tests

    private static Account existing(String uid) {
        Account a = State.account(uid);
        if (a == null) {
            throw new IllegalArgumentException("no account " + uid);
        }
        return a;
    }

    /** Donors counted so far of a project (kind CHARITY or UNION), or -1 if there is none. */
    public static long donateMembers(String kind, long id) {
        synchronized (State.LOCK) {
            Project p = project(kind, id);
            return p == null ? -1 : p.members;
        }
    }

    /** Coins given so far to a project (thousandths of a 元宝), or -1 if there is none. */
    public static long donateCoins(String kind, long id) {
        synchronized (State.LOCK) {
            Project p = project(kind, id);
            return p == null ? -1 : p.coins;
        }
    }

    /** The account's donations, oldest first, as {kind, id, coin, time}. */
    public static List<JSONObject> donations(String uid) {
        synchronized (State.LOCK) {
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (Donation d : purse(existing(uid)).donations) {
                JSONObject o = new JSONObject(true);
                o.put("kind", d.kind);
                o.put("id", d.projectId);
                o.put("coin", d.coin);
                o.put("time", d.time);
                l.add(o);
            }
            return l;
        }
    }

    /** The account's gold-pool transfers, oldest first, as {coin, time, type 1 in / 0 out}. */
    public static List<JSONObject> poolTransfers(String uid) {
        synchronized (State.LOCK) {
            return copies(purse(existing(uid)).inOut);
        }
    }

    /**
     * Lets the account's current pool balance count as held since `since` (e.g. a day ago), so
     * that the next gold-pool request pays the income of every period ended since then.
     */
    public static void setPoolSince(String uid, long since) {
        synchronized (State.LOCK) {
            Account a = existing(uid);
            Purse p = purse(a);
            p.poolFrom = slotStart(since);
            p.eligible = a.goldPoolCoin;
        }
    }

    /** Pays the account's pool income due up to now (as any gold-pool request does first). */
    public static void settlePool(String uid) {
        synchronized (State.LOCK) {
            Account a = existing(uid);
            settle(a, purse(a), System.currentTimeMillis());
        }
    }

    /** Pool income paid to the account so far. */
    public static double totalPoolIncome(String uid) {
        synchronized (State.LOCK) {
            return income(existing(uid), Long.MIN_VALUE, Long.MAX_VALUE);
        }
    }

    /** The account's addresses, oldest first (UserAddr fields). */
    public static List<JSONObject> addresses(String uid) {
        synchronized (State.LOCK) {
            return copies(purse(existing(uid)).addresses);
        }
    }

    /** Id of the account's default address, or null. */
    public static Long defaultAddressId(String uid) {
        synchronized (State.LOCK) {
            return purse(existing(uid)).defaultAddressId;
        }
    }

    /** The account's exchange history, oldest first (title, coin, num, date, status, statusDesc, time, ...). */
    public static List<JSONObject> exchangeHistory(String uid) {
        synchronized (State.LOCK) {
            return copies(purse(existing(uid)).history);
        }
    }

    /** Items left of a mall real item (-1 unlimited), or null if there is none. */
    public static Integer mallLeft(long realId) {
        synchronized (State.LOCK) {
            sync();
            return leftNum.get(realId);
        }
    }

    /** Feedback received, oldest first, as {uid, suggest, activity, client_version, time}. */
    public static List<JSONObject> feedback() {
        synchronized (State.LOCK) {
            sync();
            return copies(feedback);
        }
    }

    /** The bill title of a move (as /bill/search lists it). */
    public static String billTitle(Account.Move move) {
        synchronized (State.LOCK) {
            return title(move);
        }
    }

    private static List<JSONObject> copies(List<JSONObject> list) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (JSONObject o : list) {
            l.add(o.clone());
        }
        return l;
    }
}
