package com.jaldania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jaldania.account.AccountManager;
import com.jaldania.account.ResultWithCodeCallback;
import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.screen.NavigationActivity;
import com.jaldania.screen.login.SplashActivity;
import com.jaldania.util.Md5Hasher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import standin.server.StandinServer;

/** The app's start: the launcher, the splash's guest login against the stand-in, a second start, a refused login, the manifest's components. */
@RunWith(AppTestRunner.class)
public class StartTest {

    @Before
    public void server() {
        StandinServer.start();
        StandinServer.reset();
    }

    @Test
    public void launcherShowsSplashThenGuestLoginOpensTheGuide() throws Exception {
        AppDriver driver = new AppDriver();
        Activity splash = driver.launch();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(AppDriver.visibleText(splash).contains("财神锁屏"));

        Activity next = driver.startApp();
        assertTrue(next instanceof NavigationActivity);
        String uid = UserProfile.getUid();
        assertNotNull(uid);
        assertEquals(uid, StandinServer.sessionUid(Account.getSession()));
        assertEquals("experience", StandinServer.account(uid).getType());
        assertEquals(1, StandinServer.accounts().size());

        driver.startApp();
        assertEquals("a second start reuses the guest", 1, StandinServer.accounts().size());
        assertEquals(uid, UserProfile.getUid());
    }

    @Test
    public void memberLoginWithWrongPasswordIsRefused() throws Exception {
        AppDriver driver = new AppDriver();
        driver.startApp();
        driver.becomeMember("13800000001", "secret1");
        final AtomicReference<String> refusal = new AtomicReference<String>();
        final boolean[] answered = new boolean[1];
        AccountManager.getInstance().memberLogin(new ResultWithCodeCallback() {
            public void onResultWithCode(boolean success, int code, String message) {
                answered[0] = true;
                if (!success)
                    refusal.set(message);
            }
        }, "13800000001", Md5Hasher.getInstance().md5Hex("wrong"), true);
        driver.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return answered[0];
            }
        }, 30000);
        assertNotNull(refusal.get());
        assertFalse(refusal.get().isEmpty());
    }

    @Test
    public void everyComponentTheManifestDeclaresIsBuilt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS);
        List<ComponentInfo> declared = new ArrayList<ComponentInfo>(Arrays.asList(info.activities));
        declared.addAll(Arrays.asList(info.services));
        declared.addAll(Arrays.asList(info.receivers));
        for (ComponentInfo component : declared)
            Class.forName(component.name);
    }
}
