/* Stand-in for the youdao ad SDK (obfuscated name kept): com.youdao.sdk.other.as, the registry of ad
 * tracking records, one per tracking URL. b() is the single registry; a(url) gives the URL's record;
 * a() drops the records already sent; a(Context) sends those not yet sent. */
package com.youdao.sdk.other;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class as {
    private static as instance;

    private final Map<String, a> records = new LinkedHashMap<String, a>();

    public static synchronized as b() {
        if (instance == null) {
            instance = new as();
        }
        return instance;
    }

    public synchronized a a(String url) {
        a record = records.get(url);
        if (record == null) {
            record = new a(url);
            records.put(url, record);
        }
        return record;
    }

    public synchronized void a() {
        Iterator<a> it = records.values().iterator();
        while (it.hasNext()) {
            if (it.next().f()) {
                it.remove();
            }
        }
    }

    public void a(Context context) {
        List<a> pending = new ArrayList<a>();
        synchronized (this) {
            for (a record : records.values()) {
                if (!record.f()) {
                    pending.add(record);
                }
            }
        }
        for (a record : pending) {
            new aI(context, record).a();
        }
    }

    /** One tracking record: its URL, and whether it has been sent (f()). */
    public static class a {
        final String url;
        volatile boolean sent;

        a(String url) {
            this.url = url;
        }

        public boolean f() {
            return sent;
        }
    }
}
