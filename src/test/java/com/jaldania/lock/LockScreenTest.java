package com.jaldania.lock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Button;

import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.screen.R;
import com.jaldania.screen.lockscreen.LockScreenJaldaniaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.StandinServer;

/**
 * The lock screen the service shows when the screen goes off, unlocked by a swipe to the right, then
 * by the stored gesture or PIN when one is set; a wrong one keeps it locked.
 */
@RunWith(AppTestRunner.class)
public class LockScreenTest {

    final AppDriver driver = new AppDriver();

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    /** Starts the app (and its lock service), then turns the screen off as the system does; returns the lock screen. */
    static LockScreenJaldaniaActivity lockScreen(AppDriver driver) throws Exception {
        driver.startApp();
        driver.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        driver.idle(300);
        LockScreenJaldaniaActivity lock = (LockScreenJaldaniaActivity) driver.next();
        driver.idle(300);
        return lock;
    }

    /** The lock screen's own window (LayerLock puts it above the keyguard, outside the activity's window). */
    static View window() {
        for (View view : WindowManagerGlobal.getInstance().getWindowViews())
            if (view.getId() == R.id.lockScreenBackground)
                return view;
        throw new AssertionError("no lock screen window");
    }

    /** A finger drawn across the view from one point to another, in ten steps. */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Swipes the lock screen's pager to the right, the normal unlock. */
    static void swipeRight(AppDriver driver) throws Exception {
        View pager = window().findViewById(R.id.pagerLock);
        drag(pager, pager.getWidth() * 0.1f, pager.getHeight() / 2f, pager.getWidth() * 0.9f, pager.getHeight() / 2f);
        driver.idle(300);
    }

    /** Draws a pattern, given as cell numbers ("0125": row * 3 + column), on a 3x3 pattern view. */
    static void drawPattern(View patternView, String cells) {
        float w = (patternView.getWidth() - patternView.getPaddingLeft() - patternView.getPaddingRight()) / 3f;
        float h = (patternView.getHeight() - patternView.getPaddingTop() - patternView.getPaddingBottom()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length(); i++) {
            int n = cells.charAt(i) - '0';
            float x = patternView.getPaddingLeft() + (n % 3 + 0.5f) * w, y = patternView.getPaddingTop() + (n / 3 + 0.5f) * h;
            patternView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length() - 1)
                patternView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20 + 10, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    /** Taps the keys of a number pad (buttons labelled with the digits); a disabled key takes no tap. */
    static void typeDigits(View pad, String digits) {
        for (char c : digits.toCharArray()) {
            Button key = key(pad, String.valueOf(c));
            if (key.isEnabled())
                key.performClick();
        }
    }

    private static Button key(View view, String label) {
        if (view instanceof Button && label.equals(((Button) view).getText().toString()))
            return (Button) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = key(((ViewGroup) view).getChildAt(i), label);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void withoutPasswordASwipeToTheRightUnlocks() throws Exception {
        LockScreenJaldaniaActivity lock = lockScreen(driver);
        View window = window();
        assertTrue(window.isShown());
        swipeRight(driver);
        assertTrue(lock.isFinishing());
        assertFalse(window.isAttachedToWindow());
    }

    @Test
    public void withAGestureSetTheSwipeAsksForItAndOnlyTheRightOneUnlocks() throws Exception {
        PreferenceBase.setGesture("0125");
        LockScreenJaldaniaActivity lock = lockScreen(driver);
        swipeRight(driver);
        assertFalse(lock.isFinishing());
        View pattern = window().findViewById(R.id.unlockPatternGusture);
        assertTrue(pattern.isShown());

        drawPattern(pattern, "0124");
        driver.idle(500);
        assertFalse(lock.isFinishing());
        assertTrue(pattern.isShown());
        drawPattern(pattern, "01258");
        driver.idle(500);
        assertFalse("the whole drawing is judged, not each cell", lock.isFinishing());

        drawPattern(pattern, "0125");
        driver.idle(300);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void withAPinSetTheSwipeAsksForItAndOnlyTheRightOneUnlocks() throws Exception {
        PreferenceBase.setNumber("2468");
        LockScreenJaldaniaActivity lock = lockScreen(driver);
        swipeRight(driver);
        View pad = window().findViewById(R.id.unlockPatternNumber);
        assertTrue(pad.isShown());

        typeDigits(pad, "2469");
        driver.idle(600);
        assertFalse(lock.isFinishing());
        assertTrue(pad.isShown());

        typeDigits(pad, "2468");
        driver.idle(300);
        assertTrue(lock.isFinishing());
    }
}
