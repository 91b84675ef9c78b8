/*
 * Click handler for AppDownloadDialog's download button. After the download has finished and a
 * file path is known, it opens the file with a VIEW intent typed as an Android package archive.
 * Before that point, it posts message 3 to the progress handler after 500 ms and disables the
 * download view.
 */
package com.jaldania.screen.address;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaldania.screen.R;

import java.io.File;

class InstallClickListener implements View.OnClickListener {
    final AppDownloadDialog dialog;

    InstallClickListener(AppDownloadDialog downloaddialog) {
        dialog = downloaddialog;
    }

    public void onClick(View view) {
        if (dialog.finished) {
            if (dialog.filePath != null) {
                Intent intent = new Intent("android.intent.action.VIEW");
                // NEW_TASK lets the intent be started from the dialog's context even when that
                // context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(new File(dialog.filePath)),
                        "application/vnd.android.package-archive");
                dialog.context.startActivity(intent);
            }
        } else {
            dialog.progressHandler.sendEmptyMessageDelayed(3, 500L);
            dialog.findViewById(R.id.fl_download).setEnabled(false);
        }
    }
}
