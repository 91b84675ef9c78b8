/*
 * Throttles repeated network requests by storing, per key, the time a request last completed and
 * comparing it with an allowed interval. Callers check isBeyondLast before requesting and call
 * done afterwards; resetLastTimeStamp makes the next check pass, and removeAll drops every stamp
 * whose key carries the class-name prefix.
 */
package com.jaldania.data;

import com.jaldania.util.Trace;

import java.util.Iterator;
import java.util.Map;

public class NetReqInterval {
	/**
	 * 一小时
	 */
	public static final long INTERVAL_ONE_HOUR = 60*60*1000;
	/**
	 * 默认时间间隔
	 */
	public static final long INTERVAL_DEFAULT = 2*60*60*1000;
	/**
	 * 获取广告信息间隔
	 */
	public final static String KEY_INTERVAL_ADV_CONFIG = NetReqInterval.class.toString() + "KEY_INTERVAL_ADV_CONFIG";

	public final static String KEY_INTERVAL_PANNING_PAGE = NetReqInterval.class.toString() + "KEY_INTERVAL_PANNING_PAGE";

	public final static String KEY_INTERVAL_PANNING_DOWN = NetReqInterval.class.toString() + "KEY_INTERVAL_PANNING_DOWN";
	
	public final static String KEY_INTERVAL_LICAI = NetReqInterval.class.toString() + "KEY_INTERVAL_PANNING_LICAI";

    public final static String KEY_INTERVAL_GOLDPOOL = NetReqInterval.class.toString() + "KEY_INTERVAL_GOLDPOOL";

    public final static String KEY_INTERVAL_CONFIG = NetReqInterval.class.toString() + "KEY_INTERVAL_CONFIG";


	/**
	 * 五分钟
	 */
	public static final long INTERVAL_FIVE_MIN = 5*60*1000;

	public static boolean isBeyondLast(String key){
		return isBeyondLast(key, INTERVAL_DEFAULT);
		
	}
	
	public static boolean isBeyondLast(String key,long INTERVAL){
		// Uses the device clock, the same source done writes with, so both sides of the comparison
		// match.
		long now = System.currentTimeMillis();
		long lastTime = getLastTimeStamp(key);

		Trace.d("",String.format("isBeyondLast(), %s beyond last is:%d seconds. INTERVAL:%d",
                key, (Math.abs(now - lastTime) / 1000),
                INTERVAL));
		
		// Strictly greater: with the two-hour default, a request done at time T passes again only
		// after T plus 7,200,000 ms. An unset key reads as 0, so the gap is the whole current
		// epoch time and the check passes; Math.abs also lets it pass when the clock moved back by
		// more than the interval.
		if (Math.abs(now - lastTime) > INTERVAL) {
			return true;
		}
		
		return false;
	}
	
	public static void resetLastTimeStamp(String key){
		// With the key gone, getLastTimeStamp returns 0, so the next isBeyondLast returns true.
		PreferenceBase.getmPreferences().edit().remove(key)
		.commit();
	}
	
	public static void done(String key){
		setLastTimeStamp(key, System.currentTimeMillis());
	}

	protected static long getLastTimeStamp(String key) {
		return PreferenceBase.getmPreferences().getLong(key, 0);
	}

	protected static void setLastTimeStamp(String key,long lastTime) {
		PreferenceBase.getmPreferences().edit().putLong(key, lastTime)
				.commit();
	}
	
	public static void removeAll()
	{
		Map<String, ?> map = PreferenceBase.getmPreferences().getAll();
        // Each key with the class prefix is removed with its own commit.
        Iterator<String> iter = map.keySet().iterator();
        while (iter.hasNext()) {
        	String key = iter.next();
            if(key.startsWith(NetReqInterval.class.toString()))
            {
            	PreferenceBase.getmPreferences().edit().remove(key).commit();
            }
          }
	}
}
