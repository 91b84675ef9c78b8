package com.jaldania.earn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jaldania.AppDriver;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.R;
import com.jaldania.screen.address.IntroDialog;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import standin.server.StandinServer;

/**
 * What the task and lucky-tree tests do as a user of the app: reach the main screen and its task tab, find,
 * tap and swipe rows, read toasts and dialogs, and what the phone does around the app (an app installed, the
 * system's package-added broadcast, a friend's account on another phone).
 */
public class EarnUser {
    public final AppDriver driver = new AppDriver();
    public MainActivity main;
    ActivityController<MainActivity> mainScreen;

    /** Starts the app past the guide to the main screen; with a phone the guest first becomes that member. */
    public MainActivity mainScreen(String phone) throws Exception {
        Activity guide = driver.startApp();
        if (phone != null)
            driver.becomeMember(phone, "secret1");
        guide.findViewById(R.id.buttonStart).performClick();
        mainScreen = Robolectric.buildActivity(MainActivity.class, shadowOf(driver.app).getNextStartedActivity()).setup();
        main = mainScreen.get();
        driver.idle(1200);
        // The home tab's first-run guide (shown after 1 s) is closed with a tap, as a user does.
        if (dialog() instanceof IntroDialog)
            dialog().findViewById(R.id.layoutContent).performClick();
        return main;
    }

    /** The user comes back to the main screen from the screens opened over it: it is paused and resumed. */
    public void backToMain() throws Exception {
        mainScreen.pause().resume();
        driver.idle(500);
    }

    /** Taps the task tab and waits until its list (/panning/main) shows. */
    public ListView taskList() throws Exception {
        ((RadioButton) main.findViewById(R.id.tab_rb_task)).performClick();
        driver.idle(300);
        final ListView list = (ListView) main.findViewById(R.id.lilv_listview);
        driver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 20000);
        driver.idle(300);
        return list;
    }

    /** The list row showing this text, scrolled into view when it is further down; null when there is none. */
    public View row(ListView list, String text) throws Exception {
        for (int attempt = 0; attempt < 2; attempt++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppDriver.viewText(list.getChildAt(i)).contains(text))
                    return list.getChildAt(i);
            }
            list.setSelection(list.getAdapter().getCount() - 1);
            driver.idle(100);
        }
        return null;
    }

    /** Taps a list row. */
    public static void tap(ListView list, View row) {
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Swipes the row to the left with the finger and returns the buttons it uncovers. */
    public List<View> swipe(ListView list, View row) throws Exception {
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 20;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
        driver.idle(100);
        List<View> buttons = new ArrayList<View>();
        if (row.getScrollX() > 0) {
            ViewGroup menu = (ViewGroup) ((ViewGroup) row).getChildAt(1);
            for (int i = 0; i < menu.getChildCount(); i++) {
                if (menu.getChildAt(i).getVisibility() == View.VISIBLE)
                    buttons.add(menu.getChildAt(i));
            }
        }
        return buttons;
    }

    /** Waits for the next screen the app opens and shows it. */
    public Activity next() throws Exception {
        final Activity[] next = new Activity[1];
        driver.waitFor(() -> (next[0] = driver.next()) != null, 20000);
        driver.idle(200);
        return next[0];
    }

    /** Waits for the next screen the app asks for, without showing it (screens of other apps, or a web page). */
    public Intent nextIntent() throws Exception {
        final Intent[] next = new Intent[1];
        driver.waitFor(() -> (next[0] = shadowOf(driver.app).getNextStartedActivity()) != null, 20000);
        return next[0];
    }

    /** The text of the last toast (the app's toasts are views of their own), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : AppDriver.viewText(toast.getView()).trim();
    }

    /** Waits until the last toast says this. */
    public void waitForToast(final String text) throws Exception {
        driver.waitFor(() -> text.equals(toast()), 20000);
    }

    /** The dialog on the screen, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The text of the dialog on the screen, or "" when none is shown. */
    public static String dialogText() {
        Dialog dialog = dialog();
        return dialog == null ? "" : AppDriver.viewText(dialog.getWindow().getDecorView());
    }

    /** An app appears installed on the phone (share clients, the task's app once its package is installed). */
    public void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(driver.app.getPackageManager()).installPackage(info);
    }

    /**
     * The system's broadcast after a package is installed, delivered as Android does to the receivers the
     * manifest declares for it (Robolectric registers them with their actions only, so they are called here).
     */
    public void packageAdded(String packageName) throws Exception {
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
        for (ShadowApplication.Wrapper wrapper : shadowOf(driver.app).getRegisteredReceivers()) {
            if (wrapper.intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED))
                wrapper.broadcastReceiver.onReceive(driver.app, added);
        }
        driver.idle(100);
    }

    /** A friend installs the app on another phone: a new account at the stand-in (/reg/reguser); its uid. */
    public static String friend() throws Exception {
        URL url = new URL("https://server.example:" + StandinServer.TR_PORT + StandinServer.TR_PREFIX + "/reg/reguser");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(("param=" + URLEncoder.encode("{\"type\":\"experience\"}", "UTF-8")).getBytes(StandardCharsets.UTF_8));
        out.close();
        Scanner reply = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
        return JSON.parseObject(reply.next()).getString("uid");
    }

    /** MD5 of a file, lowercase hex. */
    public static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            digest.update(buffer, 0, n);
        in.close();
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest())
            sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
