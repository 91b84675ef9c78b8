/*
 * Shows one wallpaper item, chosen by the intent extras "advid" and "category", and lets the user
 * download, apply or unapply, delete, share, or swipe to the neighbouring items of the same
 * category. The current item lives in mAdv. Each action changes its state through GlobalWallpaper
 * and then calls updateViewContent, which recomputes the buttons, the award label and the image
 * from that state. mResult becomes 3 once apply or delete is used, and it is handed to the caller
 * through setResult on back, on the back button, on confirmed delete and on the empty-category
 * fling.
 */
package com.jaldania.screen.wallpaper;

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
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.JaldaniaInfo;
import com.jaldania.manager.AccountManager;
import com.jaldania.manager.GlobalWallpaper;
import com.jaldania.manager.ShakeTreeManager;
import com.jaldania.net.param.WallpaperPojo;
import com.jaldania.screen.R;
import com.jaldania.screen.base.StatisticsActivity;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.dialog.DialogPrompt;
import com.jaldania.screen.dialog.DialogPublic;
import com.jaldania.screen.dialog.DialogRegisterPrompt;
import com.jaldania.screen.earn.TaskRecommendActivity;
import com.jaldania.util.Trace;

import java.util.List;

public class WallpaperInfoActivity extends StatisticsActivity {

	private final static String TAG = "WallpaperInfoActivity";
	/**
	 * Minimum horizontal travel, in MotionEvent X units, that a fling must cover before it
	 * switches items.
	 */
	private final static int MIN_FLING_DISTANCE = 20;
	/**
	 * Replaced in onFling, so every other method acts on whichever item is on screen at that
	 * moment.
	 */
	private WallpaperPojo mAdv;
	/**
	 * Keeps decoded images out of memory; disk_memory_options caches in both places. Both show the
	 * default preview drawable for an empty URI or a failed load.
	 */
	DisplayImageOptions only_disk_options;
	DisplayImageOptions disk_memory_options;
	private GestureDetector mGestureDetector;
	private View mToolLayout;
	/**
	 * -2 means no category was passed, which turns off swiping in onFling; -1 means the item is
	 * looked up among the local entries.
	 */
	private long mCategory = -2L;
	/**
	 * Stays 0 until the apply button or a confirmed delete sets it to 3.
	 */
	private int mResult = 0;
	/**
	 * applyAdv checks this count against a cap of 10.
	 */
	public static int getSelectedAdvNum(){
        return GlobalWallpaper.getInstance().getLocalItemList(true).size();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wallper_info);

		long advId = getIntent().getLongExtra("advid", -1);
		mCategory = getIntent().getLongExtra("category", -2L);
		// With category -1 the item comes from the local entries and is unwrapped with
		// getWallpaper. Any other category looks it up with getAdvById.
		if (mCategory == -1L) {
			mAdv = GlobalWallpaper.getInstance().getLocalItem(advId) != null ? GlobalWallpaper.getInstance().getLocalItem(advId).getWallpaper() : null;
		} else {
			mAdv = GlobalWallpaper.getInstance().getAdvById(advId);
		}

		// An unknown id logs and finishes before any view setup. The return is needed because
		// everything below dereferences mAdv.
		if (mAdv == null) {
			Trace.w("", "WallpaperInfoActivity advId:" + advId);
			finish();
			return;
		}

		only_disk_options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_default_wallper_preview)
				.showImageOnFail(R.drawable.icon_default_wallper_preview).cacheInMemory(false).cacheOnDisk(true).considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		disk_memory_options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_default_wallper_preview)
				.showImageOnFail(R.drawable.icon_default_wallper_preview).cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		updateViewContent();
		initGestureDetector();
		mToolLayout = findViewById(R.id.layoutTool);
		// Starts hidden; a single tap toggles it.
		mToolLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Every touch goes to the detector, so its listener callbacks below decide the return
		// value.
		return mGestureDetector.onTouchEvent(e);
	}

	@SuppressWarnings("deprecation")
	protected void updateViewContent() {
		boolean bSel = GlobalWallpaper.getInstance().isLocalSelected(mAdv.getId());
		boolean bDownload = GlobalWallpaper.getInstance().getLocalItem(mAdv.getId()) != null;
		// A selected item's apply button is only dimmed to 0.4 alpha, not disabled, so it stays
		// clickable for unapplying.
		findViewById(R.id.buttonApply).setAlpha(bSel ? 0.4f : 1.0f);
		findViewById(R.id.buttonDownload).setEnabled(!bDownload);
		findViewById(R.id.buttonDel).setEnabled(bDownload);
		
		// A positive award is shown after integer division by 1000, e.g. 2500 gives "+2". A
		// negative award shows a fixed label instead. Zero or null hides the layout.
		if (mAdv.getAward() != null){
			if (mAdv.getAward() > 0){
				findViewById(R.id.layoutAward).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.textViewAward)).setText(String.format("+%d元宝", mAdv.getAward()/1000));
			}else if (mAdv.getAward() < 0){
				findViewById(R.id.layoutAward).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.textViewAward)).setText("已下架");
			}else{
				findViewById(R.id.layoutAward).setVisibility(View.GONE);
			}
		}else{
			findViewById(R.id.layoutAward).setVisibility(View.GONE);
		}

		//先显示缓存中的预览图作为过渡
		Bitmap bm = JaldaniaApplication.getInstance().getFromMemoryCache(mAdv.getPreview());
		if (bm != null) {
			((ImageView) findViewById(R.id.imageViewWallpaper)).setImageBitmap(bm);
		}else{
    	    // Only when the memory cache misses: if the full image file is already in the disk
    	    // cache, it is decoded synchronously on this thread and shown.
    	    boolean  diskexsits = JaldaniaApplication.getInstance().getImageLoader().getDiskCache().get(mAdv.getUrl()).exists();
    	    if (diskexsits){
    	    	bm = JaldaniaApplication.getInstance().getImageLoader().loadImageSync(mAdv.getUrl(), disk_memory_options);
    	        if (bm != null) {
				      ((ImageView)findViewById(R.id.imageViewWallpaper)).setImageBitmap(bm);
    	        }
			}
		}
		
		String url;
		DisplayImageOptions options;
		// Downloaded items show the full image from disk only; the rest show the preview, cached
		// in memory as well. displayImage then replaces the transitional bitmap.
		if (bDownload){
			url = mAdv.getUrl();
			options = only_disk_options;
		}else{
			url = mAdv.getPreview();
			options =disk_memory_options;
		}
		
		JaldaniaApplication.getInstance().getImageLoader().displayImage(url, ((ImageView)findViewById(R.id.imageViewWallpaper)), options, null);
		// Each refresh of a selected item calls replyLucky with 6, including refreshes after
		// swiping; a toast appears only on success.
		if (bSel){
			ShakeTreeManager.getInstance().replyLucky(6, new ShakeTreeManager.OnReplyLuckyListener() {
				
				@Override
				public void onFinish(boolean isSuccess, Long reward, Integer nextTime, String info) {
					if (isSuccess){
						ToastUtil.makeTextAndShowToast(JaldaniaApplication.getContext(), "福袋完成，获得奖励！", Toast.LENGTH_SHORT);
					}
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// Set before super so the caller receives the code.
		setResult(mResult);
		super.onBackPressed();
	}

	public void onToolBtnClick(View v) {
		if (v.getId() == R.id.buttonApply) {
			boolean bDownload = GlobalWallpaper.getInstance().getLocalItem(mAdv.getId()) != null;
			// Applying an item that is not downloaded downloads it first and applies it on
			// completion. mResult is set to 3 even while that download is pending or if it fails.
			if (!bDownload) {
				downloadAdv(true);
			} else {
				boolean bApply = GlobalWallpaper.getInstance().isLocalSelected(mAdv.getId());
				if (bApply) {
					unapplyAdv();
				} else {
					applyAdv();
				}
			}
			mResult = 3;
		} else if (v.getId() == R.id.buttonBack) {
			setResult(mResult);
			finish();
		} else if (v.getId() == R.id.buttonDownload) {
			downloadAdv(false);
		} else if (v.getId() == R.id.buttonDel) {
			// Deletion happens only in the confirm callback, which also returns result 3 and
			// closes the screen.
			DialogPublic dlg = new DialogPublic(this, "删除", "您真的要删除此壁纸？");
			dlg.show();
			dlg.setOKButtonTitle("确认", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GlobalWallpaper.getInstance().removeLocalItem(mAdv.getId());
					ToastUtil.makeTextAndShowToast(WallpaperInfoActivity.this, "删除成功！", Toast.LENGTH_SHORT);
					mResult = 3;
					setResult(mResult);
					finish();
				}
			});
		} else if (v.getId() == R.id.buttonShare){
			// The flags let an existing TaskRecommendActivity instance be reused instead of
			// stacking a new one.
			startActivity(new Intent(this, TaskRecommendActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
		}
	}

	protected void unapplyAdv() {
		// Merges with code 4 and raises the sync flag, as applyAdv does with code 3, then
		// refreshes the view.
		GlobalWallpaper.getInstance().mergeLocalItem(mAdv, 4);
		JaldaniaInfo.setSyncSelectedAdvFlag(true);
		ToastUtil.makeTextAndShowToast(this, "已取消!", Toast.LENGTH_SHORT);
		updateViewContent();
	}

	protected void applyAdv() {
		boolean bSel = GlobalWallpaper.getInstance().isLocalSelected(mAdv.getId());
		// The cap of 10 applies only to items not yet selected, so re-applying a selected item is
		// never blocked.
		if (!bSel && getSelectedAdvNum() >= 10){
			DialogPrompt dlg = new DialogPrompt(this, "提示", String.format("您最多可选择应用%d张锁屏壁纸", 10));
			dlg.show();
			dlg.setOKButtonTitle("我知道了");
			return ;
		}
		
		GlobalWallpaper.getInstance().mergeLocalItem(mAdv, 3);
		JaldaniaInfo.setSyncSelectedAdvFlag(true);
		// Selection is re-read after the merge to choose the message: the register prompt, with a
		// toast on continue, or the cancelled toast.
		if (GlobalWallpaper.getInstance().isLocalSelected(mAdv.getId())) {
			AccountManager.promptRegister(this, 1, new DialogRegisterPrompt.onContinueLisenter() {
				@Override
				public void onContinue() {
					ToastUtil.makeTextAndShowToast(WallpaperInfoActivity.this, "开始使用此壁纸!", Toast.LENGTH_SHORT);
				}
			});
		} else {
			ToastUtil.makeTextAndShowToast(this, "已取消!", Toast.LENGTH_SHORT);
		}
		updateViewContent();
	}

	protected void downloadAdv(final boolean apply) {
		// Indeterminate and cancelable by the user; each terminal loader callback dismisses it.
		final ProgressDialog progressDlg = ProgressDialog.show(this, null, "下载中...", true, true);

		// The download reuses displayImage into the wallpaper view with disk-only options, so the
		// file ends up in the disk cache that updateViewContent checks.
		JaldaniaApplication.getInstance().getImageLoader()
				.displayImage(mAdv.getUrl(), ((ImageView) findViewById(R.id.imageViewWallpaper)), only_disk_options, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						ToastUtil.makeTextAndShowToast(WallpaperInfoActivity.this, "下载失败!", Toast.LENGTH_SHORT);
						progressDlg.dismiss();
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						ToastUtil.makeTextAndShowToast(WallpaperInfoActivity.this, "下载成功!", Toast.LENGTH_SHORT);
						// The item is recorded locally before applyAdv runs, and the view is
						// refreshed after both steps.
						GlobalWallpaper.getInstance().mergeLocalItem(mAdv, 1);
						if (apply) {
							applyAdv();
						}
						updateViewContent();
						progressDlg.dismiss();
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						progressDlg.dismiss();
					}
				});
	}

	protected void initGestureDetector() {
		mGestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				mToolLayout.setVisibility(mToolLayout.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return false;
			}

			@Override
			public void onLongPress(MotionEvent e) {
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Swiping works only when a category was passed; the list is searched for the
				// current id.
				if (-2L != mCategory) {
					List<WallpaperPojo> list = GlobalWallpaper.getInstance().getWallpaperListByCategory(mCategory);
					if (list.size() == 0) {
						setResult(mResult);
						finish();
					}
					for (int i = 0; i < list.size(); i++) {
						WallpaperPojo adv = list.get(i);
						if (adv.getId().equals(mAdv.getId())) {
							// A leftward fling moves to the next item and wraps, e.g. size 5, i 4
							// gives index 0. A rightward fling moves to the previous item: size 5,
							// i 0 gives (5+0-1)%5 = 4, and adding the size keeps the modulo
							// non-negative. If the id is not found, nothing changes.
							if (e1.getX() - e2.getX() > MIN_FLING_DISTANCE && Math.abs(velocityX) > 0) {
								WallpaperPojo next = list.get((i + 1) % list.size());
								mAdv = next;
								updateViewContent();
							} else if (e2.getX() - e1.getX() > MIN_FLING_DISTANCE && Math.abs(velocityX) > 0) {
								WallpaperPojo next = list.get((list.size() + i - 1) % list.size());
								mAdv = next;
								updateViewContent();
							}
							break;
						}
					}
				}
				// Returns false whether or not the item changed.
				return false;
			}

			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}

		});
	}
}
