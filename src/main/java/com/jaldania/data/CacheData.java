/*
 * Caches server responses as raw strings in the shared preference file, under keys that all begin
 * with CacheData.class.toString(). That common prefix is what removeAll uses to drop every cached
 * entry while keeping other keys, such as the account and version ones. get returns null for a
 * missing entry, except for the advertising config, which has a built-in default.
 */
package com.jaldania.data;

import java.util.Iterator;
import java.util.Map;

public class CacheData {
	
	/**
	 * Class.toString() yields "class " followed by the fully qualified name, so every key here
	 * shares one prefix; new keys must be built the same way or removeAll will miss them.
	 */
	public static final String KEY_EXCHANGE_REAL = CacheData.class.toString() + "KEY_EXCHANGE_REAL";

	public static final String KEY_EXCHANGE_VIRTUAL = CacheData.class.toString() + "KEY_EXCHANGE_VIRTUAL";

	/**
	 * 缓存 历史记录数据
	 */
	public static final String KEY_EXCHANGE_HISTORY = CacheData.class.toString() + "KEY_EXCHANGE_HISTORY";
	
	public static String get(String key){
		
		String str;
		
		// key must not be null because equals is called on it.
		if(key.equals(KEY_ADV_CONFIG)){
			String advConfig="{\"brandTask\":[{\"id\":-1,\"image\":\"assets://ic_welfare_default.png\",\"title\":\"\"}],\"brandWallpaper\":[{\"category\":-2,\"preview\":\"assets://icon_default_wallper_preview.png\",\"url\":\"assets://icon_default_wallper_preview.png\"},{\"category\":-2,\"preview\":\"assets://icon_default_wallper_preview.png\",\"url\":\"assets://icon_default_wallper_preview.png\"},{\"category\":-2,\"preview\":\"assets://icon_default_wallper_preview.png\",\"url\":\"assets://icon_default_wallper_preview.png\"}],\"panning2Banner\":{\"id\":2,\"name\":\"淘金页面中部\",\"panningBannerImages\":[],\"ratio\":0.3},\"panning3Banner\":{\"id\":3,\"name\":\"淘金页面底部\",\"panningBannerImages\":[],\"ratio\":0.3},\"panningMainBanner\":{\"id\":1,\"name\":\"淘金页面头部\",\"panningBannerImages\":[{\"image\":\"assets://ic_welfare_default.png\",\"type\":-1}],\"ratio\":0.3},\"recommend\":[],\"yiquMainBanner\":{\"id\":4,\"name\":\"意趣页面头部\",\"panningBannerImages\":[{\"image\":\"assets://ic_welfare_default.png\",\"type\":-1}],\"ratio\":0.3}}";
		    str = PreferenceBase.getmPreferences().getString(key,advConfig);
		} else{
			// Other keys have no default; callers must handle null when nothing is cached.
			str = PreferenceBase.getmPreferences().getString(key, null);
		}
	    
		return str;
	}
    
	public static void set(String key,String str){
		// Overwrites any earlier value under the key; commit writes synchronously.
		PreferenceBase.getmPreferences().edit().putString(key,str)
				.commit();
	}
	
	public static final String KEY_WALLPAPER_NET_LIST = CacheData.class.toString() + "KEY_WALLPAPER_NET_LIST";
	public static final String KEY_WALLPAPER_LOCAL_LIST = CacheData.class.toString() + "KEY_WALLPAPER_LOCAL_LIST";
	public static final String KEY_PANNING_PAGE_LIST = CacheData.class.toString() + "KEY_PANNING_PAGE_LIST";
	public static final String KEY_PANNING_DOWN_LIST = CacheData.class.toString() + "KEY_PANNING_DOWN_LIST";
	public static final String KEY_LICAI_LIST = CacheData.class.toString() + "KEY_LICAI_LIST";
    public static final String KEY_GOLDPOOL = CacheData.class.toString() + "KEY_GOLDPOOL";
    public static final String KEY_MESSAGE = CacheData.class.toString() + "KEY_MESSAGE";
    public static final String KEY_UNREAD = CacheData.class.toString() + "KEY_UNREAD";
    
    public static final String KEY_ADV_CONFIG = CacheData.class.toString() + "KEY_ADV_CONFIG";
    
    
    public static void removeAll()
    {
    	// Keys are collected through getAll first, then each one carrying the class prefix is
    	// removed with its own commit, so n cached entries cost n separate writes.
    	Map<String, ?> map = PreferenceBase.getmPreferences().getAll();
        Iterator<String> iter = map.keySet().iterator();
        while (iter.hasNext()) {
        	String key = iter.next();
            if(key.startsWith(CacheData.class.toString()))
            {
            	PreferenceBase.getmPreferences().edit().remove(key).commit();
            }
          }
    }
}
