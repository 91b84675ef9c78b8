/* Stand-in for the app's backend server: what EarnEndpoints remembers between requests (the ads
 * of the catalogue plus the pictures users share, each account's selected ads, lucky-packet tries
 * and packets, task progress and holds, welfare and jigsaw awards) and the files it serves under
 * <TR prefix>/earn/ (placeholder pictures drawn at run time in one solid colour each, the task
 * packages as small zip files, short pages). In memory only, guarded by State.LOCK; built again
 * from the catalogue whenever that is read again (StandinServer.reset()). The public static
 * methods are for tests. */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class EarnState {

    static final long DAY_MS = 24L * 60L * 60L * 1000L;
    /** First id given to a shared picture's ad (catalogue ads use smaller ids). */
    static final long FIRST_SHARED_AD_ID = 100001L;
    /** First id given to a lucky packet. */
    static final long FIRST_PACKET_ID = 500001L;

    /** A file served under <TR prefix>/earn/. */
    static final class Blob {
        final String type;
        final byte[] bytes;

        Blob(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A picture not drawn yet: one colour, a size. */
    static final class Picture {
        final int color;
        final int width;
        final int height;

        Picture(int color, int width, int height) {
            this.color = color;
            this.width = width;
            this.height = height;
        }
    }

    /** One ad (wallpaper): a catalogue entry or a picture a user shared. */
    static final class Ad {
        final long id;
        /** The catalogue entry, or for a shared picture the upload's request JSON. */
        final JSONObject source;
        final List<Long> categories;
        final long start;
        final long end;
        long updated;
        final long sequence;
        boolean enabled = true;
        /** The uid that shared the picture, or null for catalogue ads. */
        String ownerUid;
        String ownerName;
        /** File names (below /earn/) of the picture, its preview and the brand picture (or null). */
        String picture;
        String preview;
        String brand;

        Ad(long id, JSONObject source, List<Long> categories, long start, long end, long updated, long sequence) {
            this.id = id;
            this.source = source;
            this.categories = categories;
            this.start = start;
            this.end = end;
            this.updated = updated;
            this.sequence = sequence;
        }

        /** Listed and paying: enabled and within its time. */
        boolean valid(long now) {
            return enabled && now >= start && now <= end;
        }
    }

    /** A lucky packet a try found; claimed packets are dropped. */
    static final class Packet {
        final long id;
        /** Index of the packet in the catalogue's lucky.packets. */
        final int template;
        final int cpaType;
        final long award;
        final int awardTryNum;
        long start;

        Packet(long id, int template, int cpaType, long award, int awardTryNum, long start) {
            this.id = id;
            this.template = template;
            this.cpaType = cpaType;
            this.award = award;
            this.awardTryNum = awardTryNum;
            this.start = start;
        }
    }

    /** An account's hold on and progress in one task. */
    static final class Progress {
        boolean applied;
        boolean installed;
        /** Shares (page task) or daily opens (download task) done. */
        int done;
        /** Day (see day()) of the last share or open, -1 if none. */
        int lastDay = -1;

        boolean started() {
            return applied || installed || done > 0;
        }
    }

    /** What EarnEndpoints keeps for one account. */
    static final class Player {
        /** Selected ad id -> time it was selected. */
        final Map<Long, Long> selected = new LinkedHashMap<Long, Long>();
        int luckyDay = -1;
        int triesUsed;
        /** Tries won (packets, jigsaw), used after the day's free ones. */
        int extraTries;
        final List<Packet> packets = new ArrayList<Packet>();
        /** Task id -> hold and progress; an entry is a hold on one of the task's places. */
        final Map<Long, Progress> tasks = new LinkedHashMap<Long, Progress>();
        /** Packages the app reported as installed from elsewhere (/panning/filter). */
        final Set<String> filtered = new HashSet<String>();
        final Set<Long> welfareApplied = new HashSet<Long>();
        final Map<Long, Integer> welfareShareDay = new HashMap<Long, Integer>();
        int jigsawDay = -1;
        int jigsawCount;
        /** The uid whose invite code this account entered, or null. */
        String referrer;
    }

    /** The catalogue "ads" list the state was built from; another one means the catalogue was read again. */
    private static JSONArray source;
    static long builtAt;
    static final Map<Long, Ad> ads = new LinkedHashMap<Long, Ad>();
    static final Map<String, Player> players = new HashMap<String, Player>();
    /** Ad id -> uids that ever selected it. */
    static final Map<Long, Set<String>> takers = new HashMap<Long, Set<String>>();
    /** File name below /earn/ -> Blob, or Picture until first asked for. */
    static final Map<String, Object> files = new HashMap<String, Object>();
    /** Task package name -> MD5 (lowercase hex) of its package. */
    static final Map<String, String> apkMd5 = new HashMap<String, String>();
    static long nextAdId;
    static long nextPacketId;
    static Random random = new Random();

    private EarnState() {
    }

    // ------------------------------------------------------------------ building

    /** Builds the state from the catalogue when it has not been built from the current one. */
    static void ensure() {
        JSONArray current = Catalogue.list("ads");
        if (current == source) {
            return;
        }
        source = current;
        builtAt = System.currentTimeMillis();
        ads.clear();
        players.clear();
        takers.clear();
        files.clear();
        apkMd5.clear();
        nextAdId = FIRST_SHARED_AD_ID;
        nextPacketId = FIRST_PACKET_ID;
        for (Object o : current) {
            JSONObject e = (JSONObject) o;
            long id = e.getLongValue("id");
            Ad ad = new Ad(id, e, longs(e.getJSONArray("categories")),
                    builtAt + e.getLongValue("startDays") * DAY_MS, builtAt + e.getLongValue("endDays") * DAY_MS,
                    builtAt, e.containsKey("sequence") ? e.getLongValue("sequence") : id);
            ad.enabled = !Boolean.FALSE.equals(e.getBoolean("enabled"));
            ad.ownerName = e.getString("owner");
            int color = color(e.getString("color"), id);
            ad.picture = "img/ad" + id + ".png";
            ad.preview = "img/ad" + id + "-p.png";
            files.put(ad.picture, new Picture(color, 360, 640));
            files.put(ad.preview, new Picture(color, 180, 320));
            if (e.getBooleanValue("brandImage")) {
                ad.brand = "img/ad" + id + "-b.png";
                files.put(ad.brand, new Picture(color, 240, 96));
            }
            registerPages(e.getJSONObject("website"), e.getString("title"), e.getString("content"));
            ads.put(id, ad);
        }
        for (Object o : Catalogue.list("categories")) {
            JSONObject e = (JSONObject) o;
            files.put("img/cat" + e.getLongValue("id") + ".png", new Picture(color(e.getString("color"), e.getLongValue("id")), 64, 64));
        }
        for (Object o : Catalogue.list("tasks")) {
            JSONObject t = (JSONObject) o;
            long id = t.getLongValue("id");
            int color = color(t.getString("color"), id);
            files.put("img/task" + id + ".png", new Picture(color, 96, 96));
            files.put("img/task" + id + "-v.png", new Picture(color, 320, 142));
            files.put("img/task" + id + "-s.png", new Picture(color, 200, 200));
            files.put("page/task" + id + ".html", page(t.getString("title"), t.getString("content")));
            if (t.getString("page") != null) {
                files.put("page/" + t.getString("page") + ".html", page(t.getString("title"), t.getString("content")));
            }
            String pkg = t.getString("apkPackageName");
            if (pkg != null) {
                byte[] apk = apk(pkg, t.getString("title"), t.getString("versionName"));
                files.put("apk/" + pkg + ".apk", new Blob("application/vnd.android.package-archive", apk));
                apkMd5.put(pkg, md5(apk));
            }
        }
        for (Object o : Catalogue.list("welfare")) {
            JSONObject w = (JSONObject) o;
            files.put("img/welfare" + w.getLongValue("id") + ".png",
                    new Picture(color(w.getString("color"), w.getLongValue("id")), 320, 142));
        }
        JSONArray packets = luckyPackets();
        for (int i = 0; i < packets.size(); i++) {
            JSONObject p = packets.getJSONObject(i);
            int color = color(p.getString("color"), i);
            files.put("img/lucky" + i + ".png", new Picture(color, 96, 96));
            JSONObject app = p.getJSONObject("app");
            for (int n = 1; app != null && n <= app.getIntValue("pics"); n++) {
                files.put("img/lucky" + i + "-" + n + ".png", new Picture(color, 240, 400));
            }
            if (p.getString("page") != null) {
                files.put("page/" + p.getString("page") + ".html", page(p.getString("title"), p.getString("content")));
            }
        }
    }

    /** Pages named by relative website keys ("page/x.html") get a small page of their own. */
    private static void registerPages(JSONObject links, String title, String content) {
        if (links == null) {
            return;
        }
        for (String key : links.keySet()) {
            if (key.startsWith("page/")) {
                files.put(key, page(title, content));
            }
        }
    }

    static Player player(String uid) {
        ensure();
        Player p = players.get(uid);
        if (p == null) {
            p = new Player();
            players.put(uid, p);
        }
        return p;
    }

    /** Adds a shared picture as an ad; public ones are listed in the catalogue's earn.shareCategory. */
    static Ad addShared(Account owner, JSONObject request, byte[] picture, String picType, boolean isPublic, long now) {
        ensure();
        long id = nextAdId++;
        List<Long> categories = new ArrayList<Long>();
        if (isPublic) {
            categories.add(Catalogue.object("earn").containsKey("shareCategory")
                    ? Catalogue.object("earn").getLong("shareCategory") : 4L);
        }
        long days = Catalogue.object("earn").containsKey("shareValidDays")
                ? Catalogue.object("earn").getLongValue("shareValidDays") : 365L;
        Ad ad = new Ad(id, request, categories, now, now + days * DAY_MS, now, id);
        ad.ownerUid = owner.uid;
        String nick = owner.profile.getString("nickName");
        ad.ownerName = nick == null || nick.isEmpty() ? "用户" + owner.uid : nick;
        ad.picture = "img/share" + id + "." + picType;
        ad.preview = ad.picture;
        files.put(ad.picture, new Blob("image/" + ("jpg".equals(picType) ? "jpeg" : picType), picture));
        ads.put(id, ad);
        return ad;
    }

    static JSONArray luckyPackets() {
        JSONArray a = Catalogue.object("lucky").getJSONArray("packets");
        return a == null ? new JSONArray() : a;
    }

    /** The task of the catalogue with this id, or null. */
    static JSONObject task(long id) {
        for (Object o : Catalogue.list("tasks")) {
            if (((JSONObject) o).getLongValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Number of accounts holding a place in the task. */
    static int holders(long taskId) {
        int n = 0;
        for (Player p : players.values()) {
            if (p.tasks.containsKey(taskId)) {
                n++;
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ files

    /** The file of this name below /earn/ (pictures drawn on first use), or null. */
    static Blob file(String name) {
        ensure();
        Object f = files.get(name);
        if (f instanceof Picture) {
            Picture p = (Picture) f;
            f = new Blob("image/png", png(p.color, p.width, p.height));
            files.put(name, f);
        }
        return (Blob) f;
    }

    static byte[] png(int color, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] row = new int[width];
        Arrays.fill(row, color);
        for (int y = 0; y < height; y++) {
            image.setRGB(0, y, width, 1, row, 0, width);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException("cannot encode a picture", e);
        }
        return out.toByteArray();
    }

    /** A small zip-format package with fixed content (same bytes every time). */
    static byte[] apk(String pkg, String name, String version) {
        long time = new GregorianCalendar(2015, Calendar.JANUARY, 1).getTimeInMillis();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            String[][] entries = {
                {"AndroidManifest.xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<manifest package=\"" + pkg
                        + "\" versionName=\"" + version + "\" />\n"},
                {"assets/about.txt", name + " " + version + "\n"},
            };
            for (String[] e : entries) {
                ZipEntry entry = new ZipEntry(e[0]);
                entry.setTime(time);
                zip.putNextEntry(entry);
                zip.write(e[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot build a package", e);
        }
        return out.toByteArray();
    }

    static Blob page(String title, String content) {
        String t = escape(title == null ? "" : title);
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>" + t
                + "</h1><p>" + escape(content == null ? "" : content) + "</p></body></html>";
        return new Blob("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** "#RRGGBB" as an RGB int; a colour made from the id when absent. */
    static int color(String text, long id) {
        if (text != null && text.startsWith("#") && text.length() == 7) {
            try {
                return Integer.parseInt(text.substring(1), 16);
            } catch (NumberFormatException e) {
                // fall through to the made-up colour
            }
        }
        return (int) ((id * 2654435761L) & 0xFFFFFFL);
    }

    static List<Long> longs(JSONArray a) {
        List<Long> l = new ArrayList<Long>();
        if (a != null) {
            for (int i = 0; i < a.size(); i++) {
                l.add(a.getLong(i));
            }
        }
        return l;
    }

    /** The server's local day of a time, e.g. 2024 * 1000 + day of year. */
    static int day(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
    }

    // ------------------------------------------------------------------ for tests

    /** Ids of the ads the account has selected, in selection order. */
    public static List<Long> selectedAds(String uid) {
        synchronized (State.LOCK) {
            return new ArrayList<Long>(player(uid).selected.keySet());
        }
    }

    /** Ids of the ads listed now in a category (newest first), shared public pictures included. */
    public static List<Long> adIds(long category) {
        synchronized (State.LOCK) {
            List<Long> ids = new ArrayList<Long>();
            for (Ad ad : EarnEndpoints.listed(category, System.currentTimeMillis())) {
                ids.add(ad.id);
            }
            return ids;
        }
    }

    /** Lucky tries the account has left today (free ones plus won ones). */
    public static int luckyTriesLeft(String uid) {
        synchronized (State.LOCK) {
            return EarnEndpoints.triesLeft(player(uid), System.currentTimeMillis());
        }
    }

    /** Ids of the account's unclaimed lucky packets, oldest first. */
    public static List<Long> luckyPackets(String uid) {
        synchronized (State.LOCK) {
            List<Long> ids = new ArrayList<Long>();
            for (Packet p : player(uid).packets) {
                ids.add(p.id);
            }
            return ids;
        }
    }

    /** Moves the account's packets back by this many hours, as if they had been found that long ago. */
    public static void agePackets(String uid, long hours) {
        synchronized (State.LOCK) {
            for (Packet p : player(uid).packets) {
                p.start -= hours * 60L * 60L * 1000L;
            }
        }
    }

    /** Shares or daily opens the account has done in a task; -1 when it holds no place in it. */
    public static int taskProgress(String uid, long taskId) {
        synchronized (State.LOCK) {
            Progress p = player(uid).tasks.get(taskId);
            return p == null ? -1 : p.done;
        }
    }

    /** MD5 (lowercase hex) of the package served for a task's package name, or null. */
    public static String apkMd5(String packageName) {
        synchronized (State.LOCK) {
            ensure();
            return apkMd5.get(packageName);
        }
    }

    /** The uid whose invite code the account entered, or null. */
    public static String referrer(String uid) {
        synchronized (State.LOCK) {
            return player(uid).referrer;
        }
    }

    /** Takes an ad off the shelf, as its owner would: disabled, it is no longer listed and checks report it ended. */
    public static void withdrawAd(long id) {
        synchronized (State.LOCK) {
            ensure();
            ads.get(id).enabled = false;
        }
    }

    /** Gives an ad a new title, as its owner would; its update time moves on, so checks report it changed. */
    public static void renameAd(long id, String title) {
        synchronized (State.LOCK) {
            ensure();
            Ad ad = ads.get(id);
            ad.source.put("title", title);
            ad.updated = Math.max(System.currentTimeMillis(), ad.updated + 1);
        }
    }

    /** Makes the lucky draws repeatable. */
    public static void setRandomSeed(long seed) {
        synchronized (State.LOCK) {
            random = new Random(seed);
        }
    }

    /** Names of the files served below <TR prefix>/earn/. */
    public static List<String> fileNames() {
        synchronized (State.LOCK) {
            ensure();
            List<String> names = new ArrayList<String>(files.keySet());
            Collections.sort(names);
            return names;
        }
    }
}
