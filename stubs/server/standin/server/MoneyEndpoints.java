/* Stand-in for the app's backend server: the money endpoints, one handler method each: charity
 * and union projects (/codonate/*, /assn/*, /mydonate/list), the gold pool (/goldpool/*), bills
 * (/bill/search), the mall and cash-outs (/mall/*, /cash/*, /cashhf/*), the address book
 * (/user/addr/*) and feedback (/suggest). Replies are computed from the request, the catalogue
 * and MoneyState; every coin change is an Account move. Coins are thousandths of a 元宝: the app
 * sends donation and gold-pool amounts in whole 元宝 and shows balances as coin / 1000. Field
 * names follow user.action.param, user.goldpool, database.{CoDonate, AssnDonate, MyDonate} and
 * their callers (account/DonateManager, GoldpoolManager, DonateManager2, UserAddrManager). */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MoneyEndpoints {

    /** Projects per list page: the app pages on by the last id it holds and expects 20 a page. */
    static final int PAGE_SIZE = 20;
    /** Projects in topDonateList (the rotating header picture of the list screens). */
    static final int TOP_SIZE = 3;
    /** Entries of /mydonate/list: the home page's bottom pager has three pages, one per entry. */
    static final int MY_DONATE_SIZE = 3;
    /** Pieces of a project's detail text (the detail screens have six text and picture slots). */
    static final int DETAIL_PIECES = 6;
    /** Least cash-out, in coins, unless the catalogue's cash.minCoin says otherwise (the app asks for 5000 元宝). */
    static final long MIN_CASH_COIN = 5000L * MoneyState.UNIT;
    /** replyCode of "not enough coins" (the top-up screen then shows its hint). */
    static final int NOT_ENOUGH = -4;
    /** Gold-pool transfer types (GoldpoolInOutReq.type, InOutHistory.type). */
    static final int POOL_IN = 1;
    static final int POOL_OUT = 0;

    private MoneyEndpoints() {
    }

    static void register(Map<String, Endpoints.Route> m) {
        // charity and union projects
        m.put("/codonate/list", new Endpoints.Route(true, MoneyEndpoints::coDonateList));
        m.put("/codonate/detail", new Endpoints.Route(true, MoneyEndpoints::coDonateDetail));
        m.put("/codonate/set", new Endpoints.Route(true, MoneyEndpoints::coDonateSet));
        m.put("/assn/list", new Endpoints.Route(true, MoneyEndpoints::assnList));
        m.put("/assn/detail", new Endpoints.Route(true, MoneyEndpoints::assnDetail));
        m.put("/assn/set", new Endpoints.Route(true, MoneyEndpoints::assnSet));
        m.put("/mydonate/list", new Endpoints.Route(true, MoneyEndpoints::myDonateList));
        // the gold pool and bills
        m.put("/goldpool/main", new Endpoints.Route(true, MoneyEndpoints::goldpoolMain));
        m.put("/goldpool/inout", new Endpoints.Route(true, MoneyEndpoints::goldpoolInOut));
        m.put("/goldpool/historyinout", new Endpoints.Route(true, MoneyEndpoints::goldpoolHistory));
        m.put("/goldpool/totalincome", new Endpoints.Route(true, MoneyEndpoints::goldpoolTotalIncome));
        m.put("/goldpool/weekincome", new Endpoints.Route(true, MoneyEndpoints::goldpoolWeekIncome));
        m.put("/goldpool/monthincome", new Endpoints.Route(true, MoneyEndpoints::goldpoolMonthIncome));
        m.put("/goldpool/millionIncome", new Endpoints.Route(true, MoneyEndpoints::goldpoolMillionIncome));
        m.put("/goldpool/yearrate", new Endpoints.Route(true, MoneyEndpoints::goldpoolYearRate));
        m.put("/goldpool/twohourincome", new Endpoints.Route(true, MoneyEndpoints::goldpoolTwoHourIncome));
        m.put("/bill/search", new Endpoints.Route(true, MoneyEndpoints::billSearch));
        // the mall, cash-outs and phone top-ups
        m.put("/mall/reallist", new Endpoints.Route(true, MoneyEndpoints::mallRealList));
        m.put("/mall/virlist", new Endpoints.Route(true, MoneyEndpoints::mallVirtualList));
        m.put("/mall/history", new Endpoints.Route(true, MoneyEndpoints::mallHistory));
        m.put("/cash/check", new Endpoints.Route(true, MoneyEndpoints::cashCheck));
        m.put("/cash/commit", new Endpoints.Route(true, MoneyEndpoints::cashCommit));
        m.put("/cashhf/packages", new Endpoints.Route(true, MoneyEndpoints::cashhfPackages));
        m.put("/cashhf/commit", new Endpoints.Route(true, MoneyEndpoints::cashhfCommit));
        // the address book and feedback
        m.put("/user/addr/query", new Endpoints.Route(true, MoneyEndpoints::addrQuery));
        m.put("/user/addr/add", new Endpoints.Route(true, MoneyEndpoints::addrAdd));
        m.put("/user/addr/update", new Endpoints.Route(true, MoneyEndpoints::addrUpdate));
        m.put("/user/addr/del", new Endpoints.Route(true, MoneyEndpoints::addrDel));
        m.put("/user/addr/def", new Endpoints.Route(true, MoneyEndpoints::addrDef));
        m.put("/suggest", new Endpoints.Route(true, MoneyEndpoints::suggest));
    }

    // ------------------------------------------------------------------ charity and union projects

    /** /codonate/list: a page of charity projects (after id), optionally searched; see list(). */
    static void coDonateList(Call c) {
        list(c, MoneyState.CHARITY, "coDonateList");
    }

    /** /assn/list: a page of union projects, as /codonate/list. */
    static void assnList(Call c) {
        list(c, MoneyState.UNION, "assnDonateList");
    }

    /**
     * Projects ordered latest donated first (never donated ones in catalogue order); search with
     * searchType 2 matches province/city, otherwise title, sub-title, organiser or keywords. A page
     * holds the PAGE_SIZE projects after the one whose id is sent (none: from the start). sortTime
     * changes whenever the order changes, which makes the app load from the first page again.
     * totalSize counts the (searched) list, totalDonate the donors of all projects of the kind.
     */
    private static void list(Call c, String kind, String listField) {
        List<MoneyState.Project> all = ordered(kind);
        String search = c.text("search");
        Integer searchType = c.integer("searchType");
        List<MoneyState.Project> found = new ArrayList<MoneyState.Project>();
        for (MoneyState.Project p : all) {
            if (search.isEmpty() || matches(p, search, searchType)) {
                found.add(p);
            }
        }
        int from = 0;
        Long after = c.lng("id");
        if (after != null) {
            from = found.size();
            for (int i = 0; i < found.size(); i++) {
                if (found.get(i).id == after) {
                    from = i + 1;
                    break;
                }
            }
        }
        JSONArray page = new JSONArray();
        for (int i = from; i < found.size() && i < from + PAGE_SIZE; i++) {
            page.add(listItem(c, found.get(i), i + 1));
        }
        List<MoneyState.Project> top = new ArrayList<MoneyState.Project>(all);
        Collections.sort(top, new Comparator<MoneyState.Project>() {
            @Override
            public int compare(MoneyState.Project a, MoneyState.Project b) {
                return Long.compare(b.members, a.members);
            }
        });
        JSONArray topList = new JSONArray();
        for (int i = 0; i < top.size() && i < TOP_SIZE; i++) {
            topList.add(listItem(c, top.get(i), i + 1));
        }
        long totalDonate = 0;
        for (MoneyState.Project p : all) {
            totalDonate += p.members;
        }
        c.put("sortTime", MoneyState.CHARITY.equals(kind) ? MoneyState.charitySortTime : MoneyState.unionSortTime)
                .put("topDonateList", topList)
                .put(listField, page)
                .put("totalDonate", totalDonate)
                .put("totalSize", found.size());
    }

    private static List<MoneyState.Project> ordered(String kind) {
        List<MoneyState.Project> l = new ArrayList<MoneyState.Project>(MoneyState.projects(kind).values());
        Collections.sort(l, new Comparator<MoneyState.Project>() {
            @Override
            public int compare(MoneyState.Project a, MoneyState.Project b) {
                return Long.compare(b.lastDonated, a.lastDonated);
            }
        });
        return l;
    }

    private static boolean matches(MoneyState.Project p, String search, Integer searchType) {
        String s = search.toLowerCase();
        if (searchType != null && searchType == 2) {
            return contains(p.source, s, "province", "city");
        }
        return contains(p.source, s, "title", "sub_title", "actuator", "keywords");
    }

    private static boolean contains(JSONObject o, String s, String... fields) {
        for (String f : fields) {
            String v = o.getString(f);
            if (v != null && v.toLowerCase().contains(s)) {
                return true;
            }
        }
        return false;
    }

    /** A list entry (database.CoDonate / AssnDonate). */
    private static JSONObject listItem(Call c, MoneyState.Project p, int sortId) {
        JSONObject o = new JSONObject(true);
        o.put("id", p.id);
        o.put("title", p.title());
        o.put("sub_title", p.source.getString("sub_title"));
        o.put("title_img", MoneyPages.imageUrl(c.host, p.kind + p.id + "_title"));
        o.put("donate_members", p.members);
        o.put("sort_id", sortId);
        if (MoneyState.UNION.equals(p.kind)) {
            o.put("groupNum", p.source.getIntValue("groupNum"));
            o.put("groupLevel", p.source.getIntValue("groupLevel"));
        }
        return o;
    }

    /** /codonate/detail: one charity project (CoDonateDetailReply). */
    static void coDonateDetail(Call c) {
        MoneyState.Project p = MoneyState.project(MoneyState.CHARITY, c.lng("id"));
        if (p == null) {
            c.fail(1, "该公益项目不存在");
            return;
        }
        putDetail(c, p);
        c.put("commonweal_id", p.orgId);
    }

    /** /assn/detail: one union project (AssnDonateDetailReply); orgMemType 2 once the account has supported it, else 1. */
    static void assnDetail(Call c) {
        MoneyState.Project p = MoneyState.project(MoneyState.UNION, c.lng("id"));
        if (p == null) {
            c.fail(1, "该社团不存在");
            return;
        }
        c.put("assn_id", p.orgId);
        putDetail(c, p);
        JSONObject s = p.source;
        c.put("chatId", s.getString("chatId"))
                .put("groupNum", s.getIntValue("groupNum"))
                .put("maxMembers", s.getIntValue("maxMembers"))
                .put("groupLevel", s.getIntValue("groupLevel"))
                .put("groupApplys", 0)
                .put("orgMemType", p.donors.contains(c.account.uid) ? 2 : 1)
                .put("isSign", 0);
    }

    /**
     * The fields both details share. The detail text is the catalogue's paragraphs joined by the
     * markers {0}, {1}... the app splits on, and piece i is shown with detail picture i.
     */
    private static void putDetail(Call c, MoneyState.Project p) {
        JSONObject s = p.source;
        String prefix = p.kind + p.id;
        List<String> pieces = new ArrayList<String>();
        JSONArray paragraphs = s.getJSONArray("detail");
        if (paragraphs != null) {
            for (int i = 0; i < paragraphs.size() && i < DETAIL_PIECES; i++) {
                pieces.add(paragraphs.getString(i));
            }
        }
        StringBuilder detail = new StringBuilder();
        JSONArray images = new JSONArray();
        int imageCount = Math.min(s.containsKey("detailImages") ? s.getIntValue("detailImages") : pieces.size(),
                DETAIL_PIECES);
        for (int i = 0; i < pieces.size(); i++) {
            if (i > 0) {
                detail.append('{').append(i - 1).append('}');
            }
            detail.append(pieces.get(i));
        }
        for (int i = 0; i < imageCount; i++) {
            JSONObject img = new JSONObject(true);
            if (MoneyState.CHARITY.equals(p.kind)) {
                img.put("id", (long) (i + 1));
            }
            img.put("img", MoneyPages.imageUrl(c.host, prefix + "_detail" + (i + 1)));
            images.add(img);
        }
        c.put("id", p.id)
                .put("title", p.title())
                .put("sub_title", s.getString("sub_title"))
                .put("head_img", MoneyPages.imageUrl(c.host, prefix + "_head"))
                .put("title_img", MoneyPages.imageUrl(c.host, prefix + "_title"))
                .put("donate_members", p.members)
                .put("donate_coins", p.coins)
                .put("slogan", s.getString("slogan"))
                .put("slogan_intr", s.getString("slogan_intr"))
                .put("detail", detail.toString())
                .put("actuator", s.getString("actuator"))
                .put("publish_time", MoneyState.parseDay(s.getString("publish_time")))
                .put("detailImg", images)
                .put("share_url", MoneyPages.projectUrl(c.host, p))
                .put("share_img", MoneyPages.imageUrl(c.host, prefix + "_title"))
                .put("favorite", 0);
    }

    /** /codonate/set: gives `wincoin` 元宝 to charity project id (commonweal_id, if sent, must be its organiser). */
    static void coDonateSet(Call c) {
        donate(c, MoneyState.CHARITY, "commonweal_id", MoneyState.KIND_DONATE, "公益捐助：");
    }

    /** /assn/set: gives `wincoin` 元宝 to union project id (assn_id, if sent, must be its union). */
    static void assnSet(Call c) {
        donate(c, MoneyState.UNION, "assn_id", MoneyState.KIND_SUPPORT, "社团支持：");
    }

    /**
     * A donation: the amount (whole 元宝) must be above 0 and within the balance; the balance goes
     * down by amount * 1000 coins, the project's coins go up by as much, and its donors by one
     * when the account gives to it for the first time. Replies with the project's new totals and
     * the account's balances.
     */
    private static void donate(Call c, String kind, String orgField, String moveKind, String titlePrefix) {
        Account a = c.account;
        MoneyState.Project p = MoneyState.project(kind, c.lng("id"));
        Long org = c.lng(orgField);
        if (p == null || org != null && org != p.orgId) {
            c.fail(1, MoneyState.CHARITY.equals(kind) ? "该公益项目不存在" : "该社团不存在");
            return;
        }
        Long amount = c.lng("wincoin");
        if (amount == null || amount <= 0) {
            c.fail(2, "您还没有输入捐助金额");
            return;
        }
        if (amount > a.wincoin / MoneyState.UNIT) {
            c.fail(NOT_ENOUGH, "您的元宝不足");
            return;
        }
        long coin = amount * MoneyState.UNIT;
        MoneyState.Purse purse = MoneyState.purse(a);
        MoneyState.move(a, moveKind, titlePrefix + p.title(), -coin, 0, c.now);
        purse.donations.add(new MoneyState.Donation(kind, p.id, coin, c.now));
        p.coins += coin;
        if (p.donors.add(a.uid)) {
            p.members++;
        }
        p.lastDonated = c.now;
        if (MoneyState.CHARITY.equals(kind)) {
            MoneyState.charitySortTime = c.now;
        } else {
            MoneyState.unionSortTime = c.now;
        }
        c.put("donate_members", p.members)
                .put("donate_coins", p.coins)
                .put("wincoin", a.wincoin)
                .put("goldPoolCoin", a.goldPoolCoin)
                .message("捐助成功");
    }

    /**
     * /mydonate/list: the projects the account gave to, latest first, one entry each (type 1
     * charity, 2 union). The home page shows exactly three, so fewer are filled up with the
     * projects most people gave to.
     */
    static void myDonateList(Call c) {
        MoneyState.Purse purse = MoneyState.purse(c.account);
        Map<String, MoneyState.Project> mine = new LinkedHashMap<String, MoneyState.Project>();
        for (int i = purse.donations.size() - 1; i >= 0 && mine.size() < MY_DONATE_SIZE; i--) {
            MoneyState.Donation d = purse.donations.get(i);
            MoneyState.Project p = MoneyState.project(d.kind, d.projectId);
            if (p != null) {
                mine.put(p.kind + p.id, p);
            }
        }
        if (mine.size() < MY_DONATE_SIZE) {
            List<MoneyState.Project> popular = new ArrayList<MoneyState.Project>(
                    MoneyState.projects(MoneyState.CHARITY).values());
            popular.addAll(MoneyState.projects(MoneyState.UNION).values());
            Collections.sort(popular, new Comparator<MoneyState.Project>() {
                @Override
                public int compare(MoneyState.Project a, MoneyState.Project b) {
                    return Long.compare(b.members, a.members);
                }
            });
            for (Iterator<MoneyState.Project> it = popular.iterator(); it.hasNext() && mine.size() < MY_DONATE_SIZE; ) {
                MoneyState.Project p = it.next();
                if (!mine.containsKey(p.kind + p.id)) {
                    mine.put(p.kind + p.id, p);
                }
            }
        }
        JSONArray list = new JSONArray();
        for (MoneyState.Project p : mine.values()) {
            JSONObject o = new JSONObject(true);
            o.put("id", p.id);
            o.put("title", p.title());
            o.put("title_img", MoneyPages.imageUrl(c.host, p.kind + p.id + "_title"));
            o.put("donate_members", p.members);
            o.put("type", MoneyState.CHARITY.equals(p.kind) ? 1 : 2);
            list.add(o);
        }
        c.put("myDonateList", list);
    }

    // ------------------------------------------------------------------ the gold pool

    /** The account's purse with the pool's income paid up to now. */
    private static MoneyState.Purse settled(Call c) {
        MoneyState.Purse p = MoneyState.purse(c.account);
        MoneyState.settle(c.account, p, c.now);
        return p;
    }

    /**
     * /goldpool/main: wealth = pool balance; income = the last ended two-hour period's income and
     * twoHour its 时辰 number; yesterday/week (7 days to today)/month (30 days)/total income;
     * millionIncome = a day's income of 10,000 元宝; weekRateList the last 7 days' annual rate.
     */
    static void goldpoolMain(Call c) {
        Account a = c.account;
        settled(c);
        long slot = MoneyState.slotStart(c.now);
        long today = MoneyState.dayStart(c.now);
        JSONArray trend = rateTrend(c.now, false);
        c.put("wealth", a.goldPoolCoin)
                .put("winCoin", a.wincoin)
                .put("income", MoneyState.income(a, slot, slot + 1))
                .put("twoHour", MoneyState.shichen(slot - MoneyState.SLOT_MS))
                .put("yesterdayIncome", MoneyState.income(a, MoneyState.addDays(today, -1), today))
                .put("weekIncome", MoneyState.income(a, MoneyState.addDays(today, -6), c.now + 1))
                .put("monthIncome", MoneyState.income(a, MoneyState.addDays(today, -29), c.now + 1))
                .put("totalIncome", MoneyState.income(a, Long.MIN_VALUE, Long.MAX_VALUE))
                .put("millionIncome", MoneyState.millionIncome())
                .put("trendMax", MoneyState.yearRate())
                .put("weekRateList", trend);
    }

    /**
     * /goldpool/inout: type 1 moves `coin` 元宝 from the balance into the pool, type 0 back out;
     * 0 < coin and coin * 1000 within the source balance. Replies with both balances.
     */
    static void goldpoolInOut(Call c) {
        Account a = c.account;
        Integer type = c.integer("type");
        Integer coin = c.integer("coin");
        if (type == null || type != POOL_IN && type != POOL_OUT) {
            c.fail(1, "转入转出类型错误");
            return;
        }
        if (coin == null || coin <= 0) {
            c.fail(2, "请输入元宝数");
            return;
        }
        MoneyState.Purse p = settled(c);
        long amount = coin * MoneyState.UNIT;
        if (type == POOL_IN) {
            if (amount > a.wincoin) {
                c.fail(NOT_ENOUGH, "您的元宝不足");
                return;
            }
            MoneyState.move(a, MoneyState.KIND_POOL_IN, "转入钱庄", -amount, amount, c.now);
        } else {
            if (amount > a.goldPoolCoin + 1e-6) {
                c.fail(NOT_ENOUGH, "钱庄中的元宝不足");
                return;
            }
            MoneyState.move(a, MoneyState.KIND_POOL_OUT, "转出钱庄", amount, -amount, c.now);
            // coins moved out earn nothing for the running period
            p.eligible = Math.min(p.eligible, a.goldPoolCoin);
        }
        JSONObject h = new JSONObject(true);
        h.put("coin", amount);
        h.put("time", c.now);
        h.put("type", type);
        p.inOut.add(h);
        c.put("goldPoolCoin", a.goldPoolCoin).put("winCoin", a.wincoin).message("操作成功");
    }

    /** /goldpool/historyinout: the account's transfers, latest first ({coin, time, type}). */
    static void goldpoolHistory(Call c) {
        MoneyState.Purse p = MoneyState.purse(c.account);
        JSONArray list = new JSONArray();
        for (int i = p.inOut.size() - 1; i >= 0; i--) {
            list.add(p.inOut.get(i).clone());
        }
        c.put("historyList", list);
    }

    /** /goldpool/totalincome: income per calendar month (latest first, from the first month with income), its max and the total. */
    static void goldpoolTotalIncome(Call c) {
        Account a = c.account;
        settled(c);
        long first = c.now;
        for (Account.Move m : a.moves) {
            if (MoneyState.KIND_POOL_INCOME.equals(m.kind) && m.time < first) {
                first = m.time;
            }
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(MoneyState.dayStart(c.now));
        cal.set(Calendar.DAY_OF_MONTH, 1);
        JSONArray list = new JSONArray();
        double max = 0;
        while (true) {
            long start = cal.getTimeInMillis();
            cal.add(Calendar.MONTH, 1);
            long end = cal.getTimeInMillis();
            cal.add(Calendar.MONTH, -1);
            double income = MoneyState.income(a, start, end);
            JSONObject o = new JSONObject(true);
            o.put("month", MoneyState.format("yyyy-MM", start));
            o.put("income", income);
            list.add(o);
            max = Math.max(max, income);
            if (start <= first) {
                break;
            }
            cal.add(Calendar.MONTH, -1);
        }
        c.put("monthList", list)
                .put("monthMax", max)
                .put("totalIncome", MoneyState.income(a, Long.MIN_VALUE, Long.MAX_VALUE));
    }

    /** /goldpool/weekincome: income of each of the last 7 days (today first), its max and sum. */
    static void goldpoolWeekIncome(Call c) {
        Account a = c.account;
        settled(c);
        long today = MoneyState.dayStart(c.now);
        JSONArray list = new JSONArray();
        double max = 0;
        double sum = 0;
        for (int i = 0; i < 7; i++) {
            long start = MoneyState.addDays(today, -i);
            double income = MoneyState.income(a, start, MoneyState.addDays(start, 1));
            JSONObject o = new JSONObject(true);
            o.put("day", MoneyState.format("yyyy-MM-dd", start));
            o.put("income", income);
            list.add(o);
            max = Math.max(max, income);
            sum += income;
        }
        c.put("dailyList", list).put("dailyMax", max).put("weekIncome", sum);
    }

    /** /goldpool/monthincome: the last 30 days in weeks back from today ("MM-dd~MM-dd", latest first), max and sum. */
    static void goldpoolMonthIncome(Call c) {
        Account a = c.account;
        settled(c);
        long today = MoneyState.dayStart(c.now);
        JSONArray list = new JSONArray();
        double max = 0;
        double sum = 0;
        for (int from = 0; from < 30; from += 7) {
            int to = Math.min(from + 6, 29);
            long start = MoneyState.addDays(today, -to);
            long last = MoneyState.addDays(today, -from);
            double income = MoneyState.income(a, start, MoneyState.addDays(last, 1));
            JSONObject o = new JSONObject(true);
            o.put("weekly", MoneyState.format("MM-dd", start) + "~" + MoneyState.format("MM-dd", last));
            o.put("income", income);
            list.add(o);
            max = Math.max(max, income);
            sum += income;
        }
        c.put("weeklyList", list).put("weeklyMax", max).put("monthIncome", sum);
    }

    /** /goldpool/millionIncome: a day's income of 10,000 元宝 for each of the last 7 days (today first), average and max. */
    static void goldpoolMillionIncome(Call c) {
        long today = MoneyState.dayStart(c.now);
        JSONArray list = new JSONArray();
        double max = 0;
        double sum = 0;
        for (int i = 0; i < 7; i++) {
            double income = MoneyState.millionIncome();
            JSONObject o = new JSONObject(true);
            o.put("day", MoneyState.format("yyyy-MM-dd", MoneyState.addDays(today, -i)));
            o.put("income", income);
            list.add(o);
            max = Math.max(max, income);
            sum += income;
        }
        c.put("miList", list).put("avgIncome", sum / 7).put("miMax", max);
    }

    /** /goldpool/yearrate: the annual rate (percent) of each of the last 7 days (today first), average and max. */
    static void goldpoolYearRate(Call c) {
        JSONArray list = rateTrend(c.now, true);
        double max = 0;
        double sum = 0;
        for (Object o : list) {
            double r = ((JSONObject) o).getDoubleValue("yearRate");
            max = Math.max(max, r);
            sum += r;
        }
        c.put("trendList", list).put("avgRate", sum / list.size()).put("trendMax", max);
    }

    /** The last 7 days' annual rate ({day yyyy-MM-dd, yearRate}), oldest first for the chart or latest first. */
    private static JSONArray rateTrend(long now, boolean latestFirst) {
        long today = MoneyState.dayStart(now);
        JSONArray list = new JSONArray();
        for (int i = 0; i < 7; i++) {
            JSONObject o = new JSONObject(true);
            o.put("day", MoneyState.format("yyyy-MM-dd", MoneyState.addDays(today, latestFirst ? -i : i - 6)));
            o.put("yearRate", MoneyState.yearRate());
            list.add(o);
        }
        return list;
    }

    /** /goldpool/twohourincome: the income of each of the last 12 ended two-hour periods (latest first), sum and max. */
    static void goldpoolTwoHourIncome(Call c) {
        Account a = c.account;
        settled(c);
        long end = MoneyState.slotStart(c.now);
        JSONArray list = new JSONArray();
        double max = 0;
        double sum = 0;
        for (int i = 0; i < 12; i++, end -= MoneyState.SLOT_MS) {
            double income = MoneyState.income(a, end, end + 1);
            JSONObject o = new JSONObject(true);
            o.put("twoHour", MoneyState.shichen(end - MoneyState.SLOT_MS));
            o.put("income", income);
            list.add(o);
            max = Math.max(max, income);
            sum += income;
        }
        c.put("twoHourList", list).put("twoHourIncome", sum).put("twoHourMax", max);
    }

    /**
     * /bill/search: the account's moves on `date` (yyyy-MM-dd), type 1 the gains, type 0 the spendings, as {coin (positive), title};
     * a transfer between balance and pool counts by its balance side (in: spending, out: gain),
     * and a day's pool income is one line.
     */
    static void billSearch(Call c) {
        Account a = c.account;
        Long day = MoneyState.parseDay(c.str("date"));
        Integer type = c.integer("type");
        if (day == null) {
            c.fail(1, "日期格式错误");
            return;
        }
        if (type == null || type != 1 && type != 0) {
            c.fail(2, "账单类型错误");
            return;
        }
        settled(c);
        long end = MoneyState.addDays(day, 1);
        List<Account.Move> moves = new ArrayList<Account.Move>();
        for (Account.Move m : a.moves) {
            if (m.time >= day && m.time < end) {
                moves.add(m);
            }
        }
        Collections.sort(moves, new Comparator<Account.Move>() {
            @Override
            public int compare(Account.Move x, Account.Move y) {
                return Long.compare(x.time, y.time);
            }
        });
        JSONArray list = new JSONArray();
        JSONObject poolIncome = null;
        for (Account.Move m : moves) {
            double net = m.wincoin != 0 ? m.wincoin : m.goldPoolCoin;
            if (type == 1 ? net <= 0 : net >= 0) {
                continue;
            }
            if (MoneyState.KIND_POOL_INCOME.equals(m.kind) && poolIncome != null) {
                poolIncome.put("coin", poolIncome.getDoubleValue("coin") + net);
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("coin", Math.abs(net));
            o.put("title", MoneyState.title(m));
            list.add(o);
            if (MoneyState.KIND_POOL_INCOME.equals(m.kind)) {
                poolIncome = o;
            }
        }
        c.put("billList", list);
    }

    // ------------------------------------------------------------------ the mall, cash-outs and top-ups

    /** /mall/reallist: the catalogue's goods with the items left ({id, banner, name, costCoin, leftNum, status, updateTime, detailUrl}). */
    static void mallRealList(Call c) {
        MoneyState.sync();
        JSONArray list = new JSONArray();
        for (Object o : Catalogue.list("mallReal")) {
            JSONObject item = (JSONObject) o;
            long id = item.getLongValue("id");
            Integer left = MoneyState.leftNum.get(id);
            JSONObject r = new JSONObject(true);
            r.put("id", id);
            r.put("banner", MoneyPages.imageUrl(c.host, "mall_real" + id));
            r.put("name", item.getString("name"));
            r.put("costCoin", item.getLongValue("costCoin"));
            r.put("leftNum", left == null ? -1 : left);
            r.put("status", item.getIntValue("status"));
            r.put("updateTime", MoneyState.parseDay(item.getString("updateTime")));
            r.put("detailUrl", MoneyPages.mallUrl(c.host, "real", id));
            list.add(r);
        }
        c.put("mallReals", list);
    }

    /** /mall/virlist: the catalogue's virtual items ({id, name, logo, dscript, detailUrl}). */
    static void mallVirtualList(Call c) {
        JSONArray list = new JSONArray();
        for (Object o : Catalogue.list("mallVirtual")) {
            JSONObject item = (JSONObject) o;
            long id = item.getLongValue("id");
            JSONObject v = new JSONObject(true);
            v.put("id", id);
            v.put("name", item.getString("name"));
            v.put("logo", MoneyPages.imageUrl(c.host, "mall_virtual" + id));
            v.put("dscript", item.getString("dscript"));
            v.put("detailUrl", MoneyPages.mallUrl(c.host, "virtual", id));
            list.add(v);
        }
        c.put("mallVirtuals", list);
    }

    /** /mall/history: the account's exchanges, cash-outs and top-ups, latest first ({title, coin, num, date, status, statusDesc}). */
    static void mallHistory(Call c) {
        MoneyState.Purse p = MoneyState.purse(c.account);
        JSONArray list = new JSONArray();
        for (int i = p.history.size() - 1; i >= 0; i--) {
            JSONObject h = p.history.get(i);
            JSONObject o = new JSONObject(true);
            for (String f : new String[] {"title", "coin", "num", "date", "status", "statusDesc"}) {
                o.put(f, h.get(f));
            }
            list.add(o);
        }
        c.put("historyList", list);
    }

    /** Adds an exchange-history entry (MallHistory fields, plus the time and any extras). */
    static JSONObject addHistory(MoneyState.Purse p, String title, long coin, int status, String statusDesc, long now) {
        JSONObject h = new JSONObject(true);
        h.put("title", title);
        h.put("coin", coin);
        h.put("num", MoneyState.orderNum(now));
        h.put("date", MoneyState.format("yyyy-MM-dd HH:mm", now));
        h.put("status", status);
        h.put("statusDesc", statusDesc);
        h.put("time", now);
        p.history.add(h);
        return h;
    }

    /** Least coins of a cash-out: catalogue cash.minCoin, else MIN_CASH_COIN. */
    private static long minCashCoin() {
        Long min = Catalogue.object("cash").getLong("minCoin");
        return min == null ? MIN_CASH_COIN : min;
    }

    /**
     * /cash/check: the first step of an Alipay cash-out: the member's password (MD5, as stored)
     * and the amount (coins, at least the minimum, within the balance). A pass lets the next
     * /cash/commit of the same amount through.
     */
    static void cashCheck(Call c) {
        Account a = c.account;
        MoneyState.Purse p = MoneyState.purse(a);
        Long coin = c.lng("coin");
        p.cashChecked = null;
        if (!a.isMember() || a.password == null) {
            c.fail(1, "请先注册并设置密码");
        } else if (!a.password.equalsIgnoreCase(c.text("password"))) {
            c.fail(2, "密码错误");
        } else if (coin == null || coin < minCashCoin()) {
            c.fail(3, "提现元宝数不能少于" + minCashCoin() / MoneyState.UNIT + "个");
        } else if (coin > a.wincoin) {
            c.fail(NOT_ENOUGH, "您的元宝不足");
        } else {
            p.cashChecked = coin;
            p.cashCheckedAt = c.now;
            c.message("验证通过");
        }
    }

    /**
     * /cash/commit: the Alipay cash-out itself ({name, coin, account}, as the app fills them),
     * after a passed /cash/check of the same amount: the balance goes down and a history entry
     * (status 1, being paid out) is added.
     */
    static void cashCommit(Call c) {
        Account a = c.account;
        MoneyState.Purse p = MoneyState.purse(a);
        Long coin = c.lng("coin");
        String name = c.text("name");
        String account = c.text("account");
        if (p.cashChecked == null || c.now - p.cashCheckedAt > MoneyState.CASH_CHECK_LIFETIME_MS || !p.cashChecked.equals(coin)) {
            c.fail(1, "请先验证密码");
        } else if (name.isEmpty() || account.isEmpty()) {
            c.fail(2, "请填写支付宝账号和姓名");
        } else if (coin > a.wincoin) {
            c.fail(NOT_ENOUGH, "您的元宝不足");
        } else {
            p.cashChecked = null;
            MoneyState.move(a, MoneyState.KIND_CASH, "支付宝提现", -coin, 0, c.now);
            JSONObject h = addHistory(p, "支付宝提现", coin, 1, "提现处理中", c.now);
            h.put("name", name);
            h.put("account", account);
            c.put("wincoin", a.wincoin).message("提现申请已提交");
        }
    }

    /** /cashhf/packages: the catalogue's top-up packages ({id, yuan, wincoin, content, status 0 available / 1 not}). */
    static void cashhfPackages(Call c) {
        JSONArray list = new JSONArray();
        for (Object o : Catalogue.list("cashhfPackages")) {
            JSONObject pk = (JSONObject) o;
            JSONObject r = new JSONObject(true);
            r.put("id", pk.getLongValue("id"));
            r.put("yuan", pk.getLongValue("yuan"));
            r.put("wincoin", pk.getLongValue("wincoin"));
            r.put("content", pk.getString("content"));
            r.put("status", pk.getIntValue("status"));
            list.add(r);
        }
        c.put("packages", list);
    }

    /**
     * /cashhf/commit: tops up phone to_num (11 digits starting with 1) with package package_id;
     * the balance goes down by the package's coins (replyCode -4 when too few) and a history entry
     * (status 1, being topped up) is added. Replies with the new balance.
     */
    static void cashhfCommit(Call c) {
        Account a = c.account;
        Long packageId = c.lng("package_id");
        String toNum = c.text("to_num");
        JSONObject pk = null;
        for (Object o : Catalogue.list("cashhfPackages")) {
            if (packageId != null && packageId.equals(((JSONObject) o).getLong("id"))) {
                pk = (JSONObject) o;
            }
        }
        if (pk == null || pk.getIntValue("status") != 0) {
            c.fail(1, "该充值套餐不可用");
            return;
        }
        if (!toNum.matches("1[0-9]{10}")) {
            c.fail(2, "请输入正确的手机号");
            return;
        }
        long cost = pk.getLongValue("wincoin");
        if (cost > a.wincoin) {
            c.fail(NOT_ENOUGH, "您的元宝不足");
            return;
        }
        String title = "话费充值" + pk.getLongValue("yuan") + "元";
        MoneyState.move(a, MoneyState.KIND_CASHHF, title, -cost, 0, c.now);
        JSONObject h = addHistory(MoneyState.purse(a), title, cost, 1, "充值处理中", c.now);
        h.put("to_num", toNum);
        c.put("wincoin", a.wincoin).message("充值申请已提交");
    }

    // ------------------------------------------------------------------ the address book and feedback

    /** UserAddr fields other than id. */
    static final String[] ADDRESS_FIELDS = {"addrName", "addrMobile", "province", "city", "district", "address", "zipcode"};

    /** /user/addr/query: the account's addresses, the default first, then latest added first; defaultId. */
    static void addrQuery(Call c) {
        MoneyState.Purse p = MoneyState.purse(c.account);
        JSONArray list = new JSONArray();
        JSONObject def = address(p, p.defaultAddressId);
        if (def != null) {
            list.add(def.clone());
        }
        for (int i = p.addresses.size() - 1; i >= 0; i--) {
            if (p.addresses.get(i) != def) {
                list.add(p.addresses.get(i).clone());
            }
        }
        c.put("userAddrList", list);
        if (p.defaultAddressId != null) {
            c.put("defaultId", p.defaultAddressId);
        }
    }

    /** /user/addr/add: stores userAddr (name, phone and address needed; at most 10); the first becomes the default. */
    static void addrAdd(Call c) {
        MoneyState.Purse p = MoneyState.purse(c.account);
        JSONObject sent = c.param.getJSONObject("userAddr");
        if (!complete(sent)) {
            c.fail(1, "请填写完整的收货人、手机号和地址");
            return;
        }
        if (p.addresses.size() >= MoneyState.MAX_ADDRESSES) {
            c.fail(2, "收货地址已满" + MoneyState.MAX_ADDRESSES + "个，无法添加");
            return;
        }
        JSONObject addr = new JSONObject(true);
        addr.put("id", MoneyState.nextAddressId++);
        copyAddress(sent, addr);
        p.addresses.add(addr);
        if (p.defaultAddressId == null) {
            p.defaultAddressId = addr.getLong("id");
        }
        c.put("userAddr", addr.clone()).message("地址已添加");
    }

    /** /user/addr/update: replaces the fields of the account's address userAddr.id. */
    static void addrUpdate(Call c) {
        MoneyState.Purse p = MoneyState.purse(c.account);
        JSONObject sent = c.param.getJSONObject("userAddr");
        JSONObject addr = sent == null ? null : address(p, sent.getLong("id"));
        if (addr == null) {
            c.fail(3, "该地址不存在");
            return;
        }
        if (!complete(sent)) {
            c.fail(1, "请填写完整的收货人、手机号和地址");
            return;
        }
        copyAddress(sent, addr);
        c.message("地址已修改");
    }

    /** /user/addr/del: removes the account's address id; a removed default passes to the latest added one left. */
    static void addrDel(Call c) {
        MoneyState.Purse p = MoneyState.purse(c.account);
        JSONObject addr = address(p, c.lng("id"));
        if (addr == null) {
            c.fail(3, "该地址不存在");
            return;
        }
        p.addresses.remove(addr);
        if (addr.getLong("id").equals(p.defaultAddressId)) {
            p.defaultAddressId = p.addresses.isEmpty() ? null : p.addresses.get(p.addresses.size() - 1).getLong("id");
        }
        c.message("地址已删除");
    }

    /** /user/addr/def: makes the account's address id the default. */
    static void addrDef(Call c) {
        MoneyState.Purse p = MoneyState.purse(c.account);
        JSONObject addr = address(p, c.lng("id"));
        if (addr == null) {
            c.fail(3, "该地址不存在");
            return;
        }
        p.defaultAddressId = addr.getLong("id");
        c.message("默认地址设置成功");
    }

    private static JSONObject address(MoneyState.Purse p, Long id) {
        if (id != null) {
            for (JSONObject a : p.addresses) {
                if (id.equals(a.getLong("id"))) {
                    return a;
                }
            }
        }
        return null;
    }

    private static boolean complete(JSONObject sent) {
        return sent != null && !blank(sent.getString("addrName")) && !blank(sent.getString("addrMobile"))
                && !blank(sent.getString("address"));
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static void copyAddress(JSONObject from, JSONObject to) {
        for (String f : ADDRESS_FIELDS) {
            String v = from.getString(f);
            if (v == null) {
                to.remove(f);
            } else {
                to.put(f, v.trim());
            }
        }
    }

    /** /suggest: keeps the feedback text (with the screen and client version, if sent). */
    static void suggest(Call c) {
        String text = c.text("suggest");
        if (text.isEmpty()) {
            c.fail(1, "请输入反馈内容");
            return;
        }
        MoneyState.sync();
        JSONObject f = new JSONObject(true);
        f.put("uid", c.account.uid);
        f.put("suggest", text);
        f.put("activity", c.str("activity"));
        f.put("client_version", c.str("client_version"));
        f.put("time", c.now);
        MoneyState.feedback.add(f);
        c.message("感谢您的反馈");
    }
}
