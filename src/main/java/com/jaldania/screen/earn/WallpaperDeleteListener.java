/*
 * Handles the delete button of the wallpaper detail screen. It removes the shown ad from local
 * storage with the flag true, shows a success toast and closes the screen.
 */
package com.jaldania.screen.earn;

import android.view.View;
import android.widget.Toast;

import com.jaldania.account.AdvDataManager;
import com.jaldania.screen.base.ToastUtil;

class WallpaperDeleteListener implements View.OnClickListener {
    final WallpaperInfoActivity activity;
    WallpaperDeleteListener(final WallpaperInfoActivity _activity) {
        this.activity = _activity;
    }
    @Override
    public void onClick(View v) {
        // No separate saveLocalAdvList call follows here, unlike the multi-delete path.
        AdvDataManager.getInstance().removeLocalAdv(this.activity.wallpaper.getId(), true);
        
        // 提示删除成功
        ToastUtil.showToast(this.activity, "删除成功！", Toast.LENGTH_SHORT);
        this.activity.finish();   // 关闭详情
    }
}
