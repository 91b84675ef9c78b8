package com.jaldania;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldania.account.AccountManager;
import com.jaldania.account.ChangeCallback;
import com.jaldania.account.PasswordCallback;
import com.jaldania.account.ResultWithCodeCallback;
import com.jaldania.util.Md5Hasher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import standin.server.StandinServer;

/**
 * Drives the app under Robolectric as Android would: the launcher intent, the activities and services
 * it starts, the main looper run while the network threads of the app talk to the backend stand-in.
 */
public class AppDriver {
    public final Application app = RuntimeEnvironment.getApplication();
    public Activity current;

    /** Starts the activity the launcher would start. */
    public Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Creates, starts and shows the activity the intent names. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        current = Robolectric.buildActivity(cls, intent).setup().get();
        return current;
    }

    /** Lets the given time pass on the main looper, in small steps so replies from other threads arrive. */
    public void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the main looper, its clock moving on, until the condition holds; fails after timeoutMillis of real time. */
    public void waitFor(Callable<Boolean> condition, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Starts the next activity the app asked for, if any, and makes it current. */
    public Activity next() throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Creates and starts every service the app asked for so far. */
    @SuppressWarnings("unchecked")
    public List<Service> startServices() throws Exception {
        List<Service> started = new ArrayList<Service>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            started.add(Robolectric.buildService(cls, intent).create().startCommand(0, 1).get());
        }
        return started;
    }

    /** The text a user sees on the activity's screen, one view a line. */
    public static String visibleText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (!view.isShown())
            return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0)
                sb.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                collect(group.getChildAt(i), sb);
        }
    }

    /** The text of the views shown under this one (each visible in itself), one view a line. */
    public static String viewText(View view) {
        StringBuilder sb = new StringBuilder();
        collectVisible(view, sb);
        return sb.toString();
    }

    private static void collectVisible(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectVisible(((ViewGroup) view).getChildAt(i), sb);
    }

    /** Saves a PNG of the activity's screen under the screens folder and returns it. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /**
     * Starts the app from its launcher and waits, as a user would, until the splash has logged in as a guest
     * and opened the next screen (the guide on a first run, else the main screen), which it returns.
     */
    public Activity startApp() throws Exception {
        StandinServer.start();
        launch();
        final Activity[] next = new Activity[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return (next[0] = next()) != null;
            }
        }, 60000);
        startServices();
        return next[0];
    }

    /**
     * Turns the current guest into a member through the app's own calls, as the register screens make them:
     * a code for the phone, the stand-in's code, the registration, then the member login.
     */
    public void becomeMember(final String phone, final String password) throws Exception {
        final AtomicReference<Boolean> done = new AtomicReference<Boolean>();
        AccountManager.getInstance().sendSmsCode(phone, true, new ChangeCallback() {
            public void onResult(boolean success, String message) {
                done.set(success);
            }
        });
        waitForResult(done, "code for " + phone);
        String md5 = Md5Hasher.getInstance().md5Hex(password);
        AccountManager.getInstance().upgradeGuest(phone, md5, null, false, StandinServer.lastCode(phone), new PasswordCallback() {
            public void onResult(boolean success, String message) {
                done.set(success);
            }
        });
        waitForResult(done, "registration of " + phone);
        AccountManager.getInstance().memberLogin(new ResultWithCodeCallback() {
            public void onResultWithCode(boolean success, int code, String message) {
                done.set(success);
            }
        }, phone, md5, true);
        waitForResult(done, "login of " + phone);
    }

    private void waitForResult(final AtomicReference<Boolean> result, String what) throws Exception {
        result.set(null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return result.get() != null;
            }
        }, 30000);
        if (!result.get())
            throw new AssertionError(what + " failed");
    }
}
