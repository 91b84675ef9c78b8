/*
 * Message dispatcher for the lock screen activity. Each message first reloads the current screen
 * advert. It then acts on the message code: bring the activity forward, page to the content view,
 * start an unlock, move to the next advert picture, redraw the advert, or finish a successful
 * unlock. A picture change decodes the image synchronously when it is in the disk cache, and
 * otherwise hands off to ImageLoadCallback, which ends in the same refresh. A successful unlock
 * either launches the content view's stored click intent or closes the activity, and it clears
 * contentView.enabled in both cases.
 */
package com.jaldania.screen.lockscreen;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.account.AdvDataManager;
import com.jaldania.screen.R;
import com.jaldania.user.data.Adv;
import com.jaldania.user.log.LogManager;
import com.jaldania.util.BlurCache;
import com.jaldania.util.DebugLog;

import java.io.File;

class LockScreenHandler extends Handler {
	
	final LockScreenJaldaniaActivity activity;
	
	LockScreenHandler(LockScreenJaldaniaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The advert is reloaded on every message, so each branch, including the logging in the
		// picture switch, sees the manager's current advert.
		activity.adv = AdvDataManager.getInstance().getScreenAdv();

		if (activity.MSG_BRING_TO_FRONT == msg.what) {
			activity.bringToFront();
		}
		else if (activity.MSG_SHOW_CONTENT == msg.what) {
			// Page 2 is the content page; PagerChangeListener treats page 1 as the lock page and
			// page 0 as an unlock.
			activity.pager.setCurrentItem(2, true);
		}
		else if (activity.MSG_UNLOCK_NORMAL == msg.what) {
			DebugLog.info("", "LockScreenJaldaniaActivity get MSG_UNLOCK_NORMAL");
			// With a cpaView present, unlocking goes through it: the pager is hidden, the blur
			// layer is made opaque and the mask gets the gesture background. Without a cpaView the
			// activity closes and the static lock flags are reset.
			if (activity.cpaView != null) {
				activity.pager.setVisibility(View.GONE);
				activity.blurLayout.setAlpha(1);
				
				activity.cpaView.setVisibility(View.VISIBLE);
				
				activity.maskLayout.setBackgroundResource(R.drawable.guesture_bg);
				activity.maskLayout.setAlpha(1);
			}
			else {
				activity.closeSelf();
				LockScreenJaldaniaActivity.lockEnabled = true;
				LockScreenJaldaniaActivity.isUserLeaving = false;
			}
		}
		else if ((msg.what == activity.MSG_NEXT_SCREEN) || (msg.what == activity.MSG_CHANGE_PIC)) {

			DebugLog.info("Jaldania.LockScreen", "handle MSG_NEXT_SCREEN, " + msg.what);
			
			// The previous advert is kept so a picture change can be logged with both the old and
			// the new id and URL; both must be non-null for the log.
			Adv prev = activity.adv;

			AdvDataManager.getInstance().switchNextScreenAdv();
			activity.adv = AdvDataManager.getInstance().getScreenAdv();
			
			if ((prev != null) && (activity.adv != null)) {
				// MSG_NEXT_SCREEN and MSG_CHANGE_PIC both switch the advert, but only
				// MSG_CHANGE_PIC is logged.
				if (msg.what == activity.MSG_CHANGE_PIC) {
					LogManager.logChangePic(prev.getId().toString(), prev.getUrl(),
						activity.adv.getId().toString(), activity.adv.getUrl());
				}
			}
			
			if (activity.adv != null) {
				// An advert with id -1 uses the application's default bitmap instead of loading
				// any URL.
				if (activity.adv.getId().equals(-1L)) {
					activity.defaultBitmap = JaldaniaApplication.getInstance().getDefaultBitmap();
					activity.defaultBlurBitmap = new BlurCache(activity).blur(activity.defaultBitmap, 9);
					activity.refreshScreenAdv(activity.adv);
				}
				else {
					String url = activity.adv.getUrl();
					DebugLog.debug("Jaldania.LockScreen", "pic_url:" + url);
						
					File f = JaldaniaApplication.getInstance().getImageLoader().getDiskCache().get(url);
					// A cached file lets the picture be decoded synchronously on this thread.
					// Otherwise loading is asynchronous with disk-only options, and
					// ImageLoadCallback sets the bitmaps and refreshes.
					if ((f != null) && f.exists()) {
						activity.defaultBitmap = JaldaniaApplication.getInstance().getImageLoader().loadImageSync(
							url, JaldaniaApplication.getInstance().getLoadImageOnlyDiskOptions());
						activity.defaultBlurBitmap = new BlurCache(activity).blur(activity.defaultBitmap, 9);	
						activity.refreshScreenAdv(activity.adv);
					} else {
						JaldaniaApplication.getInstance().getImageLoader().loadImage(activity.adv.getUrl(),
							JaldaniaApplication.getInstance().getLoadImageOnlyDiskOptions(), new ImageLoadCallback(this));
					}
				}
			}
		}
		else if (msg.what == activity.MSG_SHOW_SCREEN) {
			DebugLog.info("Jaldania.LockScreen", "handle MSG_SHOW_SCREEN");
			activity.refreshScreenAdv(activity.adv);
		} else if (msg.what == activity.MSG_UNLOCK_SUCCEEDED) {
			// enabled is set by a click listener whose action needed an unlock first. In that case
			// the unlock overlay is undone and the stored intent is launched instead of closing
			// the activity.
			if (activity.contentView.enabled) {
				activity.pager.setVisibility(View.VISIBLE);
				activity.blurLayout.setAlpha(0);
				activity.cpaView.setVisibility(View.GONE);
				activity.maskLayout.setBackgroundColor(0x8c000000);
				activity.maskLayout.setAlpha(0);
				activity.contentView.launchClickIntent();
			}
			else {
				activity.closeSelf();
				LockScreenJaldaniaActivity.lockEnabled = true;
				LockScreenJaldaniaActivity.isUserLeaving = false;
			}
			
			// Cleared after either branch so that a later plain unlock does not relaunch an old
			// intent.
			activity.contentView.enabled = false;
		}
	}
}
