/*
 * Full-width dialog that shows update notes and download progress for a new app build. Its
 * DownloadProgressHandler, created with the dialog, handles progress, failure and start messages,
 * and it updates progressBar, numberProgressBar, finished and the download button. The download
 * button first runs InstallClickListener and then the caller's optional ok listener. Call
 * setDownloadInfo before the first show(), because onCreate reads updateInfo at that point;
 * okListener is only read when the button is clicked.
 */
package com.jaldania.screen.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldania.download.MultiThreadDownloader;
import com.jaldania.screen.R;
import com.jaldania.screen.base.NumberProgressBar;

public class AppDownloadDialog extends Dialog {

    /**
     * Created at construction on the constructing thread's looper. It holds this dialog so that
     * its messages can update the views.
     */
    Handler progressHandler = new DownloadProgressHandler(this);
    int downloadState;
    String appName, fileName;
    boolean forceUpdate;
    boolean finished;
    MultiThreadDownloader downloader;
    int totalSize;
    String filePath;
    ProgressBar progressBar;
    NumberProgressBar numberProgressBar;
    Context context;
    private String updateInfo;
    private View.OnClickListener okListener;
    View.OnClickListener cancelListener;

    public Context getAppContext() {
        return context;
    }

    public AppDownloadDialog(Context context) {
        super(context, R.style.JaldaNiaDialog);
        this.context = context;
    }

    public void setClickListeners(View.OnClickListener okListener,
            View.OnClickListener cancelListener) {
        this.okListener = okListener;
        this.cancelListener = cancelListener;
    }

    public void setDownloadInfo(String fileName, String updateInfo,
            boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        this.fileName = fileName;
        this.updateInfo = updateInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_download);
        progressBar = (ProgressBar) findViewById(R.id.view_download_bg);
        // Kept hidden, but it still holds the raw progress value and the max that the handler
        // compares to detect completion.
        progressBar.setVisibility(View.INVISIBLE);
        numberProgressBar = (NumberProgressBar) findViewById(R.id.numberbar1);

        // Without update notes, the layout's default text stays.
        if (updateInfo != null) {
            TextView textViewTitle = (TextView) findViewById(R.id.tv_updateinfo);
            textViewTitle.setText(updateInfo);
        }
        final View.OnClickListener installListener = new InstallClickListener(this);
        findViewById(R.id.fl_download).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Install handling always runs before the caller's listener, which is
                        // optional.
                        installListener.onClick(v);
                        if (okListener != null) {
                            okListener.onClick(v);
                        }
                    }
                });

        findViewById(R.id.layoutCancel).setOnClickListener(
                new DismissClickListener2(this));
    }

    @Override
    public void show() {
        super.show();
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = d.getWidth();
        this.getWindow().setAttributes(p);
    }

}
