/* Stand-in for the app's backend server: the endpoints of earning - wallpaper ads (cornucopia),
 * shared pictures, the lucky tree (bizspokes), invite codes, earn tasks (panning), welfare and the
 * older jigsaw puzzle - one handler method each. Replies are computed from the request, the
 * catalogue (categories, ads, tasks, welfare, lucky, earn, config) and EarnState; field names
 * follow the app's classes in user.action.param, user.data and database and their callers in
 * account/*, screen/earn, screen/welfare and screen/shake. Coins (wincoin) are in 1/1000 元宝; an
 * ad's award is in 元宝, as screen/earn shows it. */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

final class EarnEndpoints {

    /** Files (pictures, packages, pages) are served by GET below <TR prefix> + FILE_PATH. */
    static final String FILE_PATH = "/earn/";

    /** Task kinds of the catalogue, as user.action.param.Panning numbers them. */
    static final int TASK_PAGE = 0;
    static final int TASK_DOWN = 1;
    static final int TASK_WALLPAPER = 2;
    static final int TASK_TREE = 3;

    /** Handle types of PanningHandleRequest and WelfareHandleRequest. */
    static final int HANDLE_APPLY = 1;
    static final int HANDLE_SHARE = 2;
    static final int HANDLE_INSTALL = 3;
    static final int HANDLE_COMPLETE = 4;

    /** Lucky packets that need an account state before they can be claimed (LuckyPojo.CPA_TYPE_*). */
    static final int CPA_PHONE_REG = 3;
    static final int CPA_USER_INFO = 4;

    /** Kinds of the coin moves recorded on the account (Account.Move.kind). */
    static final String MOVE_LUCKY = "福袋奖励";
    static final String MOVE_TASK = "任务奖励";
    static final String MOVE_WELFARE = "福利奖励";
    static final String MOVE_REF = "邀请奖励";
    static final String MOVE_BE_REF = "受邀奖励";
    static final String MOVE_JIGSAW = "拼图奖励";

    private EarnEndpoints() {
    }

    static void register(Map<String, Endpoints.Route> m) {
        // wallpaper ads
        m.put("/cornucopia/active", new Endpoints.Route(true, EarnEndpoints::active));
        m.put("/cornucopia/advrecommend", new Endpoints.Route(true, EarnEndpoints::recommend));
        m.put("/cornucopia/push", new Endpoints.Route(true, EarnEndpoints::push));
        m.put("/cornucopia/advinfo", new Endpoints.Route(true, EarnEndpoints::advInfo));
        m.put("/cornucopia/advcheck", new Endpoints.Route(true, EarnEndpoints::advCheck));
        m.put("/cornucopia/onekey", new Endpoints.Route(true, EarnEndpoints::oneKey));
        m.put("/cornucopia/advchange", new Endpoints.Route(true, EarnEndpoints::advChange));
        m.put("/moneybox/advchange", new Endpoints.Route(true, EarnEndpoints::advChange));
        m.put("/cornucopia/sharu", new Endpoints.Route(true, EarnEndpoints::share));
        // lucky tree
        m.put("/bizspokes/trylucky", new Endpoints.Route(true, EarnEndpoints::tryLucky));
        m.put("/bizspokes/setlucky", new Endpoints.Route(true, EarnEndpoints::setLucky));
        m.put("/bizspokes/luckyhistory", new Endpoints.Route(true, EarnEndpoints::luckyHistory));
        m.put("/bizspokes/dellucky", new Endpoints.Route(true, EarnEndpoints::delLucky));
        // invite code
        m.put("/ref/setref", new Endpoints.Route(true, EarnEndpoints::setRef));
        // earn tasks (the older stack's panning3 paths take the same requests)
        m.put("/panning/main", new Endpoints.Route(true, EarnEndpoints::panningMain));
        m.put("/panning/handle", new Endpoints.Route(true, EarnEndpoints::panningHandle));
        m.put("/panning/filter", new Endpoints.Route(true, EarnEndpoints::panningFilter));
        m.put("/panning/back", new Endpoints.Route(true, EarnEndpoints::panningBack));
        m.put("/panning3/main", new Endpoints.Route(true, EarnEndpoints::panningMain));
        m.put("/panning3/handle", new Endpoints.Route(true, EarnEndpoints::panningHandle));
        m.put("/panning3/filter", new Endpoints.Route(true, EarnEndpoints::panningFilter));
        m.put("/panning3/back", new Endpoints.Route(true, EarnEndpoints::panningBack));
        // welfare
        m.put("/welfare/main", new Endpoints.Route(true, EarnEndpoints::welfareMain));
        m.put("/welfare/detail", new Endpoints.Route(true, EarnEndpoints::welfareDetail));
        m.put("/welfare/handle", new Endpoints.Route(true, EarnEndpoints::welfareHandle));
        // older puzzle (net.NetParam URL_DONE_PUZZLE_JIGSAW)
        m.put("/task/jigsaw", new Endpoints.Route(true, EarnEndpoints::jigsaw));
    }

    // ------------------------------------------------------------------ wallpaper ads

    /** /cornucopia/active: the ads the account has selected (AdvActiveReply.advs). */
    static void active(Call c) {
        EarnState.Player p = EarnState.player(c.account.uid);
        JSONArray advs = new JSONArray();
        for (Long id : p.selected.keySet()) {
            EarnState.Ad ad = EarnState.ads.get(id);
            if (ad != null) {
                advs.add(adv(c, ad, p));
            }
        }
        c.put("advs", advs);
    }

    /**
     * /cornucopia/advrecommend: a page of the recommended ads (category 5) after lastAdvId, as
     * {adv, seq}, and the version of the recommended list (changes when its ads change).
     */
    static void recommend(Call c) {
        EarnState.Player p = EarnState.player(c.account.uid);
        List<EarnState.Ad> all = listed(5L, c.now);
        JSONArray recs = new JSONArray();
        for (EarnState.Ad ad : page(all, c.lng("lastAdvId"), c.integer("size"))) {
            JSONObject r = new JSONObject(true);
            r.put("adv", adv(c, ad, p));
            r.put("seq", (int) ad.sequence);
            recs.add(r);
        }
        long version = 17L;
        for (EarnState.Ad ad : all) {
            version = version * 31L + ad.id;
        }
        c.put("recommendAdvs", recs).put("recommendVersion", version & Long.MAX_VALUE);
    }

    /**
     * /cornucopia/push: for each {categoryId, expect, count} of requestList a page of the
     * category's ads after the ad `expect` (AdvPushReply.adv), and the category list.
     */
    static void push(Call c) {
        EarnState.Player p = EarnState.player(c.account.uid);
        JSONArray advs = new JSONArray();
        Set<Long> added = new LinkedHashSet<Long>();
        JSONArray requests = c.param.getJSONArray("requestList");
        for (int i = 0; requests != null && i < requests.size(); i++) {
            JSONObject r = requests.getJSONObject(i);
            Long category = r.getLong("categoryId");
            if (category == null) {
                continue;
            }
            for (EarnState.Ad ad : page(listed(category, c.now), r.getLong("expect"), r.getInteger("count"))) {
                if (added.add(ad.id)) {
                    advs.add(adv(c, ad, p));
                }
            }
        }
        JSONArray categories = new JSONArray();
        for (Object o : Catalogue.list("categories")) {
            JSONObject e = (JSONObject) o;
            JSONObject cat = new JSONObject(true);
            cat.put("id", e.getLong("id"));
            cat.put("name", e.getString("name"));
            cat.put("seq", e.getInteger("seq"));
            cat.put("icon", base(c) + "img/cat" + e.getLongValue("id") + ".png");
            cat.put("isChoose", e.containsKey("isChoose") ? e.getInteger("isChoose") : 1);
            categories.add(cat);
        }
        c.put("category", categories).put("adv", advs);
    }

    /** /cornucopia/advinfo: the current data of the ads asked for by id (unknown ids left out). */
    static void advInfo(Call c) {
        EarnState.Player p = EarnState.player(c.account.uid);
        JSONArray advs = new JSONArray();
        for (Long id : ids(c.param.getJSONArray("ids"))) {
            EarnState.Ad ad = EarnState.ads.get(id);
            if (ad != null) {
                advs.add(adv(c, ad, p));
            }
        }
        c.put("advs", advs);
    }

    /**
     * /cornucopia/advcheck: state per ad id of needCheckAdvs [{id, update_time}]: 0 ended
     * (unknown, disabled or out of time), 2 changed since update_time (the app fetches it again),
     * 1 unchanged (left out when bOnlyChanged).
     */
    static void advCheck(Call c) {
        EarnState.ensure();
        boolean onlyChanged = !Boolean.FALSE.equals(c.param.getBoolean("bOnlyChanged"));
        JSONObject results = new JSONObject(true);
        JSONArray checks = c.param.getJSONArray("needCheckAdvs");
        for (int i = 0; checks != null && i < checks.size(); i++) {
            JSONObject check = checks.getJSONObject(i);
            Long id = check.getLong("id");
            if (id == null) {
                continue;
            }
            EarnState.Ad ad = EarnState.ads.get(id);
            Long updated = check.getLong("update_time");
            int state;
            if (ad == null || !ad.valid(c.now)) {
                state = 0;
            } else if (updated == null || updated != ad.updated) {
                state = 2;
            } else {
                state = 1;
            }
            if (state != 1 || !onlyChanged) {
                results.put(String.valueOf(id), state);
            }
        }
        c.put("advResults", results);
    }

    /**
     * /cornucopia/onekey: one-key fill. Keeps the sent ads still valid and fills up to
     * earn.oneKeyCount with the best paying valid ads of category 2; the result becomes the
     * account's selection and is returned (AdvOneKeyFillReply.advs).
     */
    static void oneKey(Call c) {
        EarnState.Player p = EarnState.player(c.account.uid);
        int want = Catalogue.object("earn").containsKey("oneKeyCount") ? Catalogue.object("earn").getIntValue("oneKeyCount") : 6;
        List<EarnState.Ad> chosen = new ArrayList<EarnState.Ad>();
        for (Long id : ids(c.param.getJSONArray("ids"))) {
            EarnState.Ad ad = EarnState.ads.get(id);
            if (ad != null && ad.valid(c.now) && !chosen.contains(ad)) {
                chosen.add(ad);
            }
        }
        List<EarnState.Ad> paying = listed(2L, c.now);
        Collections.sort(paying, new Comparator<EarnState.Ad>() {
            @Override
            public int compare(EarnState.Ad x, EarnState.Ad y) {
                int byAward = Long.compare(award(y), award(x));
                return byAward != 0 ? byAward : Long.compare(y.sequence, x.sequence);
            }
        });
        for (EarnState.Ad ad : paying) {
            if (chosen.size() >= want) {
                break;
            }
            if (!chosen.contains(ad)) {
                chosen.add(ad);
            }
        }
        List<Long> ids = new ArrayList<Long>();
        for (EarnState.Ad ad : chosen) {
            ids.add(ad.id);
        }
        select(c.account, p, ids, c.now);
        JSONArray advs = new JSONArray();
        for (EarnState.Ad ad : chosen) {
            advs.add(adv(c, ad, p));
        }
        c.put("advs", advs).message("一键淘金完成");
    }

    /** /cornucopia/advchange and /moneybox/advchange: advIds (known ads) become the account's selection. */
    static void advChange(Call c) {
        EarnState.Player p = EarnState.player(c.account.uid);
        List<Long> ids = new ArrayList<Long>();
        for (Long id : ids(c.param.getJSONArray("advIds"))) {
            if (EarnState.ads.containsKey(id) && !ids.contains(id)) {
                ids.add(id);
            }
        }
        select(c.account, p, ids, c.now);
    }

    /**
     * /cornucopia/sharu (multipart: file part `file`, part `param` = AdvShareRequest): the picture
     * becomes a new ad of the account's own; upto 0 shares it in earn.shareCategory (用户分享),
     * upto 1 keeps it private. Replies AdvShareReply.adv, whose url serves the picture.
     */
    static void share(Call c) {
        byte[] picture = c.files.get("file");
        if (picture == null || picture.length == 0) {
            c.fail(1, "没有收到图片");
            return;
        }
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(picture));
        } catch (IOException | RuntimeException e) {
            image = null;
        }
        if (image == null) {
            c.fail(2, "图片格式无效");
            return;
        }
        String picType = c.text("picType").toLowerCase();
        if (!picType.matches("png|jpg|jpeg|gif|bmp")) {
            picType = "png";
        }
        JSONObject request = c.param.clone();
        if (c.text("title").isEmpty()) {
            request.put("title", "我的壁纸");
        }
        boolean isPublic = !Integer.valueOf(1).equals(c.integer("upto"));
        EarnState.Ad ad = EarnState.addShared(c.account, request, picture, picType, isPublic, c.now);
        c.put("adv", adv(c, ad, EarnState.player(c.account.uid))).message("上传成功");
    }

    // ------------------------------------------------------------------ lucky tree

    /**
     * /bizspokes/trylucky: uses one of the day's tries (lucky.triesPerDay free ones, then won
     * ones). replyCode 0 with a packet (AdvLuckyTryReply fields), -3 when the try finds nothing,
     * -2 when no try is left; tryNum is what remains, treeUnfinishNum the unclaimed packets.
     */
    static void tryLucky(Call c) {
        Account a = c.account;
        EarnState.Player p = EarnState.player(a.uid);
        int left = triesLeft(p, c.now);
        if (left <= 0) {
            c.fail(-2, "今天的摇奖次数已用完，明天再来吧").put("tryNum", 0).put("treeUnfinishNum", unclaimed(p, c.now));
            return;
        }
        useTry(p, c.now);
        double empty = Catalogue.object("lucky").getDoubleValue("emptyChance");
        int template = EarnState.random.nextDouble() < empty ? -1 : pickPacket(a, p, c.now);
        if (template < 0) {
            c.fail(-3, "很遗憾，这次什么也没摇到，再试试吧").put("tryNum", left - 1)
                    .put("treeUnfinishNum", unclaimed(p, c.now));
            return;
        }
        JSONObject t = EarnState.luckyPackets().getJSONObject(template);
        EarnState.Packet k = new EarnState.Packet(EarnState.nextPacketId++, template, t.getIntValue("cpaType"),
                amount(t.getJSONArray("award_wincoin")), t.getIntValue("awardTryNum"), c.now);
        p.packets.add(k);
        putPacket(c, c.reply, k);
        c.put("tryNum", left - 1).put("treeUnfinishNum", unclaimed(p, c.now)).put("donateList", new JSONArray())
                .message("恭喜您摇到一个福袋");
    }

    /**
     * /bizspokes/setlucky: claims the account's packet `id`: its coins go to the balance, its
     * tries to the won tries. Packets of type 3 need a member, of type 4 a complete profile.
     */
    static void setLucky(Call c) {
        Account a = c.account;
        EarnState.Player p = EarnState.player(a.uid);
        Long id = c.lng("id");
        EarnState.Packet k = null;
        for (EarnState.Packet x : p.packets) {
            if (id != null && x.id == id) {
                k = x;
            }
        }
        if (k == null) {
            c.fail(1, "福袋不存在或已领取");
        } else if (!packetValid(k, c.now)) {
            c.fail(2, "福袋已过期");
        } else if (k.cpaType == CPA_PHONE_REG && !a.isMember()) {
            c.fail(3, "注册成为会员后才能领取");
        } else if (k.cpaType == CPA_USER_INFO && !a.profileFull) {
            c.fail(4, "完善个人资料后才能领取");
        } else {
            p.packets.remove(k);
            a.change(MOVE_LUCKY, k.award, 0, c.now);
            p.extraTries += k.awardTryNum;
            c.put("tryNum", triesLeft(p, c.now)).put("awardWincoin", k.award).put("wincoin", a.wincoin).message("领取成功");
        }
    }

    /** /bizspokes/luckyhistory: the unclaimed packets, newest first; status 1 valid, 0 expired. */
    static void luckyHistory(Call c) {
        EarnState.Player p = EarnState.player(c.account.uid);
        JSONArray list = new JSONArray();
        for (int i = p.packets.size() - 1; i >= 0; i--) {
            JSONObject info = new JSONObject(true);
            putPacket(c, info, p.packets.get(i));
            list.add(info);
        }
        c.put("luckyTryHistory", list);
    }

    /** /bizspokes/dellucky: drops the account's packets with these ids. */
    static void delLucky(Call c) {
        EarnState.Player p = EarnState.player(c.account.uid);
        List<Long> ids = ids(c.param.getJSONArray("ids"));
        for (Iterator<EarnState.Packet> it = p.packets.iterator(); it.hasNext(); ) {
            if (ids.contains(it.next().id)) {
                it.remove();
            }
        }
    }

    // ------------------------------------------------------------------ invite code

    /**
     * /ref/setref: refCode is another account's invite code (the refCode /appinit/config sends);
     * once per account, the account gets config beRefEarnCoin and the code's owner refEarnCoin.
     */
    static void setRef(Call c) {
        Account a = c.account;
        String code = c.text("refCode");
        Account owner = code.matches("\\d{1,18}") ? State.account(String.valueOf(Long.parseLong(code))) : null;
        if (a.isRef == 1) {
            c.fail(1, "您已经填写过邀请码了");
        } else if (code.isEmpty()) {
            c.fail(2, "请输入邀请码");
        } else if (owner == null) {
            c.fail(3, "邀请码不存在");
        } else if (owner == a) {
            c.fail(4, "不能填写自己的邀请码");
        } else {
            JSONObject config = Catalogue.object("config");
            long award = config.getLongValue("beRefEarnCoin");
            a.isRef = 1;
            a.change(MOVE_BE_REF, award, 0, c.now);
            owner.change(MOVE_REF, config.getLongValue("refEarnCoin"), 0, c.now);
            EarnState.player(a.uid).referrer = owner.uid;
            c.put("awardWincoin", award).put("wincoin", a.wincoin).message("邀请码填写成功");
        }
    }

    // ------------------------------------------------------------------ earn tasks

    /**
     * /panning/main: the task list (PanningReply.panningList) with the account's progress. Page
     * and download tasks take one of the task's `quota` places when listed; download tasks whose
     * package the app reported as installed elsewhere are left out.
     */
    static void panningMain(Call c) {
        c.put("panningList", panningList(c, EarnState.player(c.account.uid)));
    }

    /**
     * /panning/handle: type 1 apply / 2 share (page task), 3 install / 4 daily open (download
     * task). Apply and install once, share and open once a day up to totalNum; the task's coins
     * go to the balance (PanningHandleReply awardWincoin, wincoin).
     */
    static void panningHandle(Call c) {
        Account a = c.account;
        EarnState.Player p = EarnState.player(a.uid);
        Long id = c.lng("id");
        Integer type = c.integer("type");
        JSONObject t = id == null ? null : EarnState.task(id);
        if (t == null) {
            c.fail(1, "任务不存在");
            return;
        }
        int kind = t.getIntValue("type");
        if (type == null || !((kind == TASK_PAGE && (type == HANDLE_APPLY || type == HANDLE_SHARE))
                || (kind == TASK_DOWN && (type == HANDLE_INSTALL || type == HANDLE_COMPLETE)))) {
            c.fail(2, "操作类型错误");
            return;
        }
        EarnState.Progress pr = hold(p, t);
        if (pr == null) {
            c.fail(7, "任务名额已满");
            return;
        }
        int today = EarnState.day(c.now);
        int total = t.getIntValue("totalNum");
        long award;
        if (type == HANDLE_APPLY) {
            if (pr.applied) {
                c.fail(3, "您已完成过该任务");
                return;
            }
            pr.applied = true;
            award = t.getLongValue("applyCoin");
        } else if (type == HANDLE_INSTALL) {
            if (pr.installed) {
                c.fail(3, "您已安装过该应用");
                return;
            }
            pr.installed = true;
            award = t.getLongValue("installAward");
        } else {
            if (type == HANDLE_COMPLETE && !pr.installed) {
                c.fail(6, "请先安装应用");
                return;
            }
            if (pr.done >= total) {
                c.fail(4, "该任务已全部完成");
                return;
            }
            if (pr.lastDay == today) {
                c.fail(5, "今天已完成，明天再来吧");
                return;
            }
            pr.done++;
            pr.lastDay = today;
            award = t.getLongValue(type == HANDLE_SHARE ? "shareCoin" : "openAward");
        }
        a.change(MOVE_TASK, award, 0, c.now);
        c.put("awardWincoin", award).put("wincoin", a.wincoin).message("任务完成");
    }

    /**
     * /panning/filter: apkPackageNameList are installed on the device, not through the task;
     * their download tasks are no longer offered to the account. Replies the new task list.
     */
    static void panningFilter(Call c) {
        EarnState.Player p = EarnState.player(c.account.uid);
        JSONArray names = c.param.getJSONArray("apkPackageNameList");
        for (int i = 0; names != null && i < names.size(); i++) {
            String pkg = names.getString(i);
            if (pkg != null && !pkg.isEmpty()) {
                p.filtered.add(pkg);
            }
        }
        c.put("panningList", panningList(c, p));
    }

    /** /panning/back: gives back the places of idList the account has not started. */
    static void panningBack(Call c) {
        EarnState.Player p = EarnState.player(c.account.uid);
        for (Long id : ids(c.param.getJSONArray("idList"))) {
            EarnState.Progress pr = p.tasks.get(id);
            if (pr != null && !pr.started()) {
                p.tasks.remove(id);
            }
        }
    }

    // ------------------------------------------------------------------ welfare

    /** /welfare/main: the welfare items (WelfareReply.welfareList, database.Welfare), highest sort_id first. */
    static void welfareMain(Call c) {
        EarnState.Player p = EarnState.player(c.account.uid);
        List<JSONObject> items = new ArrayList<JSONObject>();
        for (Object o : Catalogue.list("welfare")) {
            JSONObject w = (JSONObject) o;
            JSONObject t = EarnState.task(w.getLongValue("task"));
            EarnState.Progress pr = t == null ? null : p.tasks.get(t.getLong("id"));
            JSONObject item = new JSONObject(true);
            item.put("id", w.getLong("id"));
            item.put("title", w.getString("title"));
            item.put("content", w.getString("content"));
            item.put("image", base(c) + "img/welfare" + w.getLongValue("id") + ".png");
            item.put("reward", w.getString("reward"));
            item.put("type", w.getIntValue("type"));
            item.put("packageName", t == null ? null : t.getString("apkPackageName"));
            item.put("isInstall", pr != null && pr.installed ? 1 : 0);
            item.put("sort_id", w.getIntValue("sort_id"));
            items.add(item);
        }
        Collections.sort(items, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject x, JSONObject y) {
                return Integer.compare(y.getIntValue("sort_id"), x.getIntValue("sort_id"));
            }
        });
        c.put("welfareList", new JSONArray(new ArrayList<Object>(items)));
    }

    /**
     * /welfare/detail: the item with its task: type 0 (activity) with the task's page as
     * `activity` and `page`, type 1 (download) with the task's `down`. Takes a place in the task.
     */
    static void welfareDetail(Call c) {
        EarnState.Player p = EarnState.player(c.account.uid);
        JSONObject w = welfare(c.lng("id"));
        JSONObject t = w == null ? null : EarnState.task(w.getLongValue("task"));
        if (t == null) {
            c.fail(1, "活动不存在或已结束");
            return;
        }
        EarnState.Progress pr = hold(p, t);
        if (pr == null) {
            c.fail(2, "活动名额已满");
            return;
        }
        int type = w.getIntValue("type");
        c.put("id", w.getLong("id")).put("title", w.getString("title")).put("content", w.getString("content"))
                .put("type", type);
        if (t.getIntValue("type") == TASK_DOWN) {
            c.put("down", down(c, t, pr));
        } else {
            JSONObject page = page(c, t, pr);
            c.put("activity", page).put("page", page);
        }
    }

    /** /welfare/handle: handleType 1 apply (once) or 2 share (once a day); the item's coins go to the balance. */
    static void welfareHandle(Call c) {
        Account a = c.account;
        EarnState.Player p = EarnState.player(a.uid);
        JSONObject w = welfare(c.lng("id"));
        Integer type = c.integer("handleType");
        if (w == null) {
            c.fail(1, "活动不存在或已结束");
            return;
        }
        long id = w.getLongValue("id");
        int today = EarnState.day(c.now);
        long award;
        if (Integer.valueOf(HANDLE_APPLY).equals(type)) {
            if (!p.welfareApplied.add(id)) {
                c.fail(2, "您已领取过该福利");
                return;
            }
            award = w.getLongValue("applyCoin");
        } else if (Integer.valueOf(HANDLE_SHARE).equals(type)) {
            Integer last = p.welfareShareDay.get(id);
            if (last != null && last == today) {
                c.fail(3, "今天已分享过，明天再来吧");
                return;
            }
            p.welfareShareDay.put(id, today);
            award = w.getLongValue("shareCoin");
        } else {
            c.fail(4, "操作类型错误");
            return;
        }
        a.change(MOVE_WELFARE, award, 0, c.now);
        c.put("awardWincoin", award).put("wincoin", a.wincoin).message("领取成功");
    }

    // ------------------------------------------------------------------ jigsaw

    /**
     * /task/jigsaw (older stack, FinishPuzzleReply): a finished puzzle gives earn.jigsawAwardCoin
     * coins and earn.jigsawAwardShake lucky tries, earn.jigsawTimesPerDay times a day.
     */
    static void jigsaw(Call c) {
        Account a = c.account;
        EarnState.Player p = EarnState.player(a.uid);
        JSONObject earn = Catalogue.object("earn");
        int today = EarnState.day(c.now);
        if (p.jigsawDay != today) {
            p.jigsawDay = today;
            p.jigsawCount = 0;
        }
        if (p.jigsawCount >= earn.getIntValue("jigsawTimesPerDay")) {
            c.fail(1, "今天的拼图奖励已领完，明天再来吧");
            return;
        }
        p.jigsawCount++;
        long coin = earn.getLongValue("jigsawAwardCoin");
        int shake = earn.getIntValue("jigsawAwardShake");
        a.change(MOVE_JIGSAW, coin, 0, c.now);
        p.extraTries += shake;
        c.put("awardCoin", coin).put("awardShake", shake).put("shakeTotal", triesLeft(p, c.now))
                .put("winCoin", a.wincoin).message("拼图完成");
    }

    // ------------------------------------------------------------------ ads: helpers

    /** Listed ads of a category (valid now), newest (highest sequence) first. */
    static List<EarnState.Ad> listed(long category, long now) {
        EarnState.ensure();
        List<EarnState.Ad> list = new ArrayList<EarnState.Ad>();
        for (EarnState.Ad ad : EarnState.ads.values()) {
            if (ad.categories.contains(category) && ad.valid(now)) {
                list.add(ad);
            }
        }
        Collections.sort(list, new Comparator<EarnState.Ad>() {
            @Override
            public int compare(EarnState.Ad x, EarnState.Ad y) {
                int bySequence = Long.compare(y.sequence, x.sequence);
                return bySequence != 0 ? bySequence : Long.compare(y.id, x.id);
            }
        });
        return list;
    }

    /** The part of a sorted list after the ad `after` (from the start when null), at most count (else earn.pageSize). */
    static List<EarnState.Ad> page(List<EarnState.Ad> list, Long after, Integer count) {
        int from = 0;
        if (after != null) {
            EarnState.Ad known = EarnState.ads.get(after);
            from = -1;
            for (int i = 0; i < list.size() && from < 0; i++) {
                if (list.get(i).id == after) {
                    from = i + 1;
                }
            }
            for (int i = 0; i < list.size() && from < 0 && known != null; i++) {
                if (list.get(i).sequence < known.sequence) {
                    from = i;
                }
            }
            if (from < 0) {
                from = known == null ? 0 : list.size();
            }
        }
        int size = count != null && count > 0 ? count
                : Catalogue.object("earn").containsKey("pageSize") ? Catalogue.object("earn").getIntValue("pageSize") : 18;
        return list.subList(from, Math.min(list.size(), from + size));
    }

    /** The account's selection becomes these ads (times of ads already selected are kept). */
    private static void select(Account a, EarnState.Player p, List<Long> ids, long now) {
        Map<Long, Long> old = new LinkedHashMap<Long, Long>(p.selected);
        p.selected.clear();
        for (Long id : ids) {
            p.selected.put(id, old.containsKey(id) ? old.get(id) : now);
            Set<String> takers = EarnState.takers.get(id);
            if (takers == null) {
                takers = new LinkedHashSet<String>();
                EarnState.takers.put(id, takers);
            }
            takers.add(a.uid);
        }
    }

    private static long award(EarnState.Ad ad) {
        return ad.ownerUid != null ? 0L : ad.source.getLongValue("award");
    }

    /** An ad as user.data.Adv, seen by the account (selected, selected_time). */
    static JSONObject adv(Call c, EarnState.Ad ad, EarnState.Player p) {
        JSONObject s = ad.source;
        boolean shared = ad.ownerUid != null;
        String base = base(c);
        int users = 0;
        for (EarnState.Player other : EarnState.players.values()) {
            if (other.selected.containsKey(ad.id)) {
                users++;
            }
        }
        Set<String> takers = EarnState.takers.get(ad.id);
        JSONObject o = new JSONObject(true);
        o.put("id", ad.id);
        o.put("title", s.getString("title"));
        o.put("content", s.getString(shared ? "description" : "content"));
        o.put("description", s.getString("description"));
        o.put("tag", shared ? "用户分享" : s.getString("tag"));
        o.put("award", award(ad));
        o.put("award_condition", s.getString("award_condition"));
        o.put("adv_owner_name", shared ? null : ad.ownerName);
        o.put("owner_id", shared ? Long.valueOf(ad.ownerUid) : null);
        o.put("owner_name", ad.ownerName);
        o.put("biz_window_id", ad.categories.isEmpty() ? null : ad.categories.get(0));
        o.put("biz_window_ids", new JSONArray(new ArrayList<Object>(ad.categories)));
        o.put("clock_color", s.getInteger(shared ? "clockColor" : "clock_color"));
        o.put("clock_position", s.getInteger(shared ? "clockPosition" : "clock_position"));
        o.put("interactive_mode", shared ? 0 : s.getIntValue("interactive_mode"));
        o.put("weight", shared ? 10 : s.getIntValue("weight"));
        o.put("seq", shared ? 0 : s.getIntValue("seq"));
        o.put("sequence", ad.sequence);
        o.put("url", base + ad.picture);
        o.put("preview", base + ad.preview);
        o.put("content_image", ad.brand == null ? null : base + ad.brand);
        o.put("start_time", ad.start);
        o.put("end_time", ad.end);
        o.put("update_time", ad.updated);
        o.put("selected", p.selected.containsKey(ad.id));
        o.put("selected_time", p.selected.get(ad.id));
        o.put("state", ad.valid(c.now) ? 1 : 0);
        o.put("is_enabled", ad.enabled ? 1 : 0);
        o.put("users", (long) users);
        o.put("download_count", takers == null ? 0 : takers.size());
        o.put("website", links(base, s.getJSONObject("website")));
        o.put("phone", s.getJSONObject("phone"));
        return o;
    }

    /** Link map {url: label}; keys not starting with http are files of this server. */
    private static JSONObject links(String base, JSONObject links) {
        if (links == null) {
            return null;
        }
        JSONObject o = new JSONObject(true);
        for (Map.Entry<String, Object> e : links.entrySet()) {
            o.put(e.getKey().startsWith("http") ? e.getKey() : base + e.getKey(), e.getValue());
        }
        return o;
    }

    // ------------------------------------------------------------------ lucky: helpers

    static int triesLeft(EarnState.Player p, long now) {
        int perDay = Catalogue.object("lucky").getIntValue("triesPerDay");
        int used = p.luckyDay == EarnState.day(now) ? p.triesUsed : 0;
        return Math.max(0, perDay - used) + p.extraTries;
    }

    /** Spends a try: one of the day's free ones while there are, else a won one. */
    private static void useTry(EarnState.Player p, long now) {
        int today = EarnState.day(now);
        if (p.luckyDay != today) {
            p.luckyDay = today;
            p.triesUsed = 0;
        }
        if (p.triesUsed < Catalogue.object("lucky").getIntValue("triesPerDay")) {
            p.triesUsed++;
        } else {
            p.extraTries--;
        }
    }

    private static boolean packetValid(EarnState.Packet k, long now) {
        return now - k.start <= Catalogue.object("lucky").getLongValue("validHours") * 60L * 60L * 1000L;
    }

    private static int unclaimed(EarnState.Player p, long now) {
        int n = 0;
        for (EarnState.Packet k : p.packets) {
            if (packetValid(k, now)) {
                n++;
            }
        }
        return n;
    }

    /**
     * A packet of the catalogue by weight, or -1: a registration packet only for guests, a
     * profile packet only for incomplete profiles, and neither while one is unclaimed.
     */
    private static int pickPacket(Account a, EarnState.Player p, long now) {
        JSONArray packets = EarnState.luckyPackets();
        int[] weights = new int[packets.size()];
        int sum = 0;
        for (int i = 0; i < packets.size(); i++) {
            int cpaType = packets.getJSONObject(i).getIntValue("cpaType");
            boolean held = false;
            for (EarnState.Packet k : p.packets) {
                held |= k.cpaType == cpaType && packetValid(k, now);
            }
            boolean eligible = !(cpaType == CPA_PHONE_REG && (a.isMember() || held))
                    && !(cpaType == CPA_USER_INFO && (a.profileFull || held));
            weights[i] = eligible ? Math.max(0, packets.getJSONObject(i).getIntValue("weight")) : 0;
            sum += weights[i];
        }
        if (sum == 0) {
            return -1;
        }
        int r = EarnState.random.nextInt(sum);
        for (int i = 0; i < weights.length; i++) {
            r -= weights[i];
            if (r < 0) {
                return i;
            }
        }
        return -1;
    }

    /** An amount in [min, max] of award_wincoin, in whole 元宝 (steps of 1000). */
    private static long amount(JSONArray range) {
        if (range == null || range.isEmpty()) {
            return 0L;
        }
        long min = range.getLongValue(0);
        long max = range.getLongValue(range.size() - 1);
        if (max <= min) {
            return min;
        }
        return Math.min(max, min + 1000L * EarnState.random.nextInt((int) ((max - min) / 1000L) + 1));
    }

    /** A packet's fields (AdvLuckyTryReply, AdvLuckyTryHistoryInfo). */
    private static void putPacket(Call c, JSONObject o, EarnState.Packet k) {
        JSONObject t = EarnState.luckyPackets().getJSONObject(k.template);
        String base = base(c);
        o.put("id", k.id);
        o.put("cpaType", k.cpaType);
        o.put("award_wincoin", k.award);
        o.put("awardTryNum", k.awardTryNum);
        o.put("startTime", k.start);
        o.put("status", packetValid(k, c.now) ? 1 : 0);
        o.put("logo", base + "img/lucky" + k.template + ".png");
        o.put("cnname", t.getString("cnname"));
        o.put("title", t.getString("title"));
        o.put("content", t.getString("content"));
        o.put("websiteContent", t.getString("websiteContent"));
        o.put("website", t.getString("page") == null ? null : base + "page/" + t.getString("page") + ".html");
        o.put("jsworm", t.getString("jsworm"));
        JSONObject app = t.getJSONObject("app");
        JSONObject task = EarnState.task(t.getLongValue("task"));
        String pkg = task == null ? null : task.getString("apkPackageName");
        if (app != null && pkg != null) {
            EarnState.Blob apk = EarnState.file("apk/" + pkg + ".apk");
            JSONObject e = new JSONObject(true);
            e.put("name", app.getString("name"));
            e.put("version", task.getString("versionName"));
            e.put("size", String.format(Locale.ROOT, "%.1fKB", apk.bytes.length / 1024.0));
            e.put("author", app.getString("author"));
            e.put("support", app.getString("support"));
            e.put("detail", app.getString("detail"));
            e.put("logo", base + "img/lucky" + k.template + ".png");
            e.put("apk_url", base + "apk/" + pkg + ".apk");
            e.put("updated", EarnState.builtAt);
            JSONArray pics = new JSONArray();
            for (int n = 1; n <= app.getIntValue("pics"); n++) {
                pics.add(base + "img/lucky" + k.template + "-" + n + ".png");
            }
            e.put("pics", pics);
            o.put("app", e);
        }
    }

    // ------------------------------------------------------------------ tasks: helpers

    /** The account's place in a page or download task, taken now if one is free; null when full. */
    private static EarnState.Progress hold(EarnState.Player p, JSONObject t) {
        long id = t.getLongValue("id");
        EarnState.Progress pr = p.tasks.get(id);
        if (pr == null) {
            int quota = t.getIntValue("quota");
            if (quota > 0 && EarnState.holders(id) >= quota) {
                return null;
            }
            pr = new EarnState.Progress();
            p.tasks.put(id, pr);
        }
        return pr;
    }

    /** The task list as user.action.param.Panning entries. */
    private static JSONArray panningList(Call c, EarnState.Player p) {
        String base = base(c);
        JSONArray list = new JSONArray();
        for (Object o : Catalogue.list("tasks")) {
            JSONObject t = (JSONObject) o;
            long id = t.getLongValue("id");
            int kind = t.getIntValue("type");
            JSONObject item = new JSONObject(true);
            item.put("title", t.getString("title"));
            item.put("logo", base + "img/task" + id + ".png");
            item.put("content", t.getString("content"));
            item.put("preview", base + "img/task" + id + "-v.png");
            item.put("type", kind);
            if (kind == TASK_PAGE || kind == TASK_DOWN) {
                EarnState.Progress pr = p.tasks.get(id);
                String pkg = t.getString("apkPackageName");
                if (kind == TASK_DOWN && pkg != null && p.filtered.contains(pkg) && (pr == null || !pr.installed)) {
                    if (pr != null && !pr.started()) {
                        p.tasks.remove(id);
                    }
                    continue;
                }
                pr = hold(p, t);
                if (pr == null) {
                    continue;
                }
                item.put(kind == TASK_PAGE ? "page" : "down", kind == TASK_PAGE ? page(c, t, pr) : down(c, t, pr));
            } else if (kind == TASK_WALLPAPER) {
                int expired = 0;
                for (Long adId : p.selected.keySet()) {
                    EarnState.Ad ad = EarnState.ads.get(adId);
                    if (ad == null || !ad.valid(c.now)) {
                        expired++;
                    }
                }
                JSONObject wallpaper = new JSONObject(true);
                wallpaper.put("expireNum", expired);
                item.put("wallpaper", wallpaper);
            } else if (kind == TASK_TREE) {
                JSONObject tree = new JSONObject(true);
                tree.put("treeNum", triesLeft(p, c.now));
                tree.put("unfinishNum", unclaimed(p, c.now));
                item.put("tree", tree);
            } else {
                continue;
            }
            list.add(item);
        }
        return list;
    }

    /** A page task as user.action.param.PanningPage with the account's progress. */
    private static JSONObject page(Call c, JSONObject t, EarnState.Progress pr) {
        String base = base(c);
        long id = t.getLongValue("id");
        int total = t.getIntValue("totalNum");
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("typeName", t.getString("typeName"));
        o.put("totalAward", t.getLongValue("applyCoin") + t.getLongValue("shareCoin") * total);
        o.put("totalNum", total);
        o.put("applyCoin", t.getLongValue("applyCoin"));
        o.put("url", base + "page/" + (t.getString("page") != null ? t.getString("page") : "task" + id) + ".html");
        o.put("detailUrl", base + "page/task" + id + ".html");
        o.put("shareImage", base + "img/task" + id + "-s.png");
        o.put("shareContent", t.getString("shareContent"));
        o.put("isNew", pr.started() ? 0 : 1);
        o.put("isApplied", pr.applied ? 1 : 0);
        o.put("todayIsfinish", pr.lastDay == EarnState.day(c.now) || (total > 0 && pr.done >= total) ? 1 : 0);
        o.put("progressNum", pr.done);
        o.put("shareCoin", t.getLongValue("shareCoin"));
        o.put("jsworm", t.getString("jsworm"));
        return o;
    }

    /** A download task as user.action.param.PanningDown with the account's progress and its package's MD5 and size. */
    private static JSONObject down(Call c, JSONObject t, EarnState.Progress pr) {
        String base = base(c);
        long id = t.getLongValue("id");
        int total = t.getIntValue("totalNum");
        String pkg = t.getString("apkPackageName");
        EarnState.Blob apk = EarnState.file("apk/" + pkg + ".apk");
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("typeName", t.getString("typeName"));
        o.put("totalAward", t.getLongValue("installAward") + t.getLongValue("openAward") * total);
        o.put("totalNum", total);
        o.put("staySecond", t.getIntValue("staySecond"));
        o.put("url", base + "apk/" + pkg + ".apk");
        o.put("detailUrl", base + "page/task" + id + ".html");
        o.put("apkPackageName", pkg);
        o.put("apkMd5", EarnState.apkMd5.get(pkg));
        o.put("apkSizeLong", apk == null ? 0L : (long) apk.bytes.length);
        o.put("isNew", pr.started() ? 0 : 1);
        o.put("openAward", t.getLongValue("openAward"));
        o.put("isInstalled", pr.installed ? 1 : 0);
        o.put("todayIsfinish", pr.lastDay == EarnState.day(c.now) || (total > 0 && pr.done >= total) ? 1 : 0);
        o.put("progressNum", pr.done);
        return o;
    }

    private static JSONObject welfare(Long id) {
        for (Object o : Catalogue.list("welfare")) {
            if (id != null && ((JSONObject) o).getLongValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    /** https://<host as the request named it><TR prefix>/earn/ */
    static String base(Call c) {
        String host = c.host == null || c.host.isEmpty() ? "server.example:" + StandinServer.TR_PORT : c.host;
        return "https://" + host + StandinServer.TR_PREFIX + FILE_PATH;
    }

    private static List<Long> ids(JSONArray a) {
        List<Long> ids = new ArrayList<Long>();
        for (int i = 0; a != null && i < a.size(); i++) {
            Long id = a.getLong(i);
            if (id != null) {
                ids.add(id);
            }
        }
        return ids;
    }
}
