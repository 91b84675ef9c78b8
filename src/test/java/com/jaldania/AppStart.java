package com.jaldania;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandinServer;

/**
 * The program's start command (see README): the backend stand-in, then the app from its launcher, followed
 * from screen to screen as a user who waits would see them; each screen's text is printed and a PNG saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws Exception {
        StandinServer.start();
        AppDriver driver = new AppDriver();
        Activity activity = driver.launch();
        int n = 0;
        while (activity != null) {
            show(activity, ++n);
            Activity next = null;
            for (int i = 0; i < 300 && next == null; i++) {
                driver.idle(200);
                next = driver.next();
            }
            driver.startServices();
            activity = next;
        }
    }

    private static void show(Activity activity, int n) throws Exception {
        System.out.println("=== " + activity.getClass().getName());
        System.out.print(AppDriver.visibleText(activity));
        System.out.println("--- saved " + AppDriver.screenshot(activity, n + "-" + activity.getClass().getSimpleName()));
    }
}
