/*
 * Detail screen for one ad, opened with "advid" and "category" extras. It shows the ad's image,
 * award or delisted label and buttons reflecting whether the ad is downloaded and applied. Apply
 * downloads first if needed, otherwise it toggles the applied flag. Download and delete work on
 * local storage, and share opens the task screen. updateViews rereads local state and redraws, so
 * each action ends by calling it.
 */
package com.jaldania.screen.earn;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jaldania.account.AccountManager;
import com.jaldania.account.AdvDataManager;
import com.jaldania.account.LuckyPackageManager;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.R;
import com.jaldania.screen.address.ConfirmDialog;
import com.jaldania.screen.address.MessageDialog;
import com.jaldania.screen.base.StatisticsActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.user.data.Adv;

public class WallpaperInfoActivity extends StatisticsActivity {

    /**
     * Counts non-null ads in the local list whose selected flag is set; used to cap how many can
     * be applied.
     */
    public static int getSelectedCount() {

        int count = 0;

        for(Adv advItem:AdvDataManager.getInstance().getLocalAdvList()) {
            if(advItem!=null) {
                if(advItem.getSelected()) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Set in onCreate from the "advid" extra; the activity finishes early when the lookup returns
     * null.
     */
    Adv wallpaper;
    long category;

    /**
     * Full images skip the memory cache but use the disk cache; previews use both.
     */
    DisplayImageOptions fullOptions;
    DisplayImageOptions previewOptions;

    private GestureDetector gestureDetector;

    protected void updateViews() {

        boolean selected = AdvDataManager.getInstance().isLocalAdvSelected(wallpaper.getId());
        boolean downloaded = AdvDataManager.getInstance().isLocalAdv(wallpaper.getId());

        // An applied ad dims the apply button to 40% but leaves it enabled, so tapping it again
        // removes the ad.
        findViewById(R.id.buttonApply).setAlpha(selected ? 0.4f : 1);
        // Download and delete are mutually exclusive: only one is enabled, depending on whether
        // the ad is stored locally.
        findViewById(R.id.buttonDownload).setEnabled(!downloaded);
        findViewById(R.id.buttonDel).setEnabled(downloaded);
        // A positive award shows the coin label, a negative one shows the delisted label, and zero
        // or null hides the label.
        if(wallpaper.getAward()!=null) {
            if(wallpaper.getAward() > 0) {
                findViewById(R.id.layoutAward).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.textViewAward)).setText(String.format("%d元宝", wallpaper.getAward()));
            } else if(wallpaper.getAward() < 0){
                findViewById(R.id.layoutAward).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.textViewAward)).setText("已下架");

            } else {
                findViewById(R.id.layoutAward).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.layoutAward).setVisibility(View.GONE);
        }

        //  load previews from memory first
        Bitmap mem = JaldaniaApplication.getInstance().getFromMemoryCache(wallpaper.getPreview());
        // On a memory miss, the full image is decoded synchronously from the disk cache, if
        // present, so the view shows something before the async load below.
        if(mem != null) {
            ((ImageView)findViewById(R.id.imageViewWallpaper)).setImageBitmap(mem);
        } else {
            if(JaldaniaApplication.getInstance().getImageLoader().getDiskCache().get(wallpaper.getUrl()).exists()) {
                Bitmap bmp = JaldaniaApplication.getInstance().getImageLoader().loadImageSync(wallpaper.getUrl(), previewOptions);
                ((ImageView)findViewById(R.id.imageViewWallpaper)).setImageBitmap(bmp);
            }
        }

        // Downloaded ads load the full image URL; others load only the preview.
        if(downloaded) {
            //  load local
            String url = wallpaper.getUrl();
            JaldaniaApplication.getInstance().getImageLoader().displayImage(url, (ImageView)findViewById(R.id.imageViewWallpaper), fullOptions, null);
        } else {
            //  load from server
            String preview = wallpaper.getPreview();
            JaldaniaApplication.getInstance().getImageLoader().displayImage(preview, (ImageView)findViewById(R.id.imageViewWallpaper), previewOptions, null);
        }

        // Each redraw of an applied ad replies to lucky package type 6, including the redraw right
        // after applying.
        if(selected) {
            LuckyPackageManager.getInstance().replyPackageByCpaType(6, new WallpaperInfoListener(this));
        }
    }

    /**
     * Loads the full image into the view with a progress dialog. WallpaperDownloadListener
     * receives the dialog and the apply flag to finish the work once the load ends.
     */
    protected void downloadWallpaper(boolean applyToScreen) {

        // Indeterminate and cancelable, so the user can dismiss it before the load ends.
        ProgressDialog pd = ProgressDialog.show(WallpaperInfoActivity.this, null, "下载中...", true, true);

        String url = wallpaper.getUrl();
        JaldaniaApplication.getInstance().getImageLoader().displayImage(url,
                (ImageView)findViewById(R.id.imageViewWallpaper),
                fullOptions,
                new WallpaperDownloadListener(this, pd, applyToScreen)
        );
    }

    protected void toggleSelection() {

        boolean selected = AdvDataManager.getInstance().isLocalAdvSelected(wallpaper.getId());

        // Only selecting is capped; unselecting is always allowed.
        if(!selected) {
            int selectedCount = getSelectedCount();
            final int MAX_APPLY_ADV_COUNT = 10;
            // With 10 ads already applied, an 11th attempt shows the limit dialog and returns
            // without changing anything.
            if(selectedCount >= MAX_APPLY_ADV_COUNT) {
                MessageDialog md = new MessageDialog(WallpaperInfoActivity.this, "提示", String.format("您最多可选择应用%d张锁屏壁纸", MAX_APPLY_ADV_COUNT));
                md.show();
                md.setOkText("我知道了");
                return;
            }
        }

        AdvDataManager.getInstance().setLocalAdvSelected(wallpaper.getId(), !selected);

        // Any change of the applied flag marks ads as needing a sync.
        ServerConfig.setSyncAdvNeed(true);

        // The flag is read back after setting it, to choose between the usage-tip dialog and the
        // cancelled toast.
        if(AdvDataManager.getInstance().isLocalAdvSelected(wallpaper.getId())) {
            AccountManager.showDialog(WallpaperInfoActivity.this, 1, new WallpaperUseTipCallback(this));
        } else {
            ToastUtil.showToast(WallpaperInfoActivity.this, "已取消!", Toast.LENGTH_SHORT);
        }

        updateViews();
    }

    protected void initGestureDetector() {
        gestureDetector = new GestureDetector(WallpaperInfoActivity.this, new WallpaperSwipeGestureListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstance) {

        super.onCreate(savedInstance);
        // 去掉标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before setContentView, because Android rejects window
        // features once content is set.
        setContentView(R.layout.activity_wallper_info);

        // Defaults are -1 for the id and -2 for the category when the extras are missing.
        long advId = getIntent().getLongExtra("advid", -1);
        category = getIntent().getLongExtra("category", -2);
        wallpaper = AdvDataManager.getInstance().getAdvById(advId);
        // An unknown id finishes the screen before the image options are built or views updated.
        if(wallpaper==null) {
            com.jaldania.util.DebugLog.warn("", "WallpaperInfoActivity advId:" + advId);
            WallpaperInfoActivity.this.finish();
            return;
        }

        fullOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_default_wallper_preview)
                .showImageOnFail(R.drawable.icon_default_wallper_preview)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        previewOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_default_wallper_preview)
                .showImageOnFail(R.drawable.icon_default_wallper_preview)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // updateViews needs both image option sets, so it runs only after they are built.
        updateViews();
        initGestureDetector();
    }

    public void onToolBtnClick(View v) {

        // Applying an ad that is not local downloads it first, passing true so the download
        // listener can apply it.
        if(v.getId() == R.id.buttonApply) {
            //  check if it has downloaded
            if(!AdvDataManager.getInstance().isLocalAdv(wallpaper.getId()))
            {
                downloadWallpaper(true);
            } else {
                toggleSelection();
            }
        } else if(v.getId() == R.id.buttonBack) {
            finish();
        } else if(v.getId() == R.id.buttonDownload) {
            downloadWallpaper(false);
        } else if(v.getId() == R.id.buttonDel) {
            // Deletion runs only after the confirm button calls WallpaperDeleteListener.
            ConfirmDialog dialog = new ConfirmDialog(WallpaperInfoActivity.this, "删除", "(@..@) 主人，您真的要删除此锁屏壁纸？");
            dialog.show();
            dialog.setOkButton("确认", new WallpaperDeleteListener(this));
        } else if(v.getId() == R.id.buttonShare) {
            startActivity(new Intent(WallpaperInfoActivity.this, TaskRecommendActivity.class).
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).
                    addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches not consumed by child views go to the gesture detector and its swipe listener.
        return gestureDetector.onTouchEvent(event);
    }


}
