/* Stand-in for the app's backend server: the money endpoints' own pages below
 * /appserver/app/money/ (not JSON): solid-colour PNG pictures made at run time for projects and
 * mall items (img/<name>.png), a project's share page (project/<kind>/<id>), and a mall item's
 * detail page (mall/real/<id>, mall/virtual/<id>) that the app opens in its MallWebActivity: the
 * page's button posts to mall/exchange, which exchanges the item for the uid the app put in the
 * page's address and, on success, calls the app's JS bridge clicklistner.invoke(...). */
package standin.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class MoneyPages {

    /** Path below the TR prefix that these pages live under. */
    static final String PATH = "/money/";

    /** PNGs made so far, by name. */
    private static final Map<String, byte[]> images = new LinkedHashMap<String, byte[]>();

    private MoneyPages() {
    }

    private static String base(String host) {
        return "https://" + (host == null ? "server.example:" + StandinServer.TR_PORT : host) + StandinServer.TR_PREFIX
                + PATH;
    }

    /** URL of the picture `name` (e.g. co3_title, assn2_detail1, mall_real1). */
    static String imageUrl(String host, String name) {
        return base(host) + "img/" + name + ".png";
    }

    /** URL of a project's share page. */
    static String projectUrl(String host, MoneyState.Project p) {
        return base(host) + "project/" + p.kind + "/" + p.id;
    }

    /** URL of a mall item's detail page (kind "real" or "virtual"); the app appends ?uid=..&realId=..|virtualId=..&t=... */
    static String mallUrl(String host, String kind, long id) {
        return base(host) + "mall/" + kind + "/" + id;
    }

    /** Serves a request for `rest`, the path below PATH. */
    static void serve(HttpExchange ex, String rest, Map<String, String> query, Map<String, String> form, long now)
            throws IOException {
        String[] parts = rest.split("/");
        boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
        if (parts.length == 2 && "img".equals(parts[0]) && parts[1].matches("[A-Za-z0-9_]+\\.png")) {
            send(ex, 200, "image/png", image(parts[1].substring(0, parts[1].length() - 4)));
        } else if (parts.length == 3 && "project".equals(parts[0])) {
            String page;
            synchronized (State.LOCK) {
                page = projectPage(parts[1], parts[2]);
            }
            sendPage(ex, page);
        } else if (parts.length == 3 && "mall".equals(parts[0]) && !post) {
            String page;
            synchronized (State.LOCK) {
                page = mallPage(parts[1], parts[2], query.get("uid"));
            }
            sendPage(ex, page);
        } else if (parts.length == 2 && "mall".equals(parts[0]) && "exchange".equals(parts[1]) && post) {
            String page;
            synchronized (State.LOCK) {
                page = exchange(form.get("uid"), form.get("kind"), form.get("id"), now);
            }
            sendPage(ex, page);
        } else {
            send(ex, 404, "text/plain;charset=UTF-8", ("no such page: " + rest).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------------ pictures

    /** A PNG of one colour (from the name), sized by what it shows: heads and logos square, others wide. */
    private static synchronized byte[] image(String name) throws IOException {
        byte[] png = images.get(name);
        if (png != null) {
            return png;
        }
        int w = 320;
        int h = name.contains("_detail") ? 200 : 134;
        if (name.endsWith("_head") || name.startsWith("mall_virtual")) {
            w = 96;
            h = 96;
        }
        float hue = (name.hashCode() & 0xffff) / 65536f;
        int rgb = Color.HSBtoRGB(hue, 0.45f, 0.85f);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        png = out.toByteArray();
        images.put(name, png);
        return png;
    }

    // ------------------------------------------------------------------ pages

    private static String projectPage(String kind, String id) {
        MoneyState.Project p = null;
        try {
            p = MoneyState.project(kind, Long.valueOf(id));
        } catch (NumberFormatException e) {
            p = null;
        }
        if (p == null) {
            return html("未找到", "<p>该项目不存在</p>", "");
        }
        StringBuilder body = new StringBuilder();
        body.append("<p>").append(esc(p.source.getString("slogan"))).append("</p>");
        if (p.source.getJSONArray("detail") != null) {
            for (Object para : p.source.getJSONArray("detail")) {
                body.append("<p>").append(esc(String.valueOf(para))).append("</p>");
            }
        }
        body.append("<p>共").append(p.members).append("人参与，已筹").append(p.coins / MoneyState.UNIT).append("元宝</p>");
        return html(p.title(), body.toString(), "");
    }

    /** A mall item's page: what it is, what it costs, how many are left, and the exchange button. */
    private static String mallPage(String kind, String id, String uid) {
        JSONObject item = item(kind, id);
        if (item == null) {
            return html("未找到", "<p>该商品不存在</p>", "");
        }
        MoneyState.sync();
        StringBuilder body = new StringBuilder();
        String why = unavailable(kind, item);
        if (item.getString("dscript") != null) {
            body.append("<p>").append(esc(item.getString("dscript"))).append("</p>");
        }
        body.append("<p>兑换价格：").append(item.getLongValue("costCoin") / MoneyState.UNIT).append("元宝</p>");
        if ("real".equals(kind)) {
            Integer left = MoneyState.leftNum.get(item.getLong("id"));
            body.append("<p>").append(left == null || left < 0 ? "不限量" : "还剩" + left + "份").append("</p>");
        }
        if (why != null) {
            body.append("<p>").append(esc(why)).append("</p>");
        } else {
            body.append("<form method=\"post\" action=\"").append(StandinServer.TR_PREFIX).append(PATH)
                    .append("mall/exchange\"><input type=\"hidden\" name=\"uid\" value=\"").append(esc(uid))
                    .append("\"><input type=\"hidden\" name=\"kind\" value=\"").append(esc(kind))
                    .append("\"><input type=\"hidden\" name=\"id\" value=\"").append(esc(id))
                    .append("\"><button type=\"submit\">立即兑换</button></form>");
        }
        return html(item.getString("name"), body.toString(), "");
    }

    /**
     * Exchanges a mall item for the account: it must be on offer, and its price within the
     * balance; the balance goes down (an Account move), a real item's stock by one, and an
     * exchange-history entry is added (goods: status 1 waiting to be sent; virtual: 2 done, with
     * the order number in its description).
     * The result page calls clicklistner.invoke on success, as MallWebActivity expects.
     */
    private static String exchange(String uid, String kind, String id, long now) {
        Account a = State.account(uid);
        JSONObject item = item(kind, id);
        if (a == null) {
            return html("兑换失败", "<p>用户不存在，请重新登录</p>", "");
        }
        if (item == null) {
            return html("兑换失败", "<p>该商品不存在</p>", "");
        }
        String why = unavailable(kind, item);
        long cost = item.getLongValue("costCoin");
        if (why == null && cost > a.wincoin) {
            why = "您的元宝不足";
        }
        if (why != null) {
            return html("兑换失败", "<p>" + esc(why) + "</p>", "");
        }
        String name = item.getString("name");
        boolean real = "real".equals(kind);
        if (real) {
            Long itemId = item.getLong("id");
            Integer left = MoneyState.leftNum.get(itemId);
            if (left != null && left > 0) {
                MoneyState.leftNum.put(itemId, left - 1);
            }
        }
        MoneyState.move(a, MoneyState.KIND_MALL, "兑换：" + name, -cost, 0, now);
        JSONObject h = MoneyEndpoints.addHistory(MoneyState.purse(a), name, cost, real ? 1 : 2,
                real ? "等待发货" : "兑换成功", now);
        if (!real) {
            // a virtual item is delivered at once: its description carries the number the app lets the user copy
            h.put("statusDesc", "兑换成功，单号：" + h.get("num"));
        }
        JSONObject result = new JSONObject(true);
        result.put("result", 0);
        result.put(real ? "realId" : "virtualId", item.getLong("id"));
        result.put("num", h.get("num"));
        String script = "<script>if (window.clicklistner) { window.clicklistner.invoke('"
                + result.toJSONString().replace("\\", "\\\\").replace("'", "\\'") + "'); }</script>";
        return html("兑换成功", "<p>您已成功兑换" + esc(name) + "，订单号：" + h.get("num") + "</p>", script);
    }

    private static JSONObject item(String kind, String id) {
        Long itemId;
        try {
            itemId = Long.valueOf(id);
        } catch (NumberFormatException e) {
            return null;
        }
        return "real".equals(kind) ? MoneyState.mallItem("mallReal", itemId)
                : "virtual".equals(kind) ? MoneyState.mallItem("mallVirtual", itemId) : null;
    }

    /** Why the item can't be had now, or null. */
    private static String unavailable(String kind, JSONObject item) {
        if ("real".equals(kind)) {
            MoneyState.sync();
            Integer left = MoneyState.leftNum.get(item.getLong("id"));
            if (item.getIntValue("status") == 0) {
                return "活动已结束";
            }
            if (left != null && left == 0) {
                return "已经兑完了";
            }
        }
        return null;
    }

    private static String html(String title, String body, String script) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title)
                + "</title></head><body><h3>" + esc(title) + "</h3>" + body + script + "</body></html>";
    }

    private static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void sendPage(HttpExchange ex, String page) throws IOException {
        send(ex, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
