/*
 * Image-loading callbacks for a wallpaper download started from the detail screen. Cancel, failure
 * and success each close the progress dialog, and failure also shows a toast. Success saves the ad
 * locally, selects it when asked to and refreshes the views.
 */
package com.jaldania.screen.earn;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.jaldania.account.AdvDataManager;
import com.jaldania.screen.base.ToastUtil;

class WallpaperDownloadListener implements ImageLoadingListener {
    final WallpaperInfoActivity activity;
    final ProgressDialog dialog;
    /**
     * When true, the download also applies the wallpaper, through toggleSelection.
     */
    final boolean applyAfterDownload;
    
    WallpaperDownloadListener(final WallpaperInfoActivity _activity, final ProgressDialog _dialog, final boolean _applyAfterDownload) {
        this.activity = _activity;
        this.dialog = _dialog;
        this.applyAfterDownload = _applyAfterDownload;
    }
    
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        this.dialog.dismiss();
    }
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ToastUtil.showToast(this.activity, "下载成功!", Toast.LENGTH_SHORT);
        // 先保存，再使用
        AdvDataManager.getInstance().saveLocalAdv(this.activity.wallpaper);
        
        // toggleSelection runs only after the save, and updateViews runs last so it shows both the
        // save and the selection.
        if (this.applyAfterDownload) {
            this.activity.toggleSelection();
        }
        // 刷新界面
        this.activity.updateViews();
        
        this.dialog.dismiss();
    }
    @Override
    public void onLoadingFailed(String imageUri, View view,
            FailReason failReason) {
        ToastUtil.showToast(this.activity, "下载失败!", Toast.LENGTH_SHORT);
        
        this.dialog.dismiss();
    }
    /**
     * Loading start needs no work, because the dialog is already showing when it is passed in.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
