/* Stand-in for the app's backend server: the older generation's wallpaper and task-list endpoints
 * (net.NetParam: /wallpaper/*, /panning3/pagelist, /panning3/downlist), one handler method each.
 * They serve the same ads and tasks as EarnEndpoints (the wallpapers are its ads, as
 * net.param.WallpaperPojo: an Adv with the category it is listed in and its enabled flag, its award
 * in 1/1000 元宝 as the older screens divide it; the task lists are /panning/main's tasks split into landing pages and downloads), and where the
 * job is the same they hand the request to EarnEndpoints' handler. Field names follow net.param
 * and manager/WallpaperManager, manager/PanningManager that read them. */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class OldEndpoints {

    private OldEndpoints() {
    }

    static void register(Map<String, Endpoints.Route> m) {
        put(m, "/wallpaper/getbypage", OldEndpoints::getByPage);
        put(m, "/wallpaper/getbyids", OldEndpoints::getByIds);
        put(m, "/wallpaper/checkstatus", OldEndpoints::checkStatus);
        put(m, "/wallpaper/onekey", OldEndpoints::oneKey);
        put(m, "/wallpaper/setscreened", OldEndpoints::setScreened);
        put(m, "/wallpaper/getscreened", OldEndpoints::getScreened);
        put(m, "/panning3/pagelist", OldEndpoints::pageList);
        put(m, "/panning3/downlist", OldEndpoints::downList);
    }

    /** Paths another part of the stand-in already serves keep their handler. */
    private static void put(Map<String, Endpoints.Route> m, String path, Endpoints.Handler handler) {
        if (!m.containsKey(path)) {
            m.put(path, new Endpoints.Route(true, handler));
        }
    }

    // ------------------------------------------------------------------ wallpapers

    /** /wallpaper/getbypage: a page (size, after lastId) of the category's wallpapers, newest first. */
    static void getByPage(Call c) {
        Long category = c.lng("category");
        EarnState.Player p = EarnState.player(c.account.uid);
        JSONArray wallpapers = new JSONArray();
        if (category != null) {
            for (EarnState.Ad ad : EarnEndpoints.page(EarnEndpoints.listed(category, c.now), c.lng("lastId"), c.integer("size"))) {
                wallpapers.add(wallpaper(c, ad, p, category));
            }
        }
        c.put("wallpapers", wallpapers);
    }

    /** /wallpaper/getbyids: the current data of the wallpapers asked for (unknown ids left out). */
    static void getByIds(Call c) {
        EarnState.ensure();
        EarnState.Player p = EarnState.player(c.account.uid);
        JSONArray wallpapers = new JSONArray();
        JSONArray ids = c.param.getJSONArray("ids");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            EarnState.Ad ad = ids.getLong(i) == null ? null : EarnState.ads.get(ids.getLong(i));
            if (ad != null) {
                wallpapers.add(wallpaper(c, ad, p, null));
            }
        }
        c.put("wallpapers", wallpapers);
    }

    /**
     * /wallpaper/checkstatus: /cornucopia/advcheck's job; idUpdatetimeList [{id, update_time}]
     * answered in results {id: 0 ended, 1 unchanged, 2 changed}.
     */
    static void checkStatus(Call c) {
        c.param.put("needCheckAdvs", c.param.get("idUpdatetimeList"));
        EarnEndpoints.advCheck(c);
        c.put("results", c.reply.remove("advResults"));
    }

    /** /wallpaper/onekey: /cornucopia/onekey's job (ids kept, filled up), answered as wallpapers. */
    static void oneKey(Call c) {
        EarnEndpoints.oneKey(c);
        c.put("wallpapers", asWallpapers((JSONArray) c.reply.remove("advs")));
    }

    /** /wallpaper/setscreened: /cornucopia/advchange's job; ids become the account's selection. */
    static void setScreened(Call c) {
        c.param.put("advIds", c.param.get("ids"));
        EarnEndpoints.advChange(c);
    }

    /** /wallpaper/getscreened: /cornucopia/active's job, the account's selected wallpapers. */
    static void getScreened(Call c) {
        EarnEndpoints.active(c);
        c.put("wallpapers", asWallpapers((JSONArray) c.reply.remove("advs")));
    }

    /** An ad as net.param.WallpaperPojo: listed in `category` (else its first), enabled 1 or 0. */
    private static JSONObject wallpaper(Call c, EarnState.Ad ad, EarnState.Player p, Long category) {
        JSONObject o = EarnEndpoints.adv(c, ad, p);
        o.put("category", category != null ? category : ad.categories.isEmpty() ? null : ad.categories.get(0));
        o.put("enabled", ad.enabled ? 1 : 0);
        o.put("award", o.getLongValue("award") * 1000L);
        return o;
    }

    /** EarnEndpoints' Adv objects as WallpaperPojo (category from biz_window_id, enabled from is_enabled, award in 1/1000). */
    private static JSONArray asWallpapers(JSONArray advs) {
        JSONArray wallpapers = new JSONArray();
        for (int i = 0; advs != null && i < advs.size(); i++) {
            JSONObject o = advs.getJSONObject(i);
            o.put("category", o.get("biz_window_id"));
            o.put("enabled", o.get("is_enabled"));
            o.put("award", o.getLongValue("award") * 1000L);
            wallpapers.add(o);
        }
        return wallpapers;
    }

    // ------------------------------------------------------------------ task lists

    /**
     * /panning3/pagelist: the landing-page tasks of /panning/main as net.param.PanningPage, with
     * the task's title, logo and its pictures (image, image2).
     */
    static void pageList(Call c) {
        c.put("pageList", tasks(c, "page", true));
    }

    /** /panning3/downlist: the download tasks of /panning/main as net.param.PanningDown, with title and logo. */
    static void downList(Call c) {
        c.put("downList", tasks(c, "down", false));
    }

    private static JSONArray tasks(Call c, String kind, boolean pictures) {
        EarnEndpoints.panningMain(c);
        JSONArray all = (JSONArray) c.reply.remove("panningList");
        JSONArray list = new JSONArray();
        for (int i = 0; all != null && i < all.size(); i++) {
            JSONObject item = all.getJSONObject(i);
            JSONObject task = item.getJSONObject(kind);
            if (task == null) {
                continue;
            }
            task.put("title", item.getString("title"));
            task.put("logo", item.getString("logo"));
            if (pictures) {
                task.put("image", item.getString("preview"));
                task.put("image2", item.getString("preview"));
            }
            list.add(task);
        }
        return list;
    }
}
