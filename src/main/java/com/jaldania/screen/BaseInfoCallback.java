/*
 * Handles the reply to a base user-info request made for the home page. On success it stores both
 * coin balances in ServerConfig, then asks the page to schedule an update.
 */
package com.jaldania.screen;

import com.jaldania.account.UserInfoCallback;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.user.action.param.UserBaseInfoReply;
import com.jaldania.user.net.CommReply;

class BaseInfoCallback implements UserInfoCallback {
    final TabHomePage page;

    BaseInfoCallback(TabHomePage page) {
        this.page = page;
    }

    @Override
    public void onResult(boolean success, CommReply reply) {
        if (success) {
            // On failure nothing is stored and the page is not refreshed, so the balances already
            // shown stay as they were.
            ServerConfig.setWinCoinCount(((UserBaseInfoReply) reply).getWincoin());
            ServerConfig.setGoldpoolCoinDouble(((UserBaseInfoReply) reply).getGoldPoolCoin().doubleValue());
            this.page.scheduleUpdate(false);
        }
    }
}
