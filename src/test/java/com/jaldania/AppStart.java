package com.jaldania;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.jaldania.screen.NavigationActivity;
import com.jaldania.screen.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandinServer;

/**
 * The program's start command (see README): the backend stand-in, then the app from its launcher, followed
 * from screen to screen as a user sees them: the splash, the guide swiped to its last page and its start
 * button tapped, then the main screen and each of its five tabs; each screen's text is printed and a PNG saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final int[] TABS = { R.id.tab_rb_task, R.id.tab_rb_donate, R.id.tab_rb_home,
            R.id.tab_rb_wallpaper, R.id.tab_rb_licai };

    private final AppDriver driver = new AppDriver();
    private int n = 0;

    @Test
    public void run() throws Exception {
        StandinServer.start();
        Activity activity = driver.launch();
        show(activity, "");
        activity = waitForNext();
        if (activity instanceof NavigationActivity) {
            show(activity, "");
            ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
            while (pager.getCurrentItem() < pager.getAdapter().getCount() - 1)
                swipeLeft(pager);
            show(activity, "-last");
            activity.findViewById(R.id.buttonStart).performClick();
            activity = driver.next();
        }
        driver.idle(2000);
        show(activity, "");
        for (int tab : TABS) {
            activity.findViewById(tab).performClick();
            driver.idle(2000);
            show(activity, "-" + activity.getResources().getResourceEntryName(tab));
        }
    }

    /** Waits (at most a minute) for the next screen the app opens, starting the services it asked for. */
    private Activity waitForNext() throws Exception {
        Activity next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            driver.idle(200);
            next = driver.next();
        }
        driver.startServices();
        return next;
    }

    /** A finger drawn from right to left across the view; then a frame is drawn, as the display would, and the pager settles. */
    private void swipeLeft(View view) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() * 0.9f, y = view.getHeight() / 2f, step = view.getWidth() * 0.08f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * step, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - 10 * step, y, 0));
        driver.idle(600);
        View root = view.getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        driver.idle(200);
    }

    private void show(Activity activity, String suffix) throws Exception {
        System.out.println("=== " + activity.getClass().getName() + suffix);
        System.out.print(AppDriver.visibleText(activity));
        System.out.println("--- saved " + AppDriver.screenshot(activity, ++n + "-" + activity.getClass().getSimpleName() + suffix));
    }
}
