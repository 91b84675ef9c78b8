package com.jaldania.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.jaldania.AppDriver;
import com.jaldania.AppTestRunner;
import com.jaldania.account.AdvDataManager;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.login.SplashActivity;
import com.jaldania.screen.lockscreen.LockScreenJaldaniaActivity;
import com.jaldania.service.JaldaniaService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;
import java.util.concurrent.Callable;

import standin.server.StandinServer;

/**
 * The lock service as the app starts it: in the foreground with its notification, showing the lock
 * screen when the screen goes off (not during a call), logging the screen's light-up; started again at boot.
 */
@RunWith(AppTestRunner.class)
public class LockServiceTest {

    final AppDriver driver = new AppDriver();

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    void send(Intent intent) throws Exception {
        driver.app.sendBroadcast(intent);
        driver.idle(300);
    }

    @Test
    public void serviceRunsInTheForegroundAndItsNotificationOpensTheTopScreen() throws Exception {
        driver.startApp();
        JaldaniaService service = JaldaniaService.instance;
        assertNotNull(service);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("财神锁屏", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // No task of the app on screen: the tap starts the app from its launcher.
        notification.contentIntent.send();
        driver.idle(300);
        Intent started = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());

        // The main screen on top of the app's task: the tap brings it back.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(driver.app, MainActivity.class);
        shadowOf((ActivityManager) driver.app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        notification.contentIntent.send();
        driver.idle(300);
        started = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void screenOffShowsTheLockScreenButNotDuringACall() throws Exception {
        driver.startApp();
        send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertNull(shadowOf(driver.app).getNextStartedActivity());

        send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        send(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(driver.next() instanceof LockScreenJaldaniaActivity);
        assertTrue(JaldaniaService.lockScreenStarted);
    }

    @Test
    public void screenOnIsLoggedAndTheLogReachesTheServerWithTheDailyUpload() throws Exception {
        driver.startApp();
        String uid = UserProfile.getUid();
        Long advId = AdvDataManager.getInstance().getScreenAdv().getId();
        send(new Intent(Intent.ACTION_SCREEN_ON));

        // The service's daily alarm goes off as the system fires it: the pending logs are sent.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) driver.app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
            if ("com.jaldania.screen.ACTION_SCHEDULE_TASK_STATE".equals(shadowOf(alarm.operation).getSavedIntent().getAction()))
                alarms.fireAlarm(alarm);
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !StandinServer.logs("light").isEmpty();
            }
        }, 20000);
        String record = StandinServer.logs("light").get(0);
        assertTrue(record, record.startsWith(uid + "\t"));
        assertTrue(record, record.trim().endsWith("\t" + advId));
    }

    @Test
    public void bootCompletedStartsTheService() throws Exception {
        assertNull(JaldaniaService.instance);
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, driver.startServices().size());
        assertNotNull(JaldaniaService.instance);
        assertNotNull(shadowOf(JaldaniaService.instance).getLastForegroundNotification());
        // and once more a second later, by the alarm it sets
        ShadowAlarmManager.ScheduledAlarm restart = shadowOf((AlarmManager) driver.app.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm();
        assertEquals(JaldaniaService.class.getName(), shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
        assertFalse(restart.operation.isActivity());
    }
}
