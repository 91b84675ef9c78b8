package com.jaldania.screen.wxapi;

/**
 * Keys of the share platforms other than WeChat (whose id WXEntryActivity keeps). The Weibo app
 * key is a placeholder, like the WeChat and QQ ids.
 */
public class Constants {
    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    static public String getWeiboAppKey() {
        return WEIBO_APP_KEY;
    }
}
