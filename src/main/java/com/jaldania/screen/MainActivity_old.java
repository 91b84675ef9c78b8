/*
 * Runs the main screen: a bottom RadioGroup switches among four StatisticsFragment tabs through
 * FragmentTabAdapter, and two sliding menus sit behind it, one showing a phone/password login form
 * to non-members and the other holding settings, update-check and help entries. onCreate wires the
 * menus, tabs, settings switches, a login broadcast receiver and two Handlers on the main thread;
 * onResume, onPause and onDestroy start and stop analytics and the self-update SDK. Most click
 * handlers declared in layouts are forwarded to mCurrentTab, so that field decides what a click
 * does. Profile uploads started when a menu closes are kept in mRequestLists and cancelled when
 * the user leaves the home tab.
 */
package com.jaldania.screen;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.AccountInfo;
import com.jaldania.data.PreferenceBase;
import com.jaldania.data.JaldaniaInfo;
import com.jaldania.data.SettingLocal;
import com.jaldania.manager.AccountManager;
import com.jaldania.manager.DownloadManager;
import com.jaldania.manager.UserManager;
import com.jaldania.manager.VersionManager;
import com.jaldania.net.NetBase;
import com.jaldania.net.RequestSend;
import com.jaldania.net.log.LogManager;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.UserAccount;
import com.jaldania.user.action.param.UserInfoUploadReply;
import com.jaldania.screen.YongjinPool.LiCaiActivity;
import com.jaldania.screen.base.SlideTabWallpaper;
import com.jaldania.screen.base.StatisticsFragment;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.commonwealUnition.TabDonate;
import com.jaldania.screen.controlers.slider.SlidingFragmentActivity;
import com.jaldania.screen.controlers.slider.SlidingMenu;
import com.jaldania.screen.dialog.DialogFeedfack;
import com.jaldania.screen.dialog.DialogPrompt;
import com.jaldania.screen.earn.EarnWallpaperActivity;
import com.jaldania.screen.earn.TabTaskMoney;
import com.jaldania.screen.earn.TabWallpage;
import com.jaldania.screen.earn.TaskRecommendActivity;
import com.jaldania.screen.login.ForgetPasswordActivity;
import com.jaldania.screen.login.RegisterPhoneActivity;
import com.jaldania.screen.setting.SettingAboutActivity;
import com.jaldania.screen.setting.SettingPasswordActivity;
import com.jaldania.screen.setting.SettingPasswordGustureActivity;
import com.jaldania.screen.setting.SettingPasswordNumberActivity;
import com.jaldania.screen.setting.SettingQuestionActivity;
import com.jaldania.screen.shake.FreshMemberAwardRecipients;
import com.jaldania.service.JaldaniaService;
import com.jaldania.util.Image2String;
import com.jaldania.util.MakeMd5;
import com.jaldania.util.Trace;
import com.tencent.stat.StatService;
import com.tencent.tmassistantsdk.selfUpdateSDK.ITMSelfUpdateSDKListener;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDK;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDKUpdateInfo;
import com.tendcloud.tenddata.TCAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Extends SlidingFragmentActivity, which supplies getSlidingMenu, showMenu, showSecondaryMenu and
 * showContent; the OnClickListener interface only serves to forward clicks to the current tab.
 */
public class MainActivity_old extends SlidingFragmentActivity implements OnClickListener {
    /**
     * Swaps the fragments in the fragments list into R.id.tab_content as the rgs radio group
     * changes; the index it reports matches the order the fragments were added.
     */
    FragmentTabAdapter tabAdapter;
    
	public static final int MSG_SEED_AD = 1;//滚动广告
	public static final int MSG_SEED_CHARITY = 2;//滚动公益点
	
	public static final int MSG_SCROLL_CIRCLE = 275;
	/**
	 * Message codes for mUpdateHandler: MSG_UPDATE_REFRESH animates the check-update label,
	 * MSG_DOWNLOAD_YINGYONGBAO_REFRESH animates the label during the store-app download.
	 */
	public static final int MSG_UPDATE_REFRESH = 276;
	public static final int MSG_DOWNLOAD_YINGYONGBAO_REFRESH = 277;
	
    /**
     * Static reference set near the end of onCreate and cleared in onDestroy, so readers get null
     * before creation and after destruction.
     */
    public static MainActivity_old self;
    /**
     * Order fixes the tab indexes: 0 mTabEarnMoney, 1 mTabDonate, 2 mTabHomePage, 3 mWallpageTab.
     */
    public List<StatisticsFragment> fragments = new ArrayList<StatisticsFragment>();
    
    private RadioGroup rgs;
    /**
     * mMineInfo and mWallpage alternate: the tab listener makes one visible and the other gone,
     * based on whether the selected index is 3.
     */
    private FrameLayout mMineInfo;
    private FrameLayout mWallpage;
    
    private TabTaskMoney mTabEarnMoney;
    private TabDonate mTabDonate;
    private TabHomePage mTabHomePage;
    private SlideTabWallpaper mSlideTabWallpaper;
    private TabWallpage mWallpageTab; 
    /**
     * Receives every forwarded click and the onChanged call in onResume; it starts as mTabHomePage
     * and follows each tab change.
     */
    private StatisticsFragment mCurrentTab;
    private LiCaiActivity mTabLiCai;
    
    /**
     * Read from each new intent in onNewIntent, where true opens the menu; a successful profile
     * upload resets it to false.
     */
    private boolean fromShake;
    private boolean fromShakeSetWallpager;
    /**
     * Stops repeated taps from starting a second update check; cleared when the remote check
     * returns and when the store download succeeds or fails.
     */
    private boolean isCheckingUpdate;
    private boolean mustInstall;
    private CheckBox lockServiceRunableCB;
    private CheckBox soundEnableCB;
    private TextView rightSlideCheckUpdate;
    /**
     * Profile-upload requests started from onClosed; they are only removed when a tab other than
     * home is selected, which cancels them all.
     */
    private List<NetBase> mRequestLists;
    /**
     * Created with no explicit looper inside onCreate, so it handles messages on the main thread
     * and can change views directly.
     */
    private Handler mUpdateHandler;
    /**
     * SDK callbacks post to this handler before touching views; it is created before the SDK is
     * initialized, so it exists when the first callback arrives.
     */
    private Handler yingyongbaoHandler;
    
    public static int MINEPAGEVIEW_RESULT_OK = 256;
    /**
     * Time of the previous back press; 0 means none, so the first press always falls outside the
     * one-second window and only shows the hint.
     */
    private long mLastBackKeyTime = 0;
    /**
     * Registered in onCreate for two actions and unregistered in onDestroy; it acts only on the
     * login-success action.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Trace.d("", "onReceive: " + intent.getAction());
			// The login button's success callback sends this action, so each successful login here
			// reloads the home tab's list.
			if(intent.getAction().equals("com.jaldania.screen.ACTION_MSG_MEMBER_LOGIN_SUCCESS")){
				mTabHomePage.loadPanningList();
			}
		}
	};
    /**
     * Image-loader options with memory and disk caching, EXIF orientation ignored, and RGB_565
     * bitmaps, which use two bytes per pixel instead of four.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).build();

	/**
	 * Each callback copies its arguments into final locals so the posted Runnable can capture
	 * them, then does its work on yingyongbaoHandler's thread.
	 */
	private ITMSelfUpdateSDKListener selfupdateListener = new ITMSelfUpdateSDKListener() {
		
		@Override
		public void OnDownloadYYBStateChanged(String url, int state,
				int errorCode, String errorMsg) {
			final String url1 = url;
			final int state1 = state;
			final int errorCode1 = errorCode;
			final String errorMsg1 = errorMsg;
			yingyongbaoHandler.post(new Runnable() {
				@Override
				public void run() {
					// State 2 starts the dot animation; 4 and 5 stop it, reset the label and
					// release the isCheckingUpdate guard with a success or failure toast; other
					// states are ignored.
					switch (state1) {
					case 2:
						// The label is replaced only when it contains the check-update text; any
						// other text is kept and just gets dots appended.
						if(rightSlideCheckUpdate.getText().toString().contains("检查更新")){
							rightSlideCheckUpdate.setText("应用宝下载中  ●");
						}
						// Starts the 400 ms dot loop; each handled message schedules the next, so
						// it runs until removeMessages in state 4 or 5.
						mUpdateHandler.sendEmptyMessage(MSG_DOWNLOAD_YINGYONGBAO_REFRESH);
						break;
					case 4:
						rightSlideCheckUpdate.setText("检查更新");
						isCheckingUpdate = false;
						mUpdateHandler.removeMessages(MSG_DOWNLOAD_YINGYONGBAO_REFRESH);
						ToastUtil.makeTextAndShowToast(getApplicationContext(), "应用宝下载成功", Toast.LENGTH_SHORT);
						//下载成功
						break;
					case 5:
						rightSlideCheckUpdate.setText("检查更新");
						isCheckingUpdate = false;
						mUpdateHandler.removeMessages(MSG_DOWNLOAD_YINGYONGBAO_REFRESH);
						ToastUtil.makeTextAndShowToast(getApplicationContext(), "应用宝下载失败", Toast.LENGTH_SHORT);
						break;
					default:
						break;
					}
				}
			});
		}
		
		@Override
		public void OnDownloadYYBProgressChanged(String url, long receiveDataLen,
				long totalDataLen) {
			final String url1 = url;
			final long receiveDataLen1 = receiveDataLen;
			final long totalDataLen1 = totalDataLen;
			yingyongbaoHandler.post(new Runnable() {
				@Override
				public void run() {
					// Progress is only logged; the label shows no percentage.
					Trace.i("yingyongbao", "sdk : url ="+url1 + "; receiveDataLen="+receiveDataLen1 + "; totalDataLen="+totalDataLen1);
				}
			});
		}

		@Override
		public void OnCheckNeedUpdateInfo(TMSelfUpdateSDKUpdateInfo updateInfo) {
			Log.i("yingyongbao", "OnCheckNeedUpdateInfo: " + "NewApkSize =" + updateInfo.getNewApkSize() +"; PatchSize="+updateInfo.getPatchSize()+"; status="+updateInfo.getStatus()+";UpdateMethod="+updateInfo.getUpdateMethod() + "UpdateDownloadUrl="+updateInfo.getUpdateDownloadUrl());
			try {
				TMSelfUpdateSDK.getInstance().downloadGenApk(updateInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void OnDownloadAppStateChanged(int state, int errorCode, String errorMsg) {
			final int state1 = state;
			final int errorCode1 = errorCode;
			final String errorMsg1 = errorMsg;
			yingyongbaoHandler.post(new Runnable() {
				@Override
				public void run() {
					Trace.i("yingyongbao","yyb or app state: state =" + state1 + "; errorCode=" + errorCode1 +"; errorMsg=" + errorMsg1);
				}
			});
		}
		
		@Override
		public void OnDownloadAppProgressChanged(long received, long total) {
			final long received1 = received;
			final long total1 = total;
			yingyongbaoHandler.post(new Runnable() {
				@Override
				public void run() {
					Trace.i("yingyongbao","yyb or app OnDownloadAppProgressChanged: rec =" +received1 + "; total="+total1);
				}
			});
		}
	};;
	/**
	 * Login form views; loginLayout is also used by the tab listener to re-enable the OK button,
	 * and it is assigned later in onCreate before any user tab change can happen.
	 */
	private RelativeLayout loginLayout;
	private EditText phoneET;
	private EditText passwdET;
    /**
     * Sets up, in order: sliding menus, tabs, settings switches, receiver, animation handler,
     * login form, guide version, SDK init, then handling of the launch intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 设置展开模式（左右两侧）
        SlidingMenu sm = getSlidingMenu();
        sm.setMode(2);

        setContentView(R.layout.activity_main_new);

        // 设置左右Slide后方格布局
        setBehindContentView(R.layout.slide_menu_behind_left);
        getSlidingMenu().setSecondaryMenu(R.layout.slide_menu_behind_right);

        // 设置Shadow
        getSlidingMenu().setShadowWidthRes(R.dimen.shadow_width);
        getSlidingMenu().setShadowDrawable(R.drawable.left_shadow);
        getSlidingMenu().setSecondaryShadowDrawable(R.drawable.right_shadow);

        // 设置滑动菜单的临界距离的宽度
        getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset);
        getSlidingMenu().setTouchModeAbove(2);

        // Created before the closed listener is attached, because onClosed adds to it.
        mRequestLists = new ArrayList<NetBase>();
        // Each time a menu closes, pending profile edits flagged in AccountInfo are uploaded;
        // success clears both flags so the next close sends nothing, failure leaves them set so
        // the next close tries again.
        sm.setOnClosedListener(new SlidingMenu.OnClosedListener() {
			
			@Override
			public void onClosed() {
				if(AccountInfo.isChanged()||AccountInfo.isAvatarChanged()){
					NetBase mNetBase = UserManager.getInstance().setUserInfo(Image2String.getUserAccount(new UserAccount(), AccountInfo.isAvatarChanged()), new UserManager.OnResultListener() {
						@Override
						public void onResult(boolean result, CommReply res) {
							if(result){
								UserInfoUploadReply reply = (UserInfoUploadReply) res;
								AccountInfo.setAvatarChanged(false);
								AccountInfo.setChanged(false);
								if(fromShake)
									fromShake=false;
								return ;
							}else{
								// A null reply is treated as no network and shows a fixed message
								// instead of res.getMessage().
								ToastUtil.makeTextAndShowToast(MainActivity_old.this, res==null?"没有可用网络，请稍后再试":res.getMessage(), Toast.LENGTH_SHORT);
							}
						}
					});
					// Kept so that leaving the home tab can cancel it; finished requests stay in
					// the list until that happens.
					mRequestLists.add(mNetBase);
				}
			}
		});
        // removeAll on itself empties the list, so it holds exactly the four tabs added next.
        fragments.removeAll(fragments);
        fragments.add(mTabEarnMoney = new TabTaskMoney());
        fragments.add(mTabDonate = new TabDonate());        
        fragments.add(mTabHomePage = new TabHomePage());   
        
        mMineInfo = (FrameLayout) findViewById(R.id.slide_mineinfo);
        mWallpage = (FrameLayout) findViewById(R.id.slide_wallpaper);
        mSlideTabWallpaper = (SlideTabWallpaper)mWallpage.findViewById(R.id.stw_wallpaper);
        mSlideTabWallpaper.initCategroyTable();
        mWallpageTab = new TabWallpage();
        fragments.add(mWallpageTab);
        
		rgs = (RadioGroup) findViewById(R.id.tabs_rg_bottom);
        
        // The adapter gets the fragments, the container id and the radio group, and calls the
        // extra listener below with the index of the checked tab.
        tabAdapter = new FragmentTabAdapter(this, fragments, R.id.tab_content, rgs);
        
        //设置我页面为当前页面
        mCurrentTab = mTabHomePage;
        tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
			
			@Override
			public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId,
					int index) {
				// Index 3 is mWallpageTab, the fourth tab added; every other tab shows the account
				// panel instead.
				if(index!=3){
					mMineInfo.setVisibility(View.VISIBLE);
					mWallpage.setVisibility(View.GONE);
				}
				else {
					mMineInfo.setVisibility(View.GONE);
					mWallpage.setVisibility(View.VISIBLE);
				}
				mCurrentTab = fragments.get(index);
				
				// Leaving the home tab cancels all outstanding profile uploads and re-enables the
				// login button, but only when the list is non-empty.
				if(mCurrentTab!=mTabHomePage){
					if(mRequestLists.size()>0){
						for(int i=0; i<mRequestLists.size(); i++){
							RequestSend.cancelRequest(mRequestLists.get(i));
						}
						mRequestLists.clear();
						loginLayout.findViewById(R.id.buttonOK).setEnabled(true);
					}
				}
				// The newly selected tab gets onChanging then onChanged; onResume later calls only
				// onChanged.
				mCurrentTab.onChanging();
				mCurrentTab.onChanged();
				
			}
		});

        lockServiceRunableCB = (CheckBox) findViewById(R.id.checkBoxRightslide_uselockservice);
        // The stored value is applied before the listener is attached, so this initial setChecked
        // does not write the setting back or log a switch event.
        lockServiceRunableCB.setChecked(SettingLocal.getLockScreenEnable());
        lockServiceRunableCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SettingLocal.setLockScreenEnable(isChecked);
				LogManager.logSwitch(isChecked);
			}
		});
        
        soundEnableCB = (CheckBox) findViewById(R.id.checkBoxRightslide_usesound);
        // Same order as the lock-screen switch: set from the stored value first, listen
        // afterwards.
        soundEnableCB.setChecked(PreferenceBase.getSoundEnable());
        soundEnableCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				PreferenceBase.setSoundEnable(isChecked);
				LogManager.logSwitch(isChecked);
			}
		});
        
        self = this;
        
        // On devices matched by isXiaomi the summary text is replaced with a hint for that
        // system's lock settings.
        if(isXiaomi())
        	((TextView)findViewById(R.id.textViewScreenLockSummary)).setText("打开“直接进入系统”开关，阻止出现双锁屏");
       IntentFilter mIntent = new IntentFilter("com.jaldania.screen.ACTION_MSG_MEMBER_LOGIN_SUCCESS");
        mIntent.addAction("com.jaldania.application.ACTION_ADV_CATEGORY_CHANGED");
        registerReceiver(mReceiver, mIntent);
        
        // for rightslide
        rightSlideCheckUpdate = (TextView) findViewById(R.id.tv_rightslide_checkupdate);
        // The float-window entry is shown only on matching devices; its click handler then
        // branches on the value from getMiUiSystemProperty.
        if(isXiaomi())
        		findViewById(R.id.ll_rightslide_xiaomi_openfloatwindow).setVisibility(View.VISIBLE);
        isCheckingUpdate = false;        
        // 检查更新/应用宝下载时的进度点动画
        mUpdateHandler = new Handler() { 
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
				case MSG_UPDATE_REFRESH:
					// The check label base with one dot is 7 characters, so it grows to 8 and 9
					// and then resets; the 9-character text set when a check starts makes the
					// first message reset it at once.
					if(rightSlideCheckUpdate.getText().length() < 9){
						rightSlideCheckUpdate.setText(rightSlideCheckUpdate.getText()+"●");
					}else{
						rightSlideCheckUpdate.setText("检查更新  ●");
					}
					// Because it reschedules itself, the loop only stops through
					// removeMessages(MSG_UPDATE_REFRESH) when the check finishes.
					sendEmptyMessageDelayed(MSG_UPDATE_REFRESH, 400);
					break;
					case MSG_DOWNLOAD_YINGYONGBAO_REFRESH:
						// The download label base with one dot is 9 characters and the cap is 11,
						// so it also cycles one to three dots.
						if(rightSlideCheckUpdate.getText().length() < 11){
							rightSlideCheckUpdate.setText(rightSlideCheckUpdate.getText()+"●");
						}else{
							rightSlideCheckUpdate.setText("应用宝下载中"+"  ●");
						}
						sendEmptyMessageDelayed(MSG_DOWNLOAD_YINGYONGBAO_REFRESH, 400);
						break;
					default:
						break;
				}
			}
        };
        
        loginLayout = (RelativeLayout) findViewById(R.id.layout_login_normal);
        phoneET =  (EditText) loginLayout.findViewById(R.id.editText1);
        // Returns true, consuming the event, only on ACTION_DOWN of back while the form is visible
        // on the home tab with a menu open; every other key or state returns false and passes on.
        phoneET.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				if(keyCode==KeyEvent.KEYCODE_BACK && loginLayout.getVisibility()==View.VISIBLE && mCurrentTab==mTabHomePage && getSlidingMenu().isMenuShowing()){//处理按返回键返回内容页面
					if(event.getAction()==KeyEvent.ACTION_DOWN){
						showContent();
						result = true;
					}
					
				}
				return result;
			}
		});
        passwdET = (EditText) loginLayout.findViewById(R.id.editText2);
        // Same back-key rule as the phone field, so back closes the menu whichever field has
        // focus.
        passwdET.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				if(keyCode==KeyEvent.KEYCODE_BACK && loginLayout.getVisibility()==View.VISIBLE && mCurrentTab==mTabHomePage && getSlidingMenu().isMenuShowing()){//处理按返回键返回内容页面
					if(event.getAction()==KeyEvent.ACTION_DOWN){
						showContent();
						result = true;
					}
						
				}
				return result;
			}
		});
        
        ((Button)loginLayout.findViewById(R.id.buttonOK)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The clicked button supplies the window token, so no focused view is required.
				imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// Appending an empty string turns each Editable into a String.
				String passwd = passwdET.getText()+"";
				String phone = phoneET.getText()+"";
				// Minimum lengths come from integer resources; the phone is checked first, so one
				// tap shows at most one toast.
				if(phone.length()<getResources().getInteger(R.integer.user_phone_min_length)){
					ToastUtil.makeTextAndShowToast(MainActivity_old.this, String.format("手机号最小长度为%d个字符！", getResources().getInteger(R.integer.user_phone_min_length)), Toast.LENGTH_SHORT);
					return;
				}else if(passwd.length()<getResources().getInteger(R.integer.user_pwd_min_length)){
					ToastUtil.makeTextAndShowToast(MainActivity_old.this, String.format("密码最小长度为%d个字符！", getResources().getInteger(R.integer.user_pwd_min_length)), Toast.LENGTH_SHORT);
					return;
				}
				// Disabled until the login callback runs so repeated taps cannot send a second
				// login; the callback re-enables it after success or failure, as does a tab switch
				// away from home.
				loginLayout.findViewById(R.id.buttonOK).setEnabled(false);
				// Only the MD5 hash of the password is passed to loginMember.
				AccountManager.getInstance().loginMember(phone, MakeMd5.Instance().getMd5(passwd), new AccountManager.OnResultListener() {
					
					@Override
					public void onResult(boolean result, String reason) {
						if(result){
							TCAgent.onEvent(MainActivity_old.this, "登录统计", "会员登录成功");
					        TCAgent.onEvent(MainActivity_old.this, "会员统计", "老会员登录成功");
							Properties prop = new Properties();
							prop.setProperty("类型", "会员");
							StatService.trackCustomKVEvent(MainActivity_old.this, "member_login", prop);							
							// The broadcast reaches mReceiver, which reloads the home list, while
							// refreshUI updates the home tab directly.
							sendBroadcast(new Intent("com.jaldania.screen.ACTION_MSG_MEMBER_LOGIN_SUCCESS"));
							mTabHomePage.refreshUI();
						}
						else {
							// A null reason is recorded as an empty string in both analytics
							// payloads.
							Map<String,Object> map = new HashMap<String, Object>();
							Properties prop = new Properties();
							if(reason!=null){
								map.put("失败类型", reason);
								prop.setProperty("失败类型", reason);
							}
							else {
								map.put("失败类型", "");
								prop.setProperty("失败类型", "");
							}
							TCAgent.onEvent(MainActivity_old.this, "登录统计", "会员登录失败", map);
							StatService.trackCustomKVEvent(MainActivity_old.this, "member_loginerror", prop);
							ToastUtil.makeTextAndShowToast(MainActivity_old.this, reason, Toast.LENGTH_SHORT);
						}
						loginLayout.findViewById(R.id.buttonOK).setEnabled(true);
					}
				});
			}
		});
        
        loginLayout.findViewById(R.id.iv_title).setVisibility(View.VISIBLE);
        loginLayout.findViewById(R.id.textViewForget).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity_old.this, ForgetPasswordActivity.class));
			}
		});
        
        loginLayout.findViewById(R.id.relativeLayoutRegister).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity_old.this, RegisterPhoneActivity.class));
			}
		});
        ((TextView) loginLayout.findViewById(R.id.textViewTip)).setText("注册成为会员，立赚"+JaldaniaInfo.getRegEarnCoin()/1000+"个元宝");
        
        //记录已看过引导页
     	PreferenceBase.saveGuideVersion(VersionManager.getInstance().getVersionCode());
     	
        // onCreate runs on the main thread, so myLooper returns the main looper here.
        Looper looper=Looper.myLooper(); 
        yingyongbaoHandler = new Handler(looper);
        
		// The self-update SDK is only set up for this one market value; onResume and onDestroy
		// repeat the same check before calling it.
		if(JaldaniaApplication.getInstance().market.equals("yingyongbao")){
			TMSelfUpdateSDK sdk = TMSelfUpdateSDK.getInstance();
			try {
				// 应用宝 app id
				sdk.initTMSelfUpdateSDK(getApplicationContext(), 0L, "", selfupdateListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The launch intent is handled here; later intents reach processXgIntent through
		// onNewIntent.
		processXgIntent(getIntent());
    }
    
    /**
     * Case-insensitive search of three build fields; true if any one contains the vendor name.
     */
    protected boolean isXiaomi() {
		return Build.FINGERPRINT.toLowerCase().contains("xiaomi")||Build.BRAND.toLowerCase().contains("xiaomi")||Build.MANUFACTURER.toLowerCase().contains("xiaomi");
	}

	/**
	 * Two presses within one second exit: the first records the time and shows a hint; a second
	 * press with 0 < diff < 1000 calls super and cancels all downloads. For example presses at
	 * 5000 and 5600 ms give diff 600 and exit, while 5000 and 6200 give 1200, which only records
	 * the new time.
	 */
	@Override
	public void onBackPressed() {
		long curtime = System.currentTimeMillis();
		long diff = curtime - mLastBackKeyTime;
		if(diff>0 && diff<1000){
			super.onBackPressed();
			DownloadManager.getInstance().cancelAll();
		}
		else {
			mLastBackKeyTime = System.currentTimeMillis();
			ToastUtil.makeTextAndShowBottomToast(this, "再按一次返回键退出软件", Toast.LENGTH_SHORT);
		}
	}
    
    /**
     * Clears self and a service flag, unregisters the receiver from onCreate, and releases the SDK
     * listener under the same market check used at init.
     */
    @Override
    protected void onDestroy() {
    	super.onDestroy();
		Trace.d("", "super.onDestroy();try to return quota.");
    	self = null;
    	JaldaniaService.testValue = false;
    	unregisterReceiver(mReceiver);
    	
    	if(JaldaniaApplication.getInstance().market.equals("yingyongbao")){
    		TMSelfUpdateSDK.getInstance().destroySelfUpdateSDK(selfupdateListener);
		}
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);  
		StatService.onPause(this);
	}

	/**
	 * Refreshes the current tab, shows the invite-code entry only for members whose getIsRef is 0,
	 * and runs a version check with no listener.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(JaldaniaApplication.getInstance().market.equals("yingyongbao")){
			try {
				// Throwable is caught so an SDK failure cannot stop the analytics and tab refresh
				// that follow.
				TMSelfUpdateSDK.getInstance().onResume(this);
			} catch (Throwable e){
				e.printStackTrace();
			} 
		}
		TCAgent.onResume(this);
		StatService.onResume(this);
		mCurrentTab.onChanged();
		if (AccountInfo.getUserType().equals("member") && JaldaniaInfo.getIsRef()==0){
			findViewById(R.id.ll_rightslide_invite_code).setVisibility(View.VISIBLE);
		}
		else {
			findViewById(R.id.ll_rightslide_invite_code).setVisibility(View.GONE);
		}
		VersionManager.getInstance().checkVersionUpgrade(this, null);
	}

	/**
	 * Layout click handler; the login form is hidden for members and shown for everyone else
	 * before the primary menu opens.
	 */
	public void onSlidemenuClick(View v) {
    	switch(v.getId()){
    	case R.id.iv_left_slider:
    		if(AccountInfo.getUserType().equals("member"))
    			loginLayout.setVisibility(View.GONE);
    		else
    			loginLayout.setVisibility(View.VISIBLE);
    		showMenu();
    		break;
    	case R.id.tv_right_slider:
    		showSecondaryMenu();
    		break;
    	}
    }
    
    public void slideOnRightClick(View v){
    	switch(v.getId()){
    	case R.id.ll_rightslide_passwdsetting:
    		// A gesture pattern takes priority over a number pattern; either is started for result
    		// with request code 1 or 2, and onActivityResult then decides whether to open password
    		// settings. With neither pattern set, password settings open directly.
    		if(SettingLocal.getGusturePatternStr()!=null){
    			startActivityForResult(new Intent(this, SettingPasswordGustureActivity.class),1);
    		}
    		else if(SettingLocal.getNumberPatternStr()!=null){
    			startActivityForResult(new Intent(this, SettingPasswordNumberActivity.class),2);
    		}
    		else {
    			startActivity(new Intent(this, SettingPasswordActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    		}
    		break;
    	case R.id.ll_rightslide_xiaomi_openfloatwindow:
    		Log.d("miui os", "miuios:"+getMiUiSystemProperty());
    		// getMiUiSystemProperty starts a process on every call, and this branch can call it up
    		// to three times; V6 opens the permission editor for this package, V5 opens app
    		// details, and any other value does nothing.
    		if(getMiUiSystemProperty().equals("V6")){
    		    	Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
    	           intent.setComponent(new ComponentName("com.miui.securitycenter",  
    	              "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));  
    	           intent.putExtra("extra_pkgname", "com.jaldania.screen"); 
    	           startActivity(intent);    			
    		}
    		else if (getMiUiSystemProperty().equals("V5")){
            			String packageName="com.jaldania.screen";
            		// An exception from starting the details screen is swallowed.
            		try {
	                Uri packageURI = Uri.parse("package:" + packageName);
	                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI);
	                startActivity(intent);
	            	} catch (Exception e) {
	            		
	            	}
    		}
    		break;
    	case R.id.ll_rightslide_closesystemlock:
    		try {
			// The action given here is overwritten by setAction below; the target settings screen
			// depends on isXiaomi, and any failure to start it is swallowed.
			Intent intent = new Intent("/");
			ComponentName cm;
			if(isXiaomi())
				cm = new ComponentName("com.android.settings", "com.android.settings.Settings$DevelopmentSettingsActivity");
			else 
				cm  = new ComponentName("com.android.settings", "com.android.settings.ChooseLockGeneric");
			intent.setComponent(cm);
			intent.setAction("android.intent.action.VIEW");
			startActivity(intent);
		} catch (Exception e) {
			
		}
    		break;
    	case R.id.ll_rightslide_invite_code:
			startActivity(new Intent(this, FreshMemberAwardRecipients.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			break;
    	case R.id.ll_rightslide_feedback:
    		DialogFeedfack dff = new DialogFeedfack(this);
        		dff.show();
        		break;
    	case R.id.ll_rightslide_question:
    	case R.id.btn_rightslide_question:
    		startActivity(new Intent(this, SettingQuestionActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    		break;
    	case R.id.ll_rightslide_checkupdate:
    		// The 9-character label makes the first animation message reset it to one dot; the
    		// guard stays set until updateAppVersion's callbacks clear it.
    		if(!isCheckingUpdate){
    			isCheckingUpdate = true;
    			rightSlideCheckUpdate.setText("检查更新     ");
    			mUpdateHandler.sendEmptyMessage(MSG_UPDATE_REFRESH);
    			updateAppVersion(true);
    		}
    		break;
    	case R.id.ll_rightslide_share:
    		startActivity(new Intent(this, TaskRecommendActivity.class));
    		break;
    	case R.id.ll_rightslide_about:
    		startActivity(new Intent(this, SettingAboutActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    		break;
    	}
    	
    }
    
    /**
     * Reads the MIUI version name (e.g. V5, V6) via getprop.
     * @return the version name, or "UNKNOWN" on read failure
     */
    public static String getMiUiSystemProperty() {
    	BufferedReader reader = null;
    	Process p = null;
        String line;
        try {
        	// Only the first line of getprop output is read; on an IOException the result is
        	// "UNKNOWN".
        	p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
         	reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = reader.readLine();
        } catch (IOException e) {
        	line = "UNKNOWN";
        }finally{
        	// Reader and process are released whether or not the read failed; errors while closing
        	// are ignored.
        	if(reader!=null)
        		try {
				reader.close();
			} catch (IOException e) {
			}
        	if(p!=null)
        		p.destroy();
        }
        return line;
    }
    
    /**
     * Two steps: fetch remote version info, then, if the activity is not finishing, let
     * VersionManager compare and report a code. Code 1 stops the animation, 2 shows a dialog when
     * showHint is set and home is current and a toast otherwise, and -1 shows a network-failure
     * toast.
     */
    protected void updateAppVersion(final boolean showHint) {
    	VersionManager.getInstance().updateRemoteVersionInfo(new VersionManager.OnResultListener() {

			@Override
			public void onResult(boolean result, CommReply res) {
				// The animation and the guard are reset as soon as the fetch returns, whatever its
				// result, so a finishing activity still leaves them cleared.
				mUpdateHandler.removeMessages(MSG_UPDATE_REFRESH);
				isCheckingUpdate = false;
				rightSlideCheckUpdate.setText("检查更新");
				if(!isFinishing()){
					VersionManager.getInstance().checkVersionUpgrade(MainActivity_old.this, new VersionManager.OnCheckPromptListener() {
						@Override
						public void onResult(int result) {
							if(result==1){
								mUpdateHandler.removeMessages(MSG_UPDATE_REFRESH);
								rightSlideCheckUpdate.setText("检查更新");
							}
							else if (result==2){//无新版本
								if(showHint && mCurrentTab==mTabHomePage) {
									DialogPrompt dlg = new DialogPrompt(MainActivity_old.this, "版本更新", "您的版本已经是最新版本！");
									dlg.show();
									dlg.setOKButtonTitle("我知道了");
								}
								else 
									ToastUtil.makeTextAndShowToast(MainActivity_old.this, "您的版本已经是最新版本！", Toast.LENGTH_SHORT);
							}
							else if(result==-1){
								ToastUtil.makeTextAndShowToast(MainActivity_old.this, "当前网络状态较差，检查失败。", Toast.LENGTH_SHORT);
							}
							// Reset again after the prompt, since checkVersionUpgrade reports
							// through this later callback.
							mUpdateHandler.removeMessages(MSG_UPDATE_REFRESH);
							isCheckingUpdate = false;
							rightSlideCheckUpdate.setText("检查更新");
						}
					});
				}
		}
		});
	}
    
    /**
     * 退出子页面（1级页面）重新设置手势密码后，继续进入下级页面需要返回本页面重新进入
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Trace.i("", "resultCode："+resultCode);
    	// Only a positive resultCode opens password settings; RESULT_OK is -1 and RESULT_CANCELED
    	// is 0, so neither does.
    	if(resultCode>0){
    		startActivity(new Intent(this, SettingPasswordActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    	}
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	fromShake = intent.getBooleanExtra("fromShake", false);
        if(fromShake){
            showMenu();
        }
        fromShakeSetWallpager = intent.getBooleanExtra("fromShakeSetWallpager", false);
        if(fromShakeSetWallpager){
        		((RadioButton)rgs.findViewById(R.id.tab_rb_wallpaper)).setChecked(true);
        }
        processXgIntent(intent);
    }
    
    /**
     * Only the page extra 2 acts; a missing extra defaults to 0 and does nothing.
     */
    protected void processXgIntent(Intent intent){
    	if(intent==null)
    			return ;
    	int page = intent.getIntExtra("page", 0);
    	if(page==2){//赚美图
    		// SINGLE_TOP with REORDER_TO_FRONT reuses an existing instance instead of stacking
    		// another one.
    		startActivity(new Intent(this, EarnWallpaperActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    	}
    }

	@Override
	public void onClick(View v) {
		// Behaviour depends entirely on which tab is current when the click arrives.
		mCurrentTab.onClick(v);
	}
	
	/**
	 * These layout-declared handlers forward to the current tab in the same way as onClick.
	 */
	public void homepageOnClick(View v) {
		mCurrentTab.homepageOnClick(v);
	}
	
	public void shouyiHistoryClick(View v) {
		mCurrentTab.shouyiHistoryClick(v);
	}

	public void onAdvSelectedMenu(View v) {
		mCurrentTab.onAdvSelectedMenu(v);
	}
	
	public void onAdvMenu(View v) {
		mCurrentTab.onAdvMenu(v);
	}
	
	public void onAdvTestMenu(View v) {
		mCurrentTab.onAdvTestMenu(v);
	}
	
	/**
	 * Only the rl_guide view hides the guide overlay and saves that it was seen.
	 */
	public void onGuideClick(View v) {
		if(v.getId()==R.id.rl_guide){
			findViewById(R.id.rl_guide).setVisibility(View.GONE);
			PreferenceBase.saveHelpOne();
		}
	}
}
