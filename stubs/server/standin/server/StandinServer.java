/* Stand-in for the app's backend server, which can't be had: a small working HTTPS server (JDK
 * com.sun.net.httpserver) on the loopback address the hosts file gives server.example, serving the TR paths /appserver/app/... on port 8008 and
 * the BI paths /loger/... on port 9009, as user.net.NetParam (mode 2) and net.NetParam name them.
 * Requests are Volley form POSTs (field `param` = request JSON, or `log` = BI text; query
 * versionCode and JSESSIONID) or multipart uploads (text parts as form fields, file parts in
 * Call.files); replies are JSON computed from the request and the state kept in memory. GET
 * <TR prefix>/avatar/..., /earn/... and /release/... serve uploaded avatars, EarnEndpoints' files and
 * the catalogue release's package; GET/POST
 * <TR prefix>/money/... MoneyPages' pictures and pages. The app
 * reaches it through -Djdk.net.hosts.file=stubs/hosts and
 * -Djavax.net.ssl.trustStore=stubs/server/truststore.jks (password STORE_PASSWORD).
 * start()/stop() for tests, main() to run it alone; the static accessors below are for tests. */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandinServer {

    /** TR port of the official servers (user.net.NetParam mode 2, net.NetParam). */
    public static final int TR_PORT = 8008;
    /** BI port of the official servers. */
    public static final int BI_PORT = 9009;
    public static final String TR_PREFIX = "/appserver/app";
    public static final String BI_PREFIX = "/loger";
    /** Password of stubs/server/standin.jks (server key) and stubs/server/truststore.jks (its certificate). */
    public static final String STORE_PASSWORD = "standin-changeit";
    public static final String KEY_STORE = "standin.jks";
    public static final String TRUST_STORE = "truststore.jks";
    /** GET <TR prefix>/avatar/<uid>_<n>.<type> serves an uploaded avatar. */
    static final String AVATAR_PATH = "/avatar/";
    /** GET <TR prefix>/release/<appVersion>.apk serves the package of the catalogue's "release". */
    static final String RELEASE_PATH = "/release/";
    /** -Dstandin.verbose=true prints one line per request. */
    static final boolean VERBOSE = Boolean.getBoolean("standin.verbose");

    /**
     * Name (prefix) of the thread that owns the running servers. A copy of this class in another
     * class loader (e.g. another Robolectric sandbox) finds it by name and interrupts it to take
     * the ports over; the state then is that copy's own.
     */
    private static final String OWNER_THREAD = "standin-server-owner";

    private static HttpsServer tr;
    private static HttpsServer bi;
    private static ExecutorService executor;
    private static Thread owner;
    private static boolean catalogueLoaded;

    private StandinServer() {
    }

    // ------------------------------------------------------------------ life cycle

    /** Starts both servers if not yet running; returns once they listen. */
    public static synchronized void start() {
        if (tr != null) {
            return;
        }
        takeOverFromOtherCopies();
        if (!catalogueLoaded) {
            Catalogue.load();
            catalogueLoaded = true;
        }
        try {
            SSLContext ssl = sslContext();
            // The address the hosts file (-Djdk.net.hosts.file) gives the app's host name: a loopback address.
            InetAddress loopback = InetAddress.getByName("server.example");
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-server");
                t.setDaemon(true);
                return t;
            });
            tr = HttpsServer.create(new InetSocketAddress(loopback, TR_PORT), 64);
            bi = HttpsServer.create(new InetSocketAddress(loopback, BI_PORT), 64);
            for (HttpsServer s : new HttpsServer[] {tr, bi}) {
                s.setHttpsConfigurator(new HttpsConfigurator(ssl));
                s.setExecutor(executor);
            }
            tr.createContext(TR_PREFIX, ex -> serve(ex, true));
            bi.createContext(BI_PREFIX, ex -> serve(ex, false));
            // Started from a daemon thread so that the servers' dispatcher threads are daemons too:
            // a JVM whose work is done ends even if nobody called stop().
            Thread starter = new Thread(() -> {
                tr.start();
                bi.start();
            }, "standin-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (Exception e) {
            stopServers();
            throw new IllegalStateException("backend stand-in cannot start: " + e, e);
        }
        owner = new Thread(() -> {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                stopIfOwner(Thread.currentThread());
            }
        }, ownerName());
        owner.setDaemon(true);
        owner.start();
    }

    /** Stops both servers (the state stays; see reset()). */
    public static synchronized void stop() {
        stopServers();
        Thread o = owner;
        owner = null;
        if (o != null && o != Thread.currentThread()) {
            o.interrupt();
        }
    }

    /** Called by an interrupted owner thread: stops the servers only if they are still the ones it owns. */
    private static synchronized void stopIfOwner(Thread t) {
        if (owner == t) {
            stopServers();
            owner = null;
        }
    }

    /** The owner thread's name, told apart per copy of this class. */
    private static String ownerName() {
        return OWNER_THREAD + "@" + Integer.toHexString(System.identityHashCode(StandinServer.class));
    }

    public static synchronized boolean isRunning() {
        return tr != null;
    }

    /** Forgets all accounts, sessions, codes and logs, and reads the catalogue again. */
    public static void reset() {
        synchronized (State.LOCK) {
            State.clear();
            Catalogue.load();
        }
        synchronized (StandinServer.class) {
            catalogueLoaded = true;
        }
    }

    private static synchronized void stopServers() {
        if (tr != null) {
            tr.stop(0);
        }
        if (bi != null) {
            bi.stop(0);
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        tr = null;
        bi = null;
        executor = null;
    }

    private static void takeOverFromOtherCopies() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith(OWNER_THREAD + "@") && !t.getName().equals(ownerName()) && t.isAlive()) {
                t.interrupt();
                try {
                    t.join(10000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(Catalogue.find(KEY_STORE))) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        // The JDK's own TLS, whatever providers a test framework has put in front of it.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    /** Runs the stand-in alone until the process is ended. */
    public static void main(String[] args) throws InterruptedException {
        start();
        Runtime.getRuntime().addShutdownHook(new Thread(StandinServer::stop));
        System.out.println("Backend stand-in listening on " + tr.getAddress().getAddress().getHostAddress() + ": TR https://server.example:" + TR_PORT + TR_PREFIX
                + "/... and BI https://server.example:" + BI_PORT + BI_PREFIX + "/...");
        new CountDownLatch(1).await();
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private static void serve(HttpExchange ex, boolean isTr) throws IOException {
        try {
            long now = System.currentTimeMillis();
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath();
            String session = null;
            int semi = path.indexOf(';');
            if (semi >= 0) {
                // servlet-style path parameter, e.g. .../cornucopia/sharu;JSESSIONID=<session>
                for (String p : path.substring(semi + 1).split(";")) {
                    if (p.startsWith("JSESSIONID=")) {
                        session = p.substring("JSESSIONID=".length());
                    }
                }
                path = path.substring(0, semi);
            }
            String sub = path.substring((isTr ? TR_PREFIX : BI_PREFIX).length());
            String rawQuery = uri.getRawQuery();
            Map<String, String> query = parsePairs(rawQuery, "JSESSIONID");
            if (session == null) {
                session = query.get("JSESSIONID");
            }
            byte[] body = readAll(ex.getRequestBody());
            String rawBody = new String(body, StandardCharsets.UTF_8);
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> form = contentType == null || contentType.contains("x-www-form-urlencoded")
                    ? parsePairs(rawBody, null) : new LinkedHashMap<String, String>();
            Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
            if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
                parseMultipart(body, contentType, form, files);
            }

            if (isTr && "GET".equalsIgnoreCase(ex.getRequestMethod()) && sub.startsWith(AVATAR_PATH)) {
                serveAvatar(ex, sub.substring(AVATAR_PATH.length()));
                return;
            }
            if (isTr && "GET".equalsIgnoreCase(ex.getRequestMethod()) && sub.startsWith(EarnEndpoints.FILE_PATH)) {
                serveEarnFile(ex, sub.substring(EarnEndpoints.FILE_PATH.length()));
                return;
            }
            if (isTr && "GET".equalsIgnoreCase(ex.getRequestMethod()) && sub.startsWith(RELEASE_PATH)) {
                serveRelease(ex, sub.substring(RELEASE_PATH.length()));
                return;
            }
            if (isTr && sub.startsWith(MoneyPages.PATH)) {
                MoneyPages.serve(ex, sub.substring(MoneyPages.PATH.length()), query, form, now);
                return;
            }

            JSONObject param;
            try {
                String json = form.get("param");
                param = json == null || json.trim().isEmpty() ? new JSONObject(true) : JSON.parseObject(json);
            } catch (JSONException | ClassCastException e) {
                send(ex, 400, error(400, "param is not a JSON object: " + e.getMessage(), now));
                return;
            }
            Endpoints.Route route = isTr ? Endpoints.TR.get(sub) : sub.length() > 1 ? Endpoints.BI : null;
            if (route == null) {
                System.err.println("backend stand-in: no handler for " + ex.getRequestMethod() + " " + uri.getRawPath());
                send(ex, 404, error(404, "no such path: " + path, now));
                return;
            }
            Call call = new Call(sub, rawQuery, query, rawBody, form, param, session,
                    ex.getRequestHeaders().getFirst("Host"), now);
            call.files.putAll(files);
            synchronized (State.LOCK) {
                Account account = route.session ? State.sessionAccount(session) : null;
                if (route.session && account == null) {
                    call.sessionExpired();
                } else {
                    call.account = account;
                    route.handler.handle(call);
                }
            }
            if (VERBOSE) {
                System.out.println("backend stand-in: " + (isTr ? "TR " : "BI ") + sub + " " + param + " -> "
                        + call.reply);
            }
            send(ex, 200, JSON.toJSONString(call.reply));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, error(500, "stand-in error: " + e, System.currentTimeMillis()));
        } finally {
            ex.close();
        }
    }

    private static void serveAvatar(HttpExchange ex, String name) throws IOException {
        int us = name.lastIndexOf('_');
        int dot = name.lastIndexOf('.');
        byte[] picture = null;
        String type = "png";
        synchronized (State.LOCK) {
            if (us > 0 && dot > us) {
                Account a = State.account(name.substring(0, us));
                type = name.substring(dot + 1);
                if (a != null && a.avatar != null && String.valueOf(a.avatarVersion).equals(name.substring(us + 1, dot))) {
                    picture = a.avatar;
                }
            }
        }
        if (picture == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/" + ("jpg".equals(type) ? "jpeg" : type));
        ex.sendResponseHeaders(200, picture.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(picture);
        }
    }

    /** Serves the package of the catalogue's release (GET <TR prefix>/release/<appVersion>.apk). */
    private static void serveRelease(HttpExchange ex, String name) throws IOException {
        String version;
        synchronized (State.LOCK) {
            version = Catalogue.object("release").getString("appVersion");
        }
        if (version == null || !name.equals(version + ".apk")) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        byte[] apk = EarnState.apk("com.jaldania.screen", "财神锁屏", version);
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, apk.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(apk);
        }
    }

    /** Serves a picture, package or page of EarnEndpoints (GET <TR prefix>/earn/<name>), or the part a Range header asks for. */
    private static void serveEarnFile(HttpExchange ex, String name) throws IOException {
        EarnState.Blob blob;
        synchronized (State.LOCK) {
            blob = EarnState.file(name);
        }
        if (blob == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", blob.type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        // A "Range: bytes=from-[to]" request (the app's multi-thread downloader) gets just that part.
        String range = ex.getRequestHeaders().getFirst("Range");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range.trim());
        if (m.matches() && Long.parseLong(m.group(1)) < blob.bytes.length) {
            int from = Integer.parseInt(m.group(1));
            int to = m.group(2).isEmpty() ? blob.bytes.length - 1 : (int) Math.min(Long.parseLong(m.group(2)), blob.bytes.length - 1L);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + blob.bytes.length);
            ex.sendResponseHeaders(206, to - from + 1);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(blob.bytes, from, to - from + 1);
            }
            return;
        }
        ex.sendResponseHeaders(200, blob.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(blob.bytes);
        }
    }

    /**
     * Splits a multipart/form-data body: parts with a filename go to files (bytes as sent),
     * the others to form as UTF-8 text (so a part named `param` is read like the form field).
     */
    static void parseMultipart(byte[] body, String contentType, Map<String, String> form, Map<String, byte[]> files) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // CRLF before the next delimiter
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, contentEnd));
            String name = headerParam(head, "name");
            if (name != null) {
                if (headerParam(head, "filename") != null) {
                    files.put(name, content);
                } else {
                    form.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    /** The value of name="..." in a part's Content-Disposition header, or null. */
    private static String headerParam(String head, String param) {
        String key = param + "=\"";
        int i = -1;
        for (int from = 0; (from = head.indexOf(key, from)) >= 0; from++) {
            if (from == 0 || head.charAt(from - 1) == ' ' || head.charAt(from - 1) == ';') {
                i = from;
                break;
            }
        }
        if (i < 0) {
            return null;
        }
        int end = head.indexOf('"', i + key.length());
        return end < 0 ? null : head.substring(i + key.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String error(int code, String message, long now) {
        JSONObject o = new JSONObject(true);
        o.put("resultCode", code);
        o.put("replyCode", code);
        o.put("message", message);
        o.put("serverTime", now);
        return o.toJSONString();
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Parses a=b&c=d, URL-decoding the values except the one named raw (kept as sent). */
    static Map<String, String> parsePairs(String text, String raw) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (text == null || text.isEmpty()) {
            return m;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(k, k.equals(raw) ? v : decode(v));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s; // not URL-encoded (e.g. a raw "log=<text>" body): keep as sent
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ for tests

    /** stubs/server/truststore.jks, for -Djavax.net.ssl.trustStore (password STORE_PASSWORD). */
    public static File trustStore() {
        return Catalogue.find(TRUST_STORE);
    }

    public static Account account(String uid) {
        synchronized (State.LOCK) {
            return State.account(uid);
        }
    }

    /** The member registered with this phone, or null. */
    public static Account accountByPhone(String phone) {
        synchronized (State.LOCK) {
            return State.memberByPhone(phone);
        }
    }

    public static List<Account> accounts() {
        synchronized (State.LOCK) {
            return new ArrayList<Account>(State.accounts.values());
        }
    }

    public static long wincoin(String uid) {
        synchronized (State.LOCK) {
            return existing(uid).wincoin;
        }
    }

    public static double goldPoolCoin(String uid) {
        synchronized (State.LOCK) {
            return existing(uid).goldPoolCoin;
        }
    }

    /** Sets an account's balances (not recorded as income). */
    public static void setBalance(String uid, long wincoin, double goldPoolCoin) {
        synchronized (State.LOCK) {
            Account a = existing(uid);
            a.wincoin = wincoin;
            a.goldPoolCoin = goldPoolCoin;
        }
    }

    /**
     * Sets the catalogue's "release", which /version offers to an app with a lower versionCode;
     * its package is served at <TR prefix>/release/<appVersion>.apk. Holds until the next reset().
     */
    public static void setRelease(int appCode, String appVersion, boolean mustInstall, String description) {
        JSONObject release = new JSONObject(true);
        release.put("appCode", appCode);
        release.put("appVersion", appVersion);
        release.put("appMustInstall", mustInstall);
        release.put("appDecrip", description);
        synchronized (State.LOCK) {
            Catalogue.set("release", release);
        }
    }

    /** The last SMS code sent to the phone (also printed as "SMS code for <phone>: <code>"), or null. */
    public static String lastCode(String phone) {
        synchronized (State.LOCK) {
            return State.lastCode(phone);
        }
    }

    /** The uid a session token belongs to, or null. */
    public static String sessionUid(String session) {
        synchronized (State.LOCK) {
            return State.sessions.get(session);
        }
    }

    /** Ends every session of the account (its next request gets resultCode -1); returns how many. */
    public static int expireSessions(String uid) {
        synchronized (State.LOCK) {
            return State.endSessionsOf(uid);
        }
    }

    /** Texts received on a BI path, by name ("heartbeat") or path ("/loger/heartbeat"); never null. */
    public static List<String> logs(String name) {
        String n = name.startsWith(BI_PREFIX + "/") ? name.substring(BI_PREFIX.length() + 1)
                : name.startsWith("/") ? name.substring(1) : name;
        synchronized (State.LOCK) {
            return State.logs(n);
        }
    }

    /** Names of the BI paths that have received something. */
    public static List<String> logNames() {
        synchronized (State.LOCK) {
            return new ArrayList<String>(State.logs.keySet());
        }
    }

    /** Copies of every device report (/reg/mobileinfo) received. */
    public static List<JSONObject> devices() {
        synchronized (State.LOCK) {
            List<JSONObject> l = new ArrayList<JSONObject>();
            for (JSONObject d : State.devices) {
                l.add(d.clone());
            }
            return l;
        }
    }

    private static Account existing(String uid) {
        Account a = State.account(uid);
        if (a == null) {
            throw new IllegalArgumentException("no account " + uid);
        }
        return a;
    }
}
