/*
 * Launch screen that decides where the app starts. onCreate sets up analytics, reads channel
 * meta-data and registers GuestLoginReceiver, then asks SplashHandler for message 2 after two
 * seconds, which calls checkLoginState. With no account, that starts guest login and arms message
 * 1 as a 45-second fallback. Either that fallback or a guest-login broadcast calls navigateToHome,
 * which opens the guide or main screen and finishes this one. NetModeClickListener can also call
 * checkLoginState once the network-mode dialog closes.
 */
package com.jaldania.screen.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.jaldania.account.AccountManager;
import com.jaldania.account.AdvManager;
import com.jaldania.account.AppVersionCallback;
import com.jaldania.account.VersionManager;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.appconfig.PrefsHolder;
import com.jaldania.database.DaoMaster;
import com.jaldania.screen.MainActivity;
import com.jaldania.screen.NavigationActivity;
import com.jaldania.screen.R;
import com.jaldania.screen.address.LoadingDialog;
import com.jaldania.service.JaldaniaService;
import com.jaldania.user.log.BranchInfoManager;
import com.jaldania.util.DebugLog;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

public class SplashActivity extends Activity
{
    private final String tag = "SplashActivity";

    /** 表示用户选中网络模式下拉框的位置 */
    public int selectedIndex;
    private String channelMarket;
    private String channelPerson;
    private AccountManager userService;
    private LoadingDialog loadingDialog;
    /**
     * Delivers message 1 (the fallback trip home) and message 2 (start of the login check) to this
     * activity.
     */
    private Handler handler = new SplashHandler(this);
    private BroadcastReceiver guestLoginReceiver = new GuestLoginReceiver(this);

    /**
     * Reads a manifest meta-data value for the app's own package and returns its string form. Any
     * exception during the lookup is swallowed and yields null, so callers must accept null.
     */
    public static String readMetaData(Context ctx, String name)
    {
        try
        {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object value = ai.metaData.get(name);
            DebugLog.verbose("", "meta data key:" + name + ",  value:" + value.toString());
            if (value != null)
            {
                return value.toString();
            }
        }
        catch (Exception e)
        {
        }
        return null;
    }

    /**
     * The isFinishing guard means only the first call acts: it finishes the activity, so later
     * calls from the fallback timer or the receiver do nothing. If the guide is outdated for the
     * current version code, the guide screen opens; otherwise the main screen opens and a version
     * check runs with no callback. Either way, branch info is uploaded and JaldaniaService is
     * started before finishing.
     */
    protected void navigateToHome()
    {
        if (this != null && !this.isFinishing())
        {
            if(PrefsHolder.isGuideOutdated(VersionManager.getInstance().getVersionCode()))
            {
                startActivity(new Intent(this, NavigationActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
            }
            else
            {
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));

                VersionManager.getInstance().checkVersion((AppVersionCallback) null);
            }
            
            BranchInfoManager.getInstance().upload();
            startService(new Intent(this, JaldaniaService.class));
            DebugLog.debug("", "SplashActivity finish()");
            finish();
        }
    }

    /**
     * Shows the loading dialog, then branches on account state. State 0 starts guest login through
     * the application and arms a fallback of 45 * 1000 = 45000 ms. Any other state goes home at
     * once and also fetches ads when DaoMaster.isUpgrade is set.
     */
    public void checkLoginState()
    {
        loadingDialog.show();
        int state = userService.getAccountState();

        if (state == 0)
        {
            // 发起游客登录，45秒内未完成则直接进入
            JaldaniaApplication.getInstance().sendGuestLoginMsg(0);

            // Fallback in case no guest-login broadcast arrives within 45 seconds; onDestroy
            // removes it.
            handler.sendEmptyMessageDelayed(1, 45 * 1000);
        }
        else
        {
            navigateToHome();            
            if(DaoMaster.isUpgrade)
                AdvManager.getInstance().fetchAdvs();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_splash);
        
        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN is only available from Jelly Bean (API 16), hence the
        // version check; it lets the layout extend under the status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
        {
            // implement full screen
            View decorView = this.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

        userService = AccountManager.getInstance();

        channelMarket = readMetaData(SplashActivity.this, "CHANNEL_MARKET");
        channelPerson = readMetaData(SplashActivity.this, "CHANNEL_PERSON");
        StatConfig.initNativeCrashReport(this, null);
        try
        {
            StatService.startStatService(this, "YOUR_MTA_APP_KEY", "2.0.0");
        }
        catch (MtaSDkException e)
        {
            e.printStackTrace();
        }

        loadingDialog = new LoadingDialog(this);
        // Not cancelable, so the user cannot dismiss it while the login check runs.
        loadingDialog.setCancelable(false);

        IntentFilter filter = new IntentFilter();
        filter.addAction(GuestLoginReceiver.MSG_GUEST_LOGIN_SUCCESS_ACTION);
        filter.addAction(GuestLoginReceiver.MSG_GUEST_LOGIN_FAIL_ACTION);
        
        // Registered before message 2 is queued, so the receiver is in place before guest login
        // can start and broadcast its result.
        this.registerReceiver(guestLoginReceiver, filter);
        // The two-second delay keeps the splash screen visible before the login check begins.
        handler.sendEmptyMessageDelayed(2, 2000);

        DebugLog.debug("", "SplashActivity onCreate()");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregisters the receiver from onCreate and drops the pending fallback so it cannot
        // navigate after destruction. Message 2 is not removed, but SplashHandler skips it when
        // the activity is finishing.
        loadingDialog.dismiss();
        this.unregisterReceiver(guestLoginReceiver);
        handler.removeMessages(1);
        DebugLog.debug("", "SplashActivity onDestory()");
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // StatService is paused here and resumed in onResume, so the pair brackets the time the
        // screen is visible.
        StatService.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        StatService.onResume(this);
        DebugLog.debug("", "SplashActivity onResume()");
    }
    
    /**
     * Listener for the network-mode dialog; it updates selectedIndex and then resumes the login
     * check.
     */
    public DialogInterface.OnClickListener netModeListener = new NetModeClickListener(this);
}
