/* Stand-in for the app's backend server: the community endpoints of the older generation
 * (net.NetParam), one handler method each: groups (/group/*: join requests and their approval,
 * members, leaving and putting out, sign-in, level, weekly-report addresses), the user's
 * communities (/community/joined, /community/favorited), favourites (/assn/favorite,
 * /codonate/favorite) and everyday donations (/charity/*). /assn/list, /assn/detail and
 * /codonate/detail are MoneyEndpoints' replies with the group and favourite state put in;
 * /assn/set and /codonate/set are MoneyEndpoints' donations, the older generation's amount (in
 * coins, thousandths of a 元宝) turned into the 元宝 the live one sends.
 * Replies are computed from the request, YiquState and MoneyState; field names follow
 * net.param (Group*, Community*, Charity*) and the screens of screen/yiqu that read them. */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class YiquEndpoints {

    /** Records per page of the member and join-request lists (GroupMembersRequest's default size). */
    static final int PAGE_SIZE = 10;
    /** Communities per page of /community/joined and /community/favorited. */
    static final int COMMUNITY_PAGE_SIZE = 10;
    /** Members GroupManagementReply lists (the management screen has six avatar places). */
    static final int MANAGEMENT_LIST_SIZE = 6;
    /** Everyday-donation charities an account may have. */
    static final int MAX_CHARITIES = 5;
    /** Charities one /charity/recommend offers. */
    static final int RECOMMEND_SIZE = 3;
    /** CommunityInfo types. */
    static final int TYPE_ASSN = 1;
    static final int TYPE_CO = 2;
    /** orgMemType of /assn/detail: may support, may apply, waiting, may not join, member, manager. */
    static final int ORG_NOT_SUPPORTED = 1;
    static final int ORG_MAY_APPLY = 2;
    static final int ORG_WAITING = 3;
    static final int ORG_NOT_ALLOWED = 4;
    static final int ORG_MEMBER = 5;
    static final int ORG_MANAGER = 6;
    static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private YiquEndpoints() {
    }

    static void register(Map<String, Endpoints.Route> m) {
        // groups
        m.put("/group/apply", new Endpoints.Route(true, YiquEndpoints::apply));
        m.put("/group/exit", new Endpoints.Route(true, YiquEndpoints::exit));
        m.put("/group/kickout", new Endpoints.Route(true, YiquEndpoints::kickout));
        m.put("/group/management", new Endpoints.Route(true, YiquEndpoints::management));
        m.put("/group/members", new Endpoints.Route(true, YiquEndpoints::members));
        m.put("/group/assn/users", new Endpoints.Route(true, YiquEndpoints::users));
        m.put("/group/applylist", new Endpoints.Route(true, YiquEndpoints::applyList));
        m.put("/group/verify", new Endpoints.Route(true, YiquEndpoints::verify));
        m.put("/group/signin/check", new Endpoints.Route(true, YiquEndpoints::signIn));
        m.put("/group/assn/level", new Endpoints.Route(true, YiquEndpoints::level));
        m.put("/group/signin/email", new Endpoints.Route(true, YiquEndpoints::setEmails));
        m.put("/group/signin/emaillist", new Endpoints.Route(true, YiquEndpoints::emailList));
        // the user's communities and favourites
        m.put("/community/joined", new Endpoints.Route(true, YiquEndpoints::joined));
        m.put("/community/favorited", new Endpoints.Route(true, YiquEndpoints::favorited));
        m.put("/assn/favorite", new Endpoints.Route(true, YiquEndpoints::assnFavorite));
        m.put("/codonate/favorite", new Endpoints.Route(true, YiquEndpoints::coFavorite));
        // MoneyEndpoints' project replies with the group and favourite state
        m.put("/assn/list", new Endpoints.Route(true, YiquEndpoints::assnList));
        m.put("/assn/detail", new Endpoints.Route(true, YiquEndpoints::assnDetail));
        m.put("/codonate/detail", new Endpoints.Route(true, YiquEndpoints::coDonateDetail));
        m.put("/assn/set", new Endpoints.Route(true, c -> donate(c, MoneyEndpoints::assnSet)));
        m.put("/codonate/set", new Endpoints.Route(true, c -> donate(c, MoneyEndpoints::coDonateSet)));
        // everyday donations
        m.put("/charity/query", new Endpoints.Route(true, YiquEndpoints::charityQuery));
        m.put("/charity/set", new Endpoints.Route(true, YiquEndpoints::charitySet));
        m.put("/charity/delete", new Endpoints.Route(true, YiquEndpoints::charityDelete));
        m.put("/charity/recommend", new Endpoints.Route(true, YiquEndpoints::charityRecommend));
        m.put("/charity/favorite", new Endpoints.Route(true, YiquEndpoints::charityFavorite));
    }

    // ------------------------------------------------------------------ groups

    /** The group named by groupId, or null after failing the call. */
    private static YiquState.Group group(Call c) {
        YiquState.Group g = YiquState.group(c.lng("groupId"));
        if (g == null) {
            c.fail(1, "该群组不存在");
        }
        return g;
    }

    /** The group if the account is one of its members (managerOnly: its manager), else null after failing the call. */
    private static YiquState.Group memberGroup(Call c, boolean managerOnly) {
        YiquState.Group g = group(c);
        if (g == null) {
            return null;
        }
        YiquState.Member m = g.member(YiquState.uid(c.account));
        if (m == null) {
            c.fail(2, "您不是该群组成员");
            return null;
        }
        if (managerOnly && m.isManager != 1) {
            c.fail(3, "只有管理员可以操作");
            return null;
        }
        return g;
    }

    /** The group holding the record groupUserId (member or request), or null. */
    private static YiquState.Group groupOfRecord(long groupUserId, boolean applications) {
        YiquState.sync();
        for (YiquState.Group g : YiquState.groups.values()) {
            for (YiquState.Member m : applications ? g.applications : g.members) {
                if (m.groupUserId == groupUserId) {
                    return g;
                }
            }
        }
        return null;
    }

    /**
     * /group/apply: asks to join the group. Only an account that has supported the union may ask,
     * once; a full group takes no requests.
     */
    static void apply(Call c) {
        YiquState.Group g = group(c);
        if (g == null) {
            return;
        }
        long uid = YiquState.uid(c.account);
        MoneyState.Project union = MoneyState.project(MoneyState.UNION, g.id);
        if (g.member(uid) != null) {
            c.fail(4, "您已经是该群组成员");
        } else if (g.application(uid) != null) {
            c.fail(5, "您已申请加入，请等待管理员审核");
        } else if (g.refused.contains(uid)) {
            c.fail(16, "您的加入申请未通过");
        } else if (union == null || !union.donors.contains(c.account.uid)) {
            c.fail(6, "支持该社团后才能申请加入");
        } else if (g.members.size() >= g.memberMax()) {
            c.fail(7, "群组人数已满");
        } else {
            g.applications.add(YiquState.newMember(c.account, 0, c.now));
            c.message("申请成功，请等待管理员审核");
        }
    }

    /** /group/exit: a member leaves the group; its manager can't (the group would have none). */
    static void exit(Call c) {
        YiquState.Group g = memberGroup(c, false);
        if (g == null) {
            return;
        }
        YiquState.Member m = g.member(YiquState.uid(c.account));
        if (m.isManager == 1) {
            c.fail(8, "管理员不能退出群组");
            return;
        }
        g.members.remove(m);
        g.signIns.remove(m.uid);
        g.updateTime = c.now;
        c.message("已退出群组");
    }

    /** /group/kickout: the manager puts a member (not a manager) out, by membership record. */
    static void kickout(Call c) {
        Long groupUserId = c.lng("groupUserId");
        YiquState.Group g = groupUserId == null ? null : groupOfRecord(groupUserId, false);
        if (g == null) {
            c.fail(1, "该成员不在群组中");
            return;
        }
        if (!g.isManager(YiquState.uid(c.account))) {
            c.fail(3, "只有管理员可以操作");
            return;
        }
        for (Iterator<YiquState.Member> it = g.members.iterator(); it.hasNext(); ) {
            YiquState.Member m = it.next();
            if (m.groupUserId == groupUserId) {
                if (m.isManager == 1) {
                    c.fail(9, "不能踢出管理员");
                    return;
                }
                it.remove();
                g.signIns.remove(m.uid);
            }
        }
        g.updateTime = c.now;
        c.message("已踢出");
    }

    /** /group/management: the group as its members see it (GroupManagementReply). */
    static void management(Call c) {
        YiquState.Group g = memberGroup(c, false);
        if (g == null) {
            return;
        }
        boolean manager = g.isManager(YiquState.uid(c.account));
        JSONArray list = new JSONArray();
        for (int i = 0; i < g.members.size() && i < MANAGEMENT_LIST_SIZE; i++) {
            list.add(g.members.get(i).json());
        }
        c.put("memberCount", g.members.size())
                .put("list", list)
                .put("applyCount", manager ? g.applications.size() : 0)
                .put("isManager", manager ? 1 : 0)
                .put("memberMax", g.memberMax())
                .put("level", g.level());
    }

    /**
     * /group/members: a page of members after the record lastId (none: from the first); with
     * lastUpdateTime, only records changed after it. updateTime is the member list's last change.
     */
    static void members(Call c) {
        YiquState.Group g = memberGroup(c, false);
        if (g == null) {
            return;
        }
        Long since = c.lng("lastUpdateTime");
        List<YiquState.Member> changed = new ArrayList<YiquState.Member>();
        for (YiquState.Member m : g.members) {
            if (since == null || m.updated > since) {
                changed.add(m);
            }
        }
        c.put("members", page(changed, c.lng("lastId"), c.integer("size")))
                .put("updateTime", g.updateTime);
    }

    /** /group/assn/users: the member records of the users in uidList (those not members are left out). */
    static void users(Call c) {
        YiquState.Group g = group(c);
        if (g == null) {
            return;
        }
        JSONArray members = new JSONArray();
        JSONArray uids = c.param.getJSONArray("uidList");
        for (int i = 0; uids != null && i < uids.size(); i++) {
            YiquState.Member m = g.member(uids.getLongValue(i));
            if (m != null) {
                members.add(m.json());
            }
        }
        c.put("members", members).put("updateTime", g.updateTime);
    }

    /** /group/applylist: for the manager, a page of the join requests after the record lastId. */
    static void applyList(Call c) {
        YiquState.Group g = memberGroup(c, true);
        if (g != null) {
            c.put("members", page(g.applications, c.lng("lastId"), c.integer("size")));
        }
    }

    /** /group/verify: the manager approves (isAgree 1) or refuses (0) a join request. */
    static void verify(Call c) {
        Long groupUserId = c.lng("groupUserId");
        YiquState.Group g = groupUserId == null ? null : groupOfRecord(groupUserId, true);
        if (g == null) {
            c.fail(1, "该申请已处理");
            return;
        }
        if (!g.isManager(YiquState.uid(c.account))) {
            c.fail(3, "只有管理员可以操作");
            return;
        }
        YiquState.Member request = null;
        for (YiquState.Member m : g.applications) {
            if (m.groupUserId == groupUserId) {
                request = m;
            }
        }
        boolean agree = Integer.valueOf(1).equals(c.integer("isAgree"));
        if (agree && g.members.size() >= g.memberMax()) {
            c.fail(7, "群组人数已满");
            return;
        }
        g.applications.remove(request);
        if (agree) {
            request.updated = c.now;
            g.members.add(request);
            g.updateTime = c.now;
            c.message("已同意加入");
        } else {
            g.refused.add(request.uid);
            c.message("已拒绝申请");
        }
    }

    /** /group/signin/check: a member signs in for today (once a day), which adds to the group's score. */
    static void signIn(Call c) {
        YiquState.Group g = memberGroup(c, false);
        if (g == null) {
            return;
        }
        long uid = YiquState.uid(c.account);
        long today = YiquState.day(c.now);
        if (Long.valueOf(today).equals(g.signIns.get(uid))) {
            c.fail(10, "今天已经签到过了");
            return;
        }
        g.signIns.put(uid, today);
        g.score += YiquState.SIGNIN_SCORE;
        c.message("签到成功");
    }

    /** /group/assn/level: the group's level, score and member limits, now and at the next level. */
    static void level(Call c) {
        YiquState.Group g = group(c);
        if (g == null) {
            return;
        }
        int level = g.level();
        int next = Math.min(level + 1, YiquState.LEVEL_SCORE.length);
        c.put("level", level)
                .put("currScore", g.score)
                .put("nextScore", YiquState.LEVEL_SCORE[next - 1])
                .put("currMemberMax", g.memberMax())
                .put("nextMemberMax", YiquState.LEVEL_MEMBER_MAX[next - 1]);
    }

    /** /group/signin/email: the manager sets the whole list of weekly-report addresses. */
    static void setEmails(Call c) {
        YiquState.Group g = memberGroup(c, true);
        if (g == null) {
            return;
        }
        JSONArray emails = c.param.getJSONArray("emails");
        List<String> list = new ArrayList<String>();
        for (int i = 0; emails != null && i < emails.size(); i++) {
            String email = emails.getString(i) == null ? "" : emails.getString(i).trim();
            if (!EMAIL.matcher(email).matches()) {
                c.fail(11, "邮箱格式不正确");
                return;
            }
            if (!list.contains(email)) {
                list.add(email);
            }
        }
        g.emails.clear();
        g.emails.addAll(list);
        c.message("邮箱设置成功");
    }

    /** /group/signin/emaillist: the weekly-report addresses (GroupEmailListReply.list). */
    static void emailList(Call c) {
        YiquState.Group g = memberGroup(c, true);
        if (g == null) {
            return;
        }
        JSONArray list = new JSONArray();
        for (String email : g.emails) {
            JSONObject o = new JSONObject(true);
            o.put("email", email);
            list.add(o);
        }
        c.put("list", list);
    }

    /** The records after the one lastId (none: from the first), at most size (default PAGE_SIZE). */
    private static JSONArray page(List<YiquState.Member> records, Long lastId, Integer size) {
        int n = size == null || size <= 0 ? PAGE_SIZE : size;
        int from = 0;
        if (lastId != null) {
            from = records.size();
            for (int i = 0; i < records.size(); i++) {
                if (records.get(i).groupUserId == lastId) {
                    from = i + 1;
                }
            }
        }
        JSONArray page = new JSONArray();
        for (int i = from; i < records.size() && page.size() < n; i++) {
            page.add(records.get(i).json());
        }
        return page;
    }

    // ------------------------------------------------------------------ communities and favourites

    /** /community/joined: the groups the account is a member of, a page after the one of type and id. */
    static void joined(Call c) {
        List<JSONObject> all = new ArrayList<JSONObject>();
        long uid = YiquState.uid(c.account);
        YiquState.sync();
        for (YiquState.Group g : YiquState.groups.values()) {
            if (g.member(uid) != null) {
                all.add(community(c, TYPE_ASSN, g.id));
            }
        }
        c.put("communityList", communityPage(c, all));
    }

    /** /community/favorited: the account's favourite unions and charities, latest first, a page after the one of type and id. */
    static void favorited(Call c) {
        List<JSONObject> all = new ArrayList<JSONObject>();
        List<String> keys = new ArrayList<String>(YiquState.mine(c.account).favorites.keySet());
        for (int i = keys.size() - 1; i >= 0; i--) {
            String[] key = keys.get(i).split(":");
            JSONObject o = community(c, MoneyState.UNION.equals(key[0]) ? TYPE_ASSN : TYPE_CO, Long.parseLong(key[1]));
            if (o != null) {
                all.add(o);
            }
        }
        c.put("communityList", communityPage(c, all));
    }

    private static JSONArray communityPage(Call c, List<JSONObject> all) {
        Integer type = c.integer("type");
        Long id = c.lng("id");
        int from = 0;
        if (type != null && id != null) {
            from = all.size();
            for (int i = 0; i < all.size(); i++) {
                if (type.equals(all.get(i).getInteger("type")) && id.equals(all.get(i).getLong("id"))) {
                    from = i + 1;
                }
            }
        }
        JSONArray page = new JSONArray();
        for (int i = from; i < all.size() && page.size() < COMMUNITY_PAGE_SIZE; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** The CommunityInfo of a union (type 1) or charity (type 2) project, or null. */
    private static JSONObject community(Call c, int type, long id) {
        MoneyState.Project p = MoneyState.project(type == TYPE_ASSN ? MoneyState.UNION : MoneyState.CHARITY, id);
        if (p == null) {
            return null;
        }
        JSONObject o = new JSONObject(true);
        o.put("id", p.id);
        o.put("type", type);
        o.put("orgId", p.orgId);
        o.put("chatId", type == TYPE_ASSN ? p.source.getString("chatId") : null);
        o.put("title", p.title());
        o.put("titleImg", MoneyPages.imageUrl(c.host, p.kind + p.id + "_title"));
        return o;
    }

    /** /assn/favorite: favourite 1 adds the union project to the account's favourites, 0 removes it. */
    static void assnFavorite(Call c) {
        favorite(c, MoneyState.UNION, "该社团不存在");
    }

    /** /codonate/favorite: as /assn/favorite, for a charity project. */
    static void coFavorite(Call c) {
        favorite(c, MoneyState.CHARITY, "该公益项目不存在");
    }

    private static void favorite(Call c, String kind, String missing) {
        MoneyState.Project p = MoneyState.project(kind, c.lng("id"));
        if (p == null) {
            c.fail(1, missing);
            return;
        }
        Map<String, Long> favorites = YiquState.mine(c.account).favorites;
        if (Integer.valueOf(1).equals(c.integer("favorite"))) {
            favorites.remove(kind + ":" + p.id);
            favorites.put(kind + ":" + p.id, c.now);
            c.message("收藏成功");
        } else {
            favorites.remove(kind + ":" + p.id);
            c.message("取消收藏成功");
        }
    }

    private static int favorite(Call c, String kind, long id) {
        return YiquState.mine(c.account).favorites.containsKey(kind + ":" + id) ? 1 : 0;
    }

    /** /assn/list: MoneyEndpoints' page, with each union's member count and level from its group. */
    static void assnList(Call c) {
        MoneyEndpoints.assnList(c);
        for (String field : new String[] {"assnDonateList", "topDonateList"}) {
            JSONArray items = c.reply.getJSONArray(field);
            for (int i = 0; items != null && i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                YiquState.Group g = YiquState.group(item.getLong("id"));
                if (g != null) {
                    item.put("groupNum", g.members.size());
                    item.put("groupLevel", g.level());
                }
            }
        }
    }

    /** /assn/detail: MoneyEndpoints' union detail, with the account's place in the group (orgMemType) and the group's state. */
    static void assnDetail(Call c) {
        MoneyEndpoints.assnDetail(c);
        if (c.failed()) {
            return;
        }
        YiquState.Group g = YiquState.group(c.lng("id"));
        MoneyState.Project union = MoneyState.project(MoneyState.UNION, g.id);
        long uid = YiquState.uid(c.account);
        YiquState.Member m = g.member(uid);
        int orgMemType;
        if (m != null) {
            orgMemType = m.isManager == 1 ? ORG_MANAGER : ORG_MEMBER;
        } else if (g.application(uid) != null) {
            orgMemType = ORG_WAITING;
        } else if (!union.donors.contains(c.account.uid)) {
            orgMemType = ORG_NOT_SUPPORTED;
        } else if (g.refused.contains(uid) || g.members.size() >= g.memberMax()) {
            orgMemType = ORG_NOT_ALLOWED;
        } else {
            orgMemType = ORG_MAY_APPLY;
        }
        c.put("groupNum", g.members.size())
                .put("maxMembers", g.memberMax())
                .put("groupLevel", g.level())
                .put("groupApplys", orgMemType == ORG_MANAGER ? g.applications.size() : 0)
                .put("orgMemType", orgMemType)
                .put("isSign", Long.valueOf(YiquState.day(c.now)).equals(g.signIns.get(uid)) ? 1 : 0)
                .put("favorite", favorite(c, MoneyState.UNION, g.id));
    }

    /** /codonate/detail: MoneyEndpoints' charity detail, with the account's favourite flag. */
    static void coDonateDetail(Call c) {
        MoneyEndpoints.coDonateDetail(c);
        if (!c.failed()) {
            c.put("favorite", favorite(c, MoneyState.CHARITY, c.lng("id")));
        }
    }

    /** A donation: the older generation sends wincoin in coins, MoneyEndpoints takes 元宝. */
    private static void donate(Call c, Endpoints.Handler handler) {
        Long wincoin = c.lng("wincoin");
        if (c.older() && wincoin != null) {
            c.param.put("wincoin", wincoin / MoneyState.UNIT);
        }
        handler.handle(c);
    }

    // ------------------------------------------------------------------ everyday donations

    /** A CharityPojo: the entry id (null for one not chosen), the project as donateId, and coin. */
    private static JSONObject charity(Call c, Long entryId, MoneyState.Project p, Long coin) {
        JSONObject o = new JSONObject(true);
        o.put("id", entryId);
        o.put("donateId", String.valueOf(p.id));
        o.put("name", p.title());
        o.put("icon", MoneyPages.imageUrl(c.host, p.kind + p.id + "_title"));
        o.put("coin", coin);
        return o;
    }

    /** /charity/query: the account's everyday-donation charities. */
    static void charityQuery(Call c) {
        JSONArray list = new JSONArray();
        for (YiquState.Charity e : YiquState.mine(c.account).charities) {
            list.add(charity(c, e.id, MoneyState.project(MoneyState.CHARITY, e.projectId), e.coin));
        }
        c.put("charityPojos", list);
    }

    /**
     * /charity/set: replaces the account's whole list: at most MAX_CHARITIES existing charity
     * projects, each once, each with a daily coin above 0. A project already on the list keeps
     * its entry id.
     */
    static void charitySet(Call c) {
        JSONArray pojos = c.param.getJSONArray("charityPojos");
        int n = pojos == null ? 0 : pojos.size();
        if (n > MAX_CHARITIES) {
            c.fail(12, "定捐对象最多" + MAX_CHARITIES + "个");
            return;
        }
        YiquState.Mine mine = YiquState.mine(c.account);
        List<YiquState.Charity> list = new ArrayList<YiquState.Charity>();
        List<Long> seen = new ArrayList<Long>();
        for (int i = 0; i < n; i++) {
            JSONObject pojo = pojos.getJSONObject(i);
            Long projectId;
            try {
                projectId = Long.valueOf(pojo.getString("donateId"));
            } catch (NumberFormatException e) {
                projectId = null;
            }
            if (MoneyState.project(MoneyState.CHARITY, projectId) == null) {
                c.fail(13, "该公益项目不存在");
                return;
            }
            Long coin = pojo.getLong("coin");
            if (coin == null || coin <= 0) {
                c.fail(14, "您还没有输入捐助金额");
                return;
            }
            if (seen.contains(projectId)) {
                continue;
            }
            seen.add(projectId);
            YiquState.Charity entry = null;
            for (YiquState.Charity old : mine.charities) {
                if (old.projectId == projectId) {
                    entry = old;
                }
            }
            if (entry == null) {
                entry = new YiquState.Charity(YiquState.nextCharityId++, projectId, coin);
            }
            entry.coin = coin;
            list.add(entry);
        }
        mine.charities.clear();
        mine.charities.addAll(list);
        c.message("定捐设置成功");
    }

    /** /charity/delete: removes the entries with these ids. */
    static void charityDelete(Call c) {
        JSONArray ids = c.param.getJSONArray("ids");
        List<YiquState.Charity> charities = YiquState.mine(c.account).charities;
        int before = charities.size();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            long id = ids.getLongValue(i);
            for (Iterator<YiquState.Charity> it = charities.iterator(); it.hasNext(); ) {
                if (it.next().id == id) {
                    it.remove();
                }
            }
        }
        if (charities.size() == before) {
            c.fail(15, "该定捐对象不存在");
        } else {
            c.message("删除成功");
        }
    }

    /** /charity/recommend: the next RECOMMEND_SIZE charity projects not on the account's list, going round the catalogue. */
    static void charityRecommend(Call c) {
        YiquState.Mine mine = YiquState.mine(c.account);
        List<MoneyState.Project> candidates = new ArrayList<MoneyState.Project>();
        for (MoneyState.Project p : MoneyState.projects(MoneyState.CHARITY).values()) {
            boolean chosen = false;
            for (YiquState.Charity e : mine.charities) {
                chosen |= e.projectId == p.id;
            }
            if (!chosen) {
                candidates.add(p);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < candidates.size() && i < RECOMMEND_SIZE; i++) {
            list.add(charity(c, null, candidates.get((mine.recommendFrom + i) % candidates.size()), null));
        }
        mine.recommendFrom += RECOMMEND_SIZE;
        c.put("charityPojos", list);
    }

    /** /charity/favorite: the account's favourite charity projects, latest first, a page after the one donateId. */
    static void charityFavorite(Call c) {
        List<String> keys = new ArrayList<String>(YiquState.mine(c.account).favorites.keySet());
        List<MoneyState.Project> all = new ArrayList<MoneyState.Project>();
        for (int i = keys.size() - 1; i >= 0; i--) {
            String[] key = keys.get(i).split(":");
            if (MoneyState.CHARITY.equals(key[0])) {
                all.add(MoneyState.project(MoneyState.CHARITY, Long.parseLong(key[1])));
            }
        }
        String after = c.str("donateId");
        int from = 0;
        if (after != null) {
            from = all.size();
            for (int i = 0; i < all.size(); i++) {
                if (after.equals(String.valueOf(all.get(i).id))) {
                    from = i + 1;
                }
            }
        }
        JSONArray list = new JSONArray();
        for (int i = from; i < all.size() && list.size() < COMMUNITY_PAGE_SIZE; i++) {
            list.add(charity(c, null, all.get(i), null));
        }
        c.put("charityPojos", list);
    }
}
