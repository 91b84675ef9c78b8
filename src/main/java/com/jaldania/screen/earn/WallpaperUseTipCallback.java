/*
 * Action callback that only shows a toast saying the wallpaper is now in use; it changes no
 * wallpaper state itself.
 */
package com.jaldania.screen.earn;

import android.widget.Toast;

import com.jaldania.screen.address.ActionCallback;
import com.jaldania.screen.base.ToastUtil;

class WallpaperUseTipCallback implements ActionCallback {
    final WallpaperInfoActivity activity;
    WallpaperUseTipCallback(final WallpaperInfoActivity _activity) {
        this.activity = _activity;
    }
    @Override
    public void onAction() {
        ToastUtil.showToast(this.activity, "开始使用此壁纸!", Toast.LENGTH_SHORT);
    }
}
