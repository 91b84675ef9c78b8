package com.jaldania.yiqu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldania.AppDriver;
import com.jaldania.manager.AccountManager;
import com.jaldania.util.Md5Hasher;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import standin.server.StandinServer;

/**
 * What a user of the older community screens does: starts the app, becomes a member and signs in
 * to the older generation too (its own login, net.NetParam's server), opens a screen as Android
 * would, taps rows and dialog buttons; and what the user reads (screen text, toasts).
 */
class YiquUser {
    static final String PHONE = "13800000017";
    static final String PASSWORD = "yiqu17pw";

    final AppDriver driver = new AppDriver();
    final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<Activity, ActivityController<? extends Activity>>();
    String uid;

    /** The app's start, a member (with `yuanbao` 元宝), signed in to the older generation as well. */
    void signIn(long yuanbao) throws Exception {
        driver.startApp();
        driver.becomeMember(PHONE, PASSWORD);
        uid = StandinServer.accountByPhone(PHONE).getUid();
        StandinServer.setBalance(uid, yuanbao * 1000, 0);
        final AtomicReference<Boolean> done = new AtomicReference<Boolean>();
        AccountManager.getInstance().loginMember(PHONE, Md5Hasher.getInstance().md5Hex(PASSWORD),
                new AccountManager.OnResultListener() {
                    public void onResult(boolean success, String message) {
                        done.set(success);
                    }
                });
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return done.get() != null;
            }
        }, 30000);
        if (!done.get())
            throw new AssertionError("older login failed");
    }

    /** Starts the screen as Android would, with these string extras (name, value, ...). */
    Activity start(Class<? extends Activity> screen, String... extras) throws Exception {
        Intent intent = new Intent(driver.app, screen);
        for (int i = 0; i < extras.length; i += 2)
            intent.putExtra(extras[i], extras[i + 1]);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        driver.current = controller.get();
        return controller.get();
    }

    /** Waits for the next screen the app opens, starts it and returns it. */
    Activity next() throws Exception {
        final Intent[] next = new Intent[1];
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return (next[0] = Shadows.shadowOf(driver.app).getNextStartedActivity()) != null;
            }
        }, 20000);
        return start(next[0]);
    }

    void waitForText(final Activity activity, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppDriver.visibleText(activity).contains(text);
            }
        }, "\"" + text + "\" on the screen, which shows:\n" , activity);
    }

    void waitForNoText(final Activity activity, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !AppDriver.visibleText(activity).contains(text);
            }
        }, "\"" + text + "\" gone from the screen, which shows:\n", activity);
    }

    void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(lastToast());
            }
        }, "the toast \"" + text + "\", the last one being " + lastToast(), null);
    }

    private void waitFor(Callable<Boolean> condition, String what, Activity activity) throws Exception {
        try {
            driver.waitFor(condition, 20000);
        } catch (AssertionError e) {
            throw new AssertionError("waited in vain for " + what + (activity == null ? "" : AppDriver.visibleText(activity)));
        }
    }

    /** Brings the screen back to the front (paused and stopped, then started and resumed), as returning to it does. */
    void comeBackTo(Activity activity) throws InterruptedException {
        controllers.get(activity).pause().stop().restart().start().resume();
        driver.current = activity;
        driver.idle(100);
    }

    /** Taps the list row that shows `text`, and lets the screen redraw. */
    void tap(ListView list, String text) throws InterruptedException {
        tapRow(list, text);
        driver.idle(200);
    }

    /** Taps the list row that shows `text`. */
    static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (contains(row, text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The row of the list that shows `text`. */
    static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (contains(list.getChildAt(i), text))
                return list.getChildAt(i);
        throw new AssertionError("no row shows " + text);
    }

    /** The shown list of the screen that has a row showing `text`. */
    static ListView listShowing(Activity activity, String text) {
        ListView list = listShowing(activity.getWindow().getDecorView(), text);
        if (list == null)
            throw new AssertionError("no list shows " + text);
        return list;
    }

    private static ListView listShowing(View view, String text) {
        if (!view.isShown())
            return null;
        if (view instanceof ListView && contains(view, text))
            return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listShowing(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Taps the button with this text on the dialog shown last. */
    static void tapOnDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapText(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the shown text in root's tree: the tap reaches the text or the nearest view around it that takes taps. */
    static void tapText(View root, String text) {
        View view = find(root, text);
        if (view == null)
            throw new AssertionError("no " + text + " shown");
        while (!view.isClickable() && view.getParent() instanceof View)
            view = (View) view.getParent();
        view.performClick();
    }

    /** The shown view with this text in view's tree, or null. */
    static View find(View view, String text) {
        if (!view.isShown())
            return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (contains(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    /** The text of the toast shown last (the app's toasts are a view holding one TextView). */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) ((ViewGroup) toast.getView()).getChildAt(0)).getText().toString();
    }
}
