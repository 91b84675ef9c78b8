/*
 * Applies one forwarded download state to MainActivity on the handler's thread. State 2 switches
 * the label to the downloading text and starts the 277 dot loop. States 4 and 5 reset the label,
 * clear updating, stop the loop and toast the outcome. Other states are ignored.
 */
package com.jaldania.screen;

import android.widget.Toast;

import com.jaldania.screen.base.ToastUtil;

class UpdateStatusTask implements Runnable {
    final UpdateListener listener;
    final int code;

    UpdateStatusTask(UpdateListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        switch (this.code) {
            case 2:
                // The label is replaced only while it still holds the check-update text, so an
                // existing downloading label is not overwritten.
                if (this.listener.activity.checkUpdateText.getText().toString().contains("检查更新")) {
                    this.listener.activity.checkUpdateText.setText("应用宝下载中  ●");
                }
                this.listener.activity.updateHandler.sendEmptyMessage(277);
                return;
            case 4:
                this.listener.activity.checkUpdateText.setText("检查更新");
                this.listener.activity.updating = false;
                // Removing 277 is what ends DotsHandler's self-reposting loop, which would
                // otherwise keep adding dots.
                this.listener.activity.updateHandler.removeMessages(277);
                ToastUtil.showToast(this.listener.activity.getApplicationContext(), "应用宝下载成功", Toast.LENGTH_SHORT);
                return;
            case 5:
                this.listener.activity.checkUpdateText.setText("检查更新");
                this.listener.activity.updating = false;
                this.listener.activity.updateHandler.removeMessages(277);
                ToastUtil.showToast(this.listener.activity.getApplicationContext(), "应用宝下载失败", Toast.LENGTH_SHORT);
                return;
            default:
                return;
        }
    }
}
