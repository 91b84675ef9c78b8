/*
 * Handles dismissal of AppDownloadDialog. A forced update finishes the hosting Activity; otherwise
 * the new-version prompt is switched off in ServerConfig. In both cases the dialog is dismissed,
 * and the optional cancel listener is called afterwards.
 */
package com.jaldania.screen.address;

import android.app.Activity;
import android.view.View;

import com.jaldania.appconfig.ServerConfig;

class DismissClickListener2 implements View.OnClickListener {
    final AppDownloadDialog dialog;

    DismissClickListener2(AppDownloadDialog downloaddialog) {
        dialog = downloaddialog;
    }

    public void onClick(View view) {
        // The cast requires dialog.context to be an Activity.
        if (dialog.forceUpdate) {
            ((Activity) dialog.context).finish();
        } else {
            ServerConfig.setNewVersionPrompt(false);
        }
        dialog.dismiss();
        if (dialog.cancelListener != null)
            dialog.cancelListener.onClick(view);
    }
}
