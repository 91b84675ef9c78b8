package com.jaldania.screen.address;

import android.app.Activity;
import android.view.View;

import com.jaldania.appconfig.ServerConfig;

class DismissClickListener2 implements View.OnClickListener {
    final DownloadDialog dialog;

    DismissClickListener2(DownloadDialog downloaddialog) {
        dialog = downloaddialog;
    }

    public void onClick(View view) {
        if (dialog.finishActivity) {
            ((Activity) dialog.context).finish();
        } else {
            ServerConfig.setNewVersionPrompt(false);
        }
        dialog.dismiss();
        if (dialog.dismissListener != null)
            dialog.dismissListener.onClick(view);
    }
}
