package com.jaldania.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.AppDriver;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.R;
import com.jaldania.screen.earn.CategoryBtn;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * What a user does on the wallpaper screens: open the main screen from the app's start, pick a
 * category in the left menu, press and hold, tick cells, pull the grid, answer dialogs; and what
 * the user reads there (grid cells, toasts, dialog texts).
 */
class WallpaperUser {
    final AppDriver driver = new AppDriver();
    ActivityController<MainActivity> mainController;
    MainActivity main;

    /** The app from its launcher to the main screen (the guide's start button on a first run). */
    MainActivity openMain() throws Exception {
        Activity guide = driver.startApp();
        guide.findViewById(R.id.buttonStart).performClick();
        // Built here rather than by driver.next() so the test can later pause it, as leaving it would.
        Intent intent = shadowOf(driver.app).getNextStartedActivity();
        mainController = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = mainController.get();
        driver.current = main;
        return main;
    }

    /** The wallpaper tab of the bottom bar, once its first category (推荐) has filled. */
    void openWallpaperTab() throws Exception {
        main.findViewById(R.id.tab_rb_wallpaper).performClick();
        waitForCells(main, 1);
    }

    /** The tab's category button, then a finger on the category in the left menu. */
    void chooseCategory(String name) throws Exception {
        main.findViewById(R.id.buttonCategroy).performClick();
        driver.idle(100);
        tapOnScreen(category(name));
        driver.idle(500);
    }

    /** A finger's tap at the middle of the view, sent to its window: it reaches only a view laid out there. */
    static void tapOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    CategoryBtn category(String name) {
        return find(main.findViewById(R.id.stw_wallpaper), CategoryBtn.class, name);
    }

    void waitForCells(final Activity activity, final int count) throws Exception {
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                GridView grid = grid(activity);
                return grid != null && grid.getChildCount() >= count;
            }
        }, 20000);
        driver.idle(300);
    }

    static GridView grid(Activity activity) {
        View pull = activity.findViewById(R.id.pull_refresh_grid);
        return pull == null || !pull.isShown() ? null : find(pull, GridView.class, null);
    }

    /** Cells of the grid now on screen. */
    static int cells(Activity activity) {
        return grid(activity).getChildCount();
    }

    /** Presses and holds a cell until the grid takes it as a long press. */
    void longPress(Activity activity, int cell) throws Exception {
        driver.idle(300);
        View pull = activity.findViewById(R.id.pull_refresh_grid);
        View child = grid(activity).getChildAt(cell);
        int[] at = new int[2];
        child.getLocationInWindow(at);
        int[] base = new int[2];
        pull.getLocationInWindow(base);
        float x = at[0] - base[0] + child.getWidth() / 2f;
        float y = at[1] - base[1] + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        driver.idle(1000);
        pull.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        driver.idle(100);
    }

    static CheckBox box(Activity activity, int cell) {
        return (CheckBox) grid(activity).getChildAt(cell).findViewById(R.id.checkBox1);
    }

    /** Ticks (or unticks) the check box of a cell in select mode. */
    static void tick(Activity activity, int cell) {
        box(activity, cell).performClick();
    }

    /** Opens a cell as a tap would. */
    static void tap(Activity activity, int cell) {
        GridView grid = grid(activity);
        grid.performItemClick(grid.getChildAt(cell), cell, grid.getItemIdAtPosition(cell));
    }

    /** Pulls the grid down (dy > 0) from its top or up (dy < 0) from its bottom, and lets go. */
    void pull(Activity activity, int dy) throws Exception {
        View v = activity.findViewById(R.id.pull_refresh_grid);
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** A horizontal swipe over the screen (dx < 0: to the left). */
    static void fling(Activity activity, int dx) {
        long t = SystemClock.uptimeMillis();
        float x = 300, y = 500;
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2f, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    /**
     * The title on the lock screen's content page. The lock screen puts its view in a window of its
     * own (LayerLock), not in the activity's.
     */
    static String lockScreenTitle() {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View pager = root.findViewById(R.id.pagerLock);
            if (pager != null) {
                return ((TextView) pager.findViewById(R.id.textViewTitle)).getText().toString();
            }
        }
        throw new AssertionError("no lock screen shown");
    }

    /** The text of the last toast shown (the app's toasts carry their own text view), or "". */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : texts(toast.getView());
    }

    /** The showing dialog whose text holds the words, or null. */
    static Dialog dialogWith(String words) {
        for (Dialog d : new ArrayList<Dialog>(ShadowDialog.getShownDialogs())) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(words)) {
                return d;
            }
        }
        return null;
    }

    /** Presses the confirm button of the showing dialog holding the words. */
    void confirm(String words) throws Exception {
        dialogWith(words).findViewById(R.id.layoutOK).performClick();
        driver.idle(300);
    }

    /** Presses "later" on the register prompt shown to guests, if it shows. */
    void skipRegisterPrompt() throws Exception {
        Dialog prompt = dialogWith("您还未登录");
        if (prompt != null) {
            prompt.findViewById(R.id.layoutCancel).performClick();
            driver.idle(300);
        }
    }

    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** The first view of the class inside (a CategoryBtn or TextView by its text when text is given). */
    static <T extends View> T find(View view, Class<T> cls, String text) {
        if (cls.isInstance(view) && (text == null
                || (view instanceof CategoryBtn && text.equals(((CategoryBtn) view).getCategoryName()))
                || (view instanceof TextView && ((TextView) view).getText().toString().contains(text)))) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
