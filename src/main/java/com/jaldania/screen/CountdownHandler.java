/*
 * Animates the home page's balance display on the handler's thread. Message 1 shows the guide.
 * Message 273 shows the balance minus page.progress, decrements progress and re-posts itself until
 * progress reaches 0, where it shows the full balance and stops the sound.
 */
package com.jaldania.screen;

import android.os.Handler;
import android.os.Message;

import com.jaldania.appconfig.ServerConfig;
import com.jaldania.util.SoundPlayer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class CountdownHandler extends Handler {
    final TabHomePage page;

    CountdownHandler(TabHomePage page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        DecimalFormat decimalFormat;
        switch (msg.what) {
            case 1:
                this.page.showGuide();
                return;
            case 273:
                // When progress is 0 the full balance is shown and no further message is posted,
                // which ends the countdown.
                if (this.page.progress == 0) {
                    decimalFormat = new DecimalFormat("######0.000", new DecimalFormatSymbols(Locale.US));
                    // The balance is winCoin/1000 using integer division, so the remainder is
                    // dropped, plus goldpool/1000.0. For example, winCoin 12345 and goldpool 500.0
                    // give 12 + 0.5, shown as 12.500.
                    this.page.showBalance(decimalFormat.format(((ServerConfig.getWinCoinCount() / 1000L) + (ServerConfig.getGoldpoolCoinDouble() / 1000.0d)) - ((double) this.page.progress)));
                    SoundPlayer.getInstance().stop();
                    return;
                } else if (this.page.progress == 10) {
                    String money = new DecimalFormat("######0.000", new DecimalFormatSymbols(Locale.US)).format(((ServerConfig.getWinCoinCount() / 1000L) + (ServerConfig.getGoldpoolCoinDouble() / 1000.0d)) - ((double) this.page.progress));
                    if (Double.parseDouble(money) < 0.0d) {
                        money = "0";
                    }
                    this.page.showBalance(money);
                    this.page.progress--;
                    sendEmptyMessageDelayed(273, 400);
                    return;
                } else {
                    decimalFormat = new DecimalFormat("######0.000", new DecimalFormatSymbols(Locale.US));
                    this.page.showBalance(decimalFormat.format(((ServerConfig.getWinCoinCount() / 1000L) + (ServerConfig.getGoldpoolCoinDouble() / 1000.0d)) - ((double) this.page.progress)));
                    this.page.progress--;
                    SoundPlayer.getInstance().playIfEnabled(1);
                    // Starting from 10, this gives one 400 ms step, then nine 50 ms ticks with
                    // sound (9 down to 1), then the stopping branch at 0.
                    sendEmptyMessageDelayed(273, 50);
                    return;
                }
            default:
                return;
        }
    }
}
