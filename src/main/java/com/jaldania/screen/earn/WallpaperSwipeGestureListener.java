/*
 * Horizontal flings on the detail screen step through the ads of the screen's category, wrapping
 * around at both ends. Every callback returns false, and only onFling does anything.
 */
package com.jaldania.screen.earn;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jaldania.account.AdvDataManager;
import com.jaldania.user.data.Adv;

import java.util.List;

class WallpaperSwipeGestureListener implements GestureDetector.OnGestureListener {
    final WallpaperInfoActivity activity;
    WallpaperSwipeGestureListener(final WallpaperInfoActivity _activity) {
        this.activity = _activity;
    }
    
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        List<Adv> advs = AdvDataManager.getInstance().getAdvsByWindow(this.activity.category);
        // An empty list closes the screen, and the loop below then runs zero times.
        if (advs.size() == 0) {
            this.activity.finish();
        }
        for (int i=0; i<advs.size(); i++) {
            Adv adv = advs.get(i);
            // If the shown wallpaper is not in the list, no match occurs and nothing changes.
            if (adv.getId().equals(this.activity.wallpaper.getId())) {
                // A fling counts only when the finger moved more than 20 px along x with a
                // non-zero velocityX.
                if (e1.getX() - e2.getX() > 20 && Math.abs(velocityX) > 0) {
                    // Fling left
                    adv = advs.get((i + 1) % advs.size());
                    this.activity.wallpaper = adv;
                    this.activity.updateViews();
                    // Without the break, the loop would go on and match the newly shown ad,
                    // stepping again.
                    break;
                } else if (e2.getX() - e1.getX() > 20 && Math.abs(velocityX) > 0) {
                    // Fling right
                    adv = advs.get((advs.size() + i - 1) % advs.size());
                    this.activity.wallpaper = adv;
                    this.activity.updateViews();
                    break;
                }
            }
        }
        return false;
    }
    @Override
    public void onLongPress(MotionEvent e) {
    }
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }
    @Override
    public void onShowPress(MotionEvent e) {
    }
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

}
