/* Stand-in for the app's backend server: one request as a handler sees it (the form field
 * `param` parsed as JSON, the query's versionCode and JSESSIONID, the session's account) and the
 * reply it builds (header resultCode, replyCode, message, serverTime, reqId, then the payload). */
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class Call {

    /** Path below the server's prefix, e.g. "/login" or "/heartbeat". */
    final String path;
    final Map<String, String> query;
    final Map<String, String> form;
    /** The query and the body as received (for log sinks). */
    final String rawQuery;
    final String rawBody;
    /** The JSON of form field `param` (empty object when absent). */
    final JSONObject param;
    /** File parts of a multipart upload by part name (bytes as sent); empty otherwise. */
    final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    /** JSESSIONID as sent (query or ;JSESSIONID= path parameter), or null. */
    final String session;
    /** Host header as sent (host[:port]), used to build links back to this server. */
    final String host;
    final long now;
    /** The session's account; set before a handler that needs a session runs. */
    Account account;

    final JSONObject reply = new JSONObject(true);

    Call(String path, String rawQuery, Map<String, String> query, String rawBody, Map<String, String> form,
            JSONObject param, String session, String host, long now) {
        this.path = path;
        this.rawQuery = rawQuery;
        this.query = query;
        this.rawBody = rawBody;
        this.form = form;
        this.param = param;
        this.session = session;
        this.host = host;
        this.now = now;
        reply.put("resultCode", 0);
        reply.put("replyCode", 0);
        reply.put("message", "成功");
        reply.put("serverTime", now);
        Object reqId = param.get("reqId");
        if (reqId != null) {
            reply.put("reqId", reqId);
        }
    }

    // ---- request ----

    /** A request field as text (null when absent). */
    String str(String key) {
        return param.getString(key);
    }

    /** A request field as text, "" when absent, trimmed. */
    String text(String key) {
        String s = param.getString(key);
        return s == null ? "" : s.trim();
    }

    Integer integer(String key) {
        return param.getInteger(key);
    }

    Long lng(String key) {
        return param.getLong(key);
    }

    /** The versionCode of the query (or of the request JSON), or null. */
    Integer versionCode() {
        String v = query.get("versionCode");
        if (v != null) {
            try {
                return Integer.valueOf(v.trim());
            } catch (NumberFormatException e) {
                // fall back to the JSON's copy
            }
        }
        return param.getInteger("versionCode");
    }

    // ---- reply ----

    Call put(String key, Object value) {
        reply.put(key, value);
        return this;
    }

    Call message(String message) {
        reply.put("message", message);
        return this;
    }

    /** A business refusal: resultCode stays 0, replyCode tells why, message is shown to the user. */
    Call fail(int replyCode, String message) {
        reply.put("replyCode", replyCode);
        reply.put("message", message);
        return this;
    }

    /**
     * The session is unknown: the app answers resultCode -1 by logging in again and resending; the
     * older generation (net.NetParam, host tran.server.example) answers -11 (session timed out) so.
     */
    Call sessionExpired() {
        int code = older() ? -11 : -1;
        reply.put("resultCode", code);
        reply.put("replyCode", code);
        reply.put("message", "登录已失效，请重新登录");
        return this;
    }

    /** True for a request of the older generation (net.NetParam: host tran.server.example). */
    boolean older() {
        return host != null && host.contains("tran.server.example");
    }

    boolean failed() {
        return reply.getIntValue("resultCode") != 0 || reply.getIntValue("replyCode") != 0;
    }
}
