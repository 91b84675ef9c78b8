/*
 * Runs a dot animation on MainActivity's update label. Messages 276 and 277 each append one dot
 * every 400 ms. Each wraps back to its base text with a single dot once the text reaches its
 * length limit.
 */
package com.jaldania.screen;

import android.os.Handler;
import android.os.Message;

class DotsHandler extends Handler {
    final MainActivity activity;

    DotsHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 276:
                // The base text plus one dot is 7 characters, so dots grow to a length of 9 and
                // then reset.
                if (this.activity.checkUpdateText.getText().length() < 9) {
                    this.activity.checkUpdateText.setText(this.activity.checkUpdateText.getText() + "●");
                } else {
                    this.activity.checkUpdateText.setText("检查更新  ●");
                }
                // This message re-posts itself with no end condition. UpdateCheckCallback removes
                // 276 to stop the loop.
                sendEmptyMessageDelayed(276, 400);
                return;
            case 277:
                // This base text is 9 characters, so the limit of 11 allows the same two extra
                // dots.
                if (this.activity.checkUpdateText.getText().length() < 11) {
                    this.activity.checkUpdateText.setText(this.activity.checkUpdateText.getText() + "●");
                } else {
                    this.activity.checkUpdateText.setText("应用宝下载中  ●");
                }
                sendEmptyMessageDelayed(277, 400);
                return;
            default:
                return;
        }
    }
}
