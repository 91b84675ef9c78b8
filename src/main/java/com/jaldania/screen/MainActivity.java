/*
 * Hosts the app's main screen: a bottom radio group switches among five tab fragments, a left
 * sliding menu shows and edits the user's profile or a login form, and a right sliding menu holds
 * settings, update checking and help entries. onCreate builds the fragments and menus, wires
 * listeners, registers a broadcast receiver and starts a user info request, while onResume reloads
 * the current fragment and the profile. Many layout click handlers forward straight to
 * currentFragment, so it must be set before any such click arrives. The static instance field
 * points at this activity from onCreate until onDestroy clears it.
 */
package com.jaldania.screen;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.account.AccountManager2;
import com.jaldania.account.DownloadManager;
import com.jaldania.account.PanningManager;
import com.jaldania.account.SessionManager;
import com.jaldania.account.VersionManager;
import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.appconfig.PrefsHolder;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.database.ProviceDBHelper;
import com.jaldania.request.api.NetBase;
import com.jaldania.screen.YongjinPool.TabLiCai;
import com.jaldania.screen.address.AddressListDialog;
import com.jaldania.screen.address.CalendarDialog;
import com.jaldania.screen.address.ConfirmDialog;
import com.jaldania.screen.address.FeedbackDialog;
import com.jaldania.screen.address.GenderDialog;
import com.jaldania.screen.address.LoadingDialog;
import com.jaldania.screen.address.ResetPasswordDialog;
import com.jaldania.screen.base.FloatEditTextView;
import com.jaldania.screen.base.SlideTabWallpaper;
import com.jaldania.screen.base.StateTitleTextView;
import com.jaldania.screen.base.StatisticsFragment;
import com.jaldania.screen.base.ToastUtil;
import com.jaldania.screen.commonwealUnition.TabDonate;
import com.jaldania.screen.earn.CategoryBtn;
import com.jaldania.screen.earn.EarnWallpaperActivity;
import com.jaldania.screen.earn.TabTaskMoney;
import com.jaldania.screen.earn.TabWallpage;
import com.jaldania.screen.earn.TaskRecommendActivity;
import com.jaldania.screen.mine.MinePhotoTakeSelectActivity;
import com.jaldania.screen.setting.SettingAboutActivity;
import com.jaldania.screen.setting.SettingPasswordActivity;
import com.jaldania.screen.setting.SettingPasswordGustureActivity;
import com.jaldania.screen.setting.SettingPasswordNumberActivity;
import com.jaldania.screen.setting.SettingQuestionActivity;
import com.jaldania.screen.shake.FreshMemberAwardRecipients;
import com.jaldania.service.JaldaniaService;
import com.jaldania.slider.SlidingFragmentActivity;
import com.jaldania.util.CircleImage;
import com.jaldania.util.DebugLog;
import com.tencent.stat.StatService;
import com.tencent.tmassistantsdk.selfUpdateSDK.ITMSelfUpdateSDKListener;
import com.tencent.tmassistantsdk.selfUpdateSDK.TMSelfUpdateSDK;
import com.tendcloud.tenddata.TCAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so views such as wallpaper category buttons can route clicks through
 * the activity to the current fragment.
 */
public class MainActivity extends SlidingFragmentActivity implements View.OnClickListener {

	/**
	 * Filled in onCreate in the order task, donate, home, wallpaper, then the TabLiCai tab, and
	 * handed with bottomTabGroup to FragmentTabAdapter.
	 */
	public List<StatisticsFragment> tabs = new ArrayList<StatisticsFragment>();

	FragmentTabAdapter tabSwitcher;

	private RadioGroup bottomTabGroup;

	private TabTaskMoney taskTab;
	TabLiCai liCaiTab;
	TabDonate donateTab;
	TabWallpage wallpaperTab;;
	SlideTabWallpaper wallpaperSlide;

	TabHomePage homeTab;

	/**
	 * 最近的点击back按键时间，计算两次时间差
	 */
	private long lastBackTime = 0;
	/**
	 * The same listener object is passed when the self-update SDK is initialised and when it is
	 * destroyed, so both calls refer to one registration.
	 */
	private ITMSelfUpdateSDKListener updateListener = new UpdateListener(this);

	FrameLayout mineInfoLayout, wallpaperLayout;

	//左侧滑动菜单
	TextView nicknameText;
	TextView avatarHintText;
	FloatEditTextView nicknameField, mobileField;
	CircleImage avatarImage;
	StateTitleTextView genderView;// 性别
	private StateTitleTextView birthdayView;// 生日

	ImageView avatarBorder;
	private CheckBox lockSwitch, soundSwitch;
	AddressListDialog pendingDialog;
	private RelativeLayout nicknameRow;
	LoadingDialog addressDialog;

	RelativeLayout loginLayout;
	EditText loginAccountEdit, loginPasswordEdit;

	/**
	 * Bound to the looper of the thread running onCreate, which is the main thread.
	 */
	Handler mainHandler;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSlidingMenu().setTouchMode(2);
		setContentView(R.layout.activity_main_new);

		setBehindContentView(R.layout.slide_menu_behind_left);//左侧滑动菜单
		getSlidingMenu().setSecondaryMenu(R.layout.slide_menu_behind_right);//右侧滑动菜单
		getSlidingMenu().setShadowWidthRes(R.dimen.shadow_width);//设置滑动菜单的边框阴影大小
		getSlidingMenu().setShadowDrawable(R.drawable.left_shadow);//设置左边滑动侧边栏的阴影
		getSlidingMenu().setSecondaryShadowDrawable(R.drawable.right_shadow);//设置右边滑动侧边栏的阴影
		getSlidingMenu().setBehindOffsetRes(R.dimen.slidingmenu_offset);//使滑动菜单展开时主页面显示的剩余宽度
		getSlidingMenu().setMode(2);


		// Created before the user info request below is stored in it; requests started by this
		// activity are collected here.
		subscriptions = new ArrayList<NetBase>();
		getSlidingMenu().setMenuListener(new SliderSyncCallback(this));

		// Empties the list before filling it, so it holds exactly the five fragments added below.
		tabs.removeAll(tabs);
		tabs.add(taskTab=new TabTaskMoney());
		tabs.add(donateTab = new TabDonate());
		tabs.add(homeTab = new TabHomePage());
		mineInfoLayout=(FrameLayout) findViewById(R.id.slide_mineinfo);
		wallpaperLayout=(FrameLayout)findViewById(R.id.slide_wallpaper);

		wallpaperSlide=(SlideTabWallpaper)wallpaperLayout.findViewById(R.id.stw_wallpaper);
		// Categories are populated before recommendButton is read and handed to the wallpaper tab
		// as its starting category.
		wallpaperSlide.populateCategories();

		wallpaperTab=new TabWallpage();
		wallpaperTab.setCategory(wallpaperSlide.recommendButton);
		tabs.add(wallpaperTab);
		tabs.add(liCaiTab=new TabLiCai());


		bottomTabGroup = (RadioGroup) findViewById(R.id.tabs_rg_bottom);
		tabSwitcher = new FragmentTabAdapter(this, tabs, R.id.tab_content, bottomTabGroup);
		// The home tab counts as current from the start, so forwarded clicks and onResume's
		// initData reach it until currentFragment is reassigned.
		currentFragment = homeTab;

		tabSwitcher.setTabChangeListener(new TabSwitchListener(this));

		//左侧滑动菜单
		nicknameRow = (RelativeLayout) findViewById(R.id.rl_mine_nickname);

		avatarBorder = (ImageView) findViewById(R.id.iv_mine_avatar_border);

		nicknameField=(FloatEditTextView)findViewById(R.id.tv_nickname_content);// 昵称
		nicknameField.addTextWatcher();
		// Nickname and mobile fields share the same item click handling; only the nickname field
		// also reports text changes.
		nicknameField.setItemClickListener(new ExperienceLoginClick(this));
		nicknameField.setChangeListener(new NicknameListener(this));
		
		mobileField=(FloatEditTextView)findViewById(R.id.tv_mobile_content);// 手机号码
		mobileField.setItemClickListener(new ExperienceLoginClick(this));

		mobileField.setEditing(true);
		nicknameText = (TextView) findViewById(R.id.tv_mine_nickname);

		genderView=(StateTitleTextView)findViewById(R.id.tv_sender_content);// 性别

		birthdayView=(StateTitleTextView)findViewById(R.id.tv_birthday_content);// 生日

		avatarImage = (CircleImage) findViewById(R.id.iv_mine_avatar);
		avatarHintText = (TextView) findViewById(R.id.tv_mine_hint_avatar);
		//项目设置
		lockSwitch = (CheckBox) findViewById(R.id.checkBoxRightslide_uselockservice);// 启用锁屏功能

		// Lock switch mirrors the stored flag directly, while the sound box below stores its
		// inverse.
		lockSwitch.setChecked(PreferenceBase.isLockScreenEnabled());

		lockSwitch.setOnCheckedChangeListener(new CheckSwitchListener(this));

		soundSwitch = (CheckBox) findViewById(R.id.checkBoxRightslide_usesound);

		// Checked when sound is disabled, the opposite of the stored flag, so NegateSwitchListener
		// has to invert on change.
		soundSwitch.setChecked(!PrefsHolder.isSoundEnable());

		soundSwitch.setOnCheckedChangeListener(new NegateSwitchListener(this));

		//左侧滑动菜单
		instance = this;
		// The request handle is kept in subscriptions; UserInfoCallback receives the result.
		NetBase request=AccountManager2.getInstance().getUserBaseInfo(new UserInfoCallback(this));
		subscriptions.add(request);

		// Constructed only for the side effects of its constructor; the helper is not kept.
		new ProviceDBHelper(this);

		if (isXiaomiDevice()) {
			TextView textScreenLockSummary = (TextView) findViewById(R.id.textViewScreenLockSummary);
			textScreenLockSummary.setText("打开“直接进入系统”开关，阻止出现双锁屏");
		} 
 
		// One receiver listens for both the member login success action and the ad category change
		// action; it is unregistered in onDestroy, and registration and removal must stay paired.
		IntentFilter loginFilter=new IntentFilter("com.jaldania.screen.ACTION_MSG_MEMBER_LOGIN_SUCCESS");
		loginFilter.addAction("com.jaldania.application.ACTION_ADV_CATEGORY_CHANGED");
		registerReceiver(loginReceiver, loginFilter);

		checkUpdateText = (TextView) findViewById(R.id.tv_rightslide_checkupdate);
		if (isXiaomiDevice()) {

			findViewById(R.id.ll_rightslide_xiaomi_openfloatwindow).setVisibility(View.VISIBLE);
		}
		// updating starts false, so the first tap on the check-update entry in the right menu
		// starts a check.
		updating = false;
		updateHandler = new DotsHandler(this);

		loginLayout = (RelativeLayout) findViewById(R.id.layout_login_normal);
		loginAccountEdit = (EditText) loginLayout.findViewById(R.id.editText1);
		// Both login fields share one key listener type.
		loginAccountEdit.setOnKeyListener(new MenuBackKeyListener(this));
		loginPasswordEdit = (EditText) loginLayout.findViewById(R.id.editText2);
		loginPasswordEdit.setOnKeyListener(new MenuBackKeyListener(this));

		Button loginButton = (Button) loginLayout.findViewById(R.id.buttonOK);
		loginButton.setOnClickListener(new LoginClickListener(this));
		loginLayout.findViewById(R.id.iv_title).setVisibility(View.VISIBLE);

		loginLayout.findViewById(R.id.textViewForget).setOnClickListener(new ForgetPasswordClickListener(this));
		loginLayout.findViewById(R.id.relativeLayoutRegister).setOnClickListener(new RegisterClickListener(this));
		
		TextView textViewTip = (TextView) loginLayout.findViewById(R.id.textViewTip);
		// The coin reward is shown in thousands with integer division, so 2500 becomes 2 and 999
		// becomes 0.
		textViewTip.setText("注册成为会员，立赚" + (ServerConfig.getRegearnCoin() / 1000) + "个元宝");

		PrefsHolder.setGuideVersion(VersionManager.getInstance().getVersionCode());

		Looper looper=Looper.myLooper();
		mainHandler=new Handler(looper);

		// Only the yingyongbao market build uses the self-update SDK; onResume and onDestroy test
		// the same condition so init, resume and destroy stay paired. An init failure is printed
		// and otherwise ignored.
		if (JaldaniaApplication.getInstance().market.equals("yingyongbao")) {
			TMSelfUpdateSDK selfUpdateSdk=TMSelfUpdateSDK.getInstance();
			try {
				selfUpdateSdk.initTMSelfUpdateSDK(this.getApplicationContext(), YINGYONGBAO_APP_ID, "", updateListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The launching intent goes through the same handling that onNewIntent applies to later
		// ones.
		handleIntent(getIntent());
	}

	Handler updateHandler;

	public static int sSizeLimit = 256;
	public static MainActivity instance;

	// 应用宝自更新 AppId
	private static final long YINGYONGBAO_APP_ID = 0L;

	StatisticsFragment currentFragment;

	List<NetBase> subscriptions;

	/**
	 * Runs the getprop shell command for the MIUI version property and returns its first output
	 * line. It returns UNKNOWN when the command cannot start or reading fails, and null when the
	 * command prints nothing; the finally block closes the reader and destroys the process in
	 * every case.
	 */
	public static String getMiuiVersion() {
		String propName = "ro.miui.ui.version.name";
		String line;
		BufferedReader input = null;
		java.lang.Process p = null;
		try {
			p = Runtime.getRuntime().exec("getprop " + propName);
			input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			line = input.readLine();
		} catch (IOException ex) {
			return "UNKNOWN";
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
			if (p != null) {
				p.destroy();
			}
		}
		return line;
	}

	/**
	 * 刷新侧边栏中的用户信息
	 */
	final void refreshUserInfo() {
		// Members get their profile filled in and the login form hidden; any other user type sees
		// the login form. Gender and birthday are set for every user type.
		if (ServerConfig.getUserType().equals("member")) {
			loginLayout.setVisibility(View.GONE);

			nicknameText.setText(UserProfile.getNickname() == null ? "" : UserProfile.getNickname());
			//左侧滑动菜单

			nicknameField.setContent(UserProfile.getNickname() == null ? "":UserProfile.getNickname());
			mobileField.setContent(Account.getAccount());

			// A locally saved photo takes priority; decodeFile yields null when the file can't be
			// decoded, and only then is the remote photo URL loaded through the shared image
			// loader.
			Bitmap localAvatar = BitmapFactory.decodeFile(UserProfile.getPhoto());
			if (localAvatar != null) {
				avatarImage.setImageBitmap(localAvatar);
				avatarImage.invalidate();
				avatarHintText.setVisibility(View.INVISIBLE);
				avatarBorder.setVisibility(View.VISIBLE);
			} else if (UserProfile.getUrlPhoto() != null) {
				JaldaniaApplication.getInstance().getImageLoader().displayImage(
					UserProfile.getUrlPhoto(), avatarImage, imageOptions, 
					new AvatarLoadListener(this));
			}

		} else {
			loginLayout.setVisibility(View.VISIBLE);
		}

		// Gender -1 shows the placeholder title, 1 shows one label, and any other value shows the
		// other.
		genderView.setTitleText(UserProfile.getGender()==-1? "性别" :
			(UserProfile.getGender()==1 ? "男":"女"));

		// The birthday is written as year-month-day, e.g. 2001-03-09.
		birthdayView.setTitleText(new SimpleDateFormat("yyyy-MM-dd").format(UserProfile.getBirthday()));
	}

	/**
	 * Avatar images are cached in memory and on disk and decoded as RGB_565, two bytes per pixel
	 * with no alpha.
	 */
	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true).cacheOnDisk(true).considerExifParams(false)
	.bitmapConfig(Bitmap.Config.RGB_565).build();

	boolean fromShake;
	private boolean fromShakeWallpaper;

	protected void handleIntent(Intent intent) {
		if (intent == null) return;

		// Only a page extra of 2 opens the wallpaper earning screen; a missing extra defaults to 0
		// and does nothing. The flags reuse an instance already on top instead of stacking
		// another.
		int subPage = intent.getIntExtra("page", 0);
		if (subPage == 2) {
			startActivity(new Intent(this, EarnWallpaperActivity.class)
			.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
			.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
		}
	}

	private BroadcastReceiver loginReceiver = new UserLoginReceiver(this);
	// 带回调的版本检查
	protected void startUpdateCheck(boolean query) {
		// query is passed through to UpdateCheckCallback; the right-menu entry passes true.
		VersionManager.getInstance().checkVersion(new UpdateCheckCallback(this, query));
	}

	/* package */TextView checkUpdateText;

	/* package */boolean updating;

	protected boolean isXiaomiDevice() {
		// Matches xiaomi case-insensitively in the build fingerprint, brand or manufacturer, so
		// any one of the three is enough.
		return Build.FINGERPRINT.toLowerCase().contains("xiaomi")
		|| Build.BRAND.toLowerCase().contains("xiaomi")
		|| Build.MANUFACTURER.toLowerCase().contains("xiaomi");
	}

	// Fragment function group
	/**
	 * Called when a registration ends, so the new member's profile and balance show at once.
	 */
	public void onRegisterComplete() {
		refreshUserInfo();
		homeTab.refreshData();
	}

	public void homepageOnClick(View view) {
		// Forwarders like this pass layout click handlers to whichever fragment is current.
		currentFragment.homepageOnClick(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		DebugLog.info("", "resultCode：" + resultCode);
		// Any positive resultCode opens the password setting screen, whatever the request code.
		if(resultCode>0){
			startActivity(new Intent(this, SettingPasswordActivity.class)
			.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		}
	}

	public void onAdvMenu(View view) {
		currentFragment.onAdvMenu(view);
	}

	public void onAdvSelectedMenu(View view) {
		currentFragment.onAdvSelectedMenu(view);
	}

	public void onAdvTestMenu(View view) {
		currentFragment.onAdvTestMenu(view);
	}

	@Override
	public void onBackPressed() {
		// initListener runs on the current fragment before anything else on every back press.
		currentFragment.initListener();

		// The wallpaper tab can consume the press; when it returns true nothing else happens.
		if (currentFragment==wallpaperTab && wallpaperTab.handleBackPress()) { 

		} else {
			long currentTime = System.currentTimeMillis();
			long timeD = currentTime - lastBackTime;
			// Exits only when the second press comes within 1000 ms of the recorded one: presses
			// at 5000 and 5600 exit, while 5000 and 6200 show the toast again and restart the
			// window. A zero or negative gap also counts as a first press.
			if (timeD > 0 && timeD < 1000) {
				super.onBackPressed();

				// The current download task is cancelled only on a real exit, not on the first
				// press.
				DownloadManager.getInstance().cancelCurrentTask();
			} else {
				lastBackTime = System.currentTimeMillis();
				ToastUtil.showBottomToast(this, "再按一次返回键退出软件", Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Category buttons of the wallpaper menu click through here; the menu keeps the last one.
		if (view instanceof CategoryBtn) {
			wallpaperSlide.current = (CategoryBtn) view;
		}
		currentFragment.onClick(view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		DebugLog.debug("", "super.onDestroy();try to return quota.");

		// Quota held by PanningManager is returned whenever the activity is destroyed.
		PanningManager.getInstance().returnQuota();

		// Clears the static reference so it no longer points at a destroyed activity.
		instance = null;

		JaldaniaService.lockScreenStarted = false;

		// Pairs with the registration in onCreate.
		unregisterReceiver(loginReceiver);

		if (JaldaniaApplication.getInstance().market.equals("yingyongbao")) {
			TMSelfUpdateSDK.getInstance().destroySelfUpdateSDK(updateListener);
		}
	}

	public void onGuideClick(View view) {
		switch (view.getId()) {
			case R.id.rl_guide:
	
				// Hides the guide overlay and clears its stored help flag.
				findViewById(R.id.rl_guide).setVisibility(View.GONE);
				PrefsHolder.clearHelpOne();
				break;
	
			default:
				break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Both extras default to false and are checked separately, so one intent can open the left
		// menu and also select the wallpaper tab button.
		fromShake=intent.getBooleanExtra("fromShake", false);
		if (fromShake) {
			showLeftMenu();
		}
		fromShakeWallpaper=intent.getBooleanExtra("fromShakeSetWallpager", false);
		if (fromShakeWallpaper) {
			RadioButton wallpaperButton=(RadioButton)bottomTabGroup.findViewById(R.id.tab_rb_wallpaper);
			wallpaperButton.setChecked(true);
		}

		handleIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics pause calls pair with the resume calls in onResume.
		TCAgent.onPause(this);
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (JaldaniaApplication.getInstance().market.equals("yingyongbao")) {
			TMSelfUpdateSDK selfUpdateSdk=TMSelfUpdateSDK.getInstance();
			try {
				selfUpdateSdk.onResume(this);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		TCAgent.onResume(this);
		StatService.onResume(this);
		// On every resume the current fragment reloads its data and the side menu is refreshed, so
		// profile changes made in other screens show on return.
		currentFragment.initData();
		refreshUserInfo();


		// The invite code entry is visible only for members whose getIsRef value is 0.
		if (ServerConfig.getUserType().equals("member") && ServerConfig.getIsRef() == 0) {
			findViewById(R.id.ll_rightslide_invite_code).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.ll_rightslide_invite_code).setVisibility(View.GONE);
		}

		VersionManager.getInstance().checkUpdate(this, null);
	}


	public void onSlidemenuClick(View view){
		switch(view.getId()){
		case R.id.iv_left_slider:
			// Login form visibility is set before the left menu opens, so it matches the current
			// user type.
			if (ServerConfig.getUserType().equals("member")) {
				loginLayout.setVisibility(View.GONE);
	
			} else {
				loginLayout.setVisibility(View.VISIBLE);
			}
			showLeftMenu();
			break;
		case R.id.tv_right_slider:
			showRightMenu();
			break;
		}
	}

	public void shouyiHistoryClick(View view) {
		currentFragment.shouyiHistoryClick(view);
	}

	public void slideOnLeftClick(View view) {
		// Experience users only get the login form; none of the profile actions below run for
		// them.
		if (ServerConfig.getUserType().equals("experience")) {

			loginLayout.setVisibility(View.VISIBLE);
			return;
		} else {
			loginLayout.setVisibility(View.GONE);
		}

		switch (view.getId()) {
		case R.id.iv_mine_avatar:
			startActivity(new Intent(this, MinePhotoTakeSelectActivity.class)
			.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			break;
		case R.id.tv_sender_content:
			GenderDialog genderDialog =new GenderDialog(this);
			genderDialog.setCallback(new GenderProvider(this));
			genderDialog.show();
			break;
		case R.id.tv_birthday_content:
			CalendarDialog calendarDialog=new CalendarDialog(this,UserProfile.getBirthday());
			calendarDialog.setOnDateSelectedListener(new BirthdayPickListener(this,calendarDialog));
			calendarDialog.show();
			break;
		case R.id.rl_address_leftside:
		case R.id.tv_address_content:
			// The loading dialog is created once and reused; it is shown while the server time
			// request runs, and ShowMenuCallback receives the result.
			if (addressDialog==null) {			
				addressDialog=new LoadingDialog(this);
			}
			addressDialog.show();
			SessionManager.getInstance().getServerTime(new ShowMenuCallback(this));
			
			break;

		case R.id.rl_passwd_leftside:
		case R.id.tv_passwd_content:
			ResetPasswordDialog resetPasswordPasswdDialog = new ResetPasswordDialog(this);
			resetPasswordPasswdDialog.show();

			break;
		case R.id.rl_logout_leftside:
		case R.id.tv_logout_content:
			ConfirmDialog dialog = new ConfirmDialog(this, "退出登录", "聚宝盆将停止计算您的收益，直到下次登录为止。确认退出吗？");
			dialog.show();
			// The OK handler is attached after show; LogoutClickListener also gets the dialog.
			dialog.setOkButton("确定", new LogoutClickListener(this,dialog));

			break;

		}
	}

	public void slideOnRightClick(View view) {
		switch (view.getId()) {
		case R.id.ll_rightslide_passwdsetting:// 触屏密码设置

			// A stored gesture takes precedence over a number password; each opens its own screen
			// for a result with request codes 1 and 2, and with neither set the password setting
			// screen opens directly.
			if (PreferenceBase.getGesture() != null) {
				Intent settingPasswordGus = new Intent(MainActivity.this, SettingPasswordGustureActivity.class);

				startActivityForResult(settingPasswordGus, 1);
			} else{
				String number = PreferenceBase.getNumber();
				if(number!=null){
					Intent settingPasswordNumber=new Intent(MainActivity.this, SettingPasswordNumberActivity.class);
					startActivityForResult(settingPasswordNumber, 2);
				}else{
					
					startActivity(new Intent(this, SettingPasswordActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
				}
			}
			break;
		case R.id.ll_rightslide_xiaomi_openfloatwindow://小米专用悬浮监听：开启中

			Log.d("miui os", "miuios:" + getMiuiVersion());
			// Only V6 and V5 lead anywhere, and each getMiuiVersion call runs the shell command
			// again, up to three times per tap. Failure to open the V5 screen is swallowed.
			if (getMiuiVersion().equals("V6")) {
				Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
				intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
				intent.putExtra("extra_pkgname", "com.jaldania.screen");
				startActivity(intent);
			} else if(getMiuiVersion().equals("V5")) {
				try {
					Uri packageURI = Uri.parse("package:com.jaldania.screen");
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageURI);
					startActivity(intent);
				} catch (Exception e) {
				}
			}
			break;

		case R.id.ll_rightslide_closesystemlock://关闭系统锁屏功能
			try {
				// The action given at construction is replaced by VIEW below. Xiaomi devices open
				// development settings and others the lock choice screen; a failure to start
				// either is swallowed.
				Intent intent = new Intent("/");
				ComponentName cm = isXiaomiDevice() ? new ComponentName(
						"com.android.settings",
						"com.android.settings.Settings$DevelopmentSettingsActivity") : new ComponentName(
						"com.android.settings",
						"com.android.settings.ChooseLockGeneric");
				intent.setComponent(cm);
				intent.setAction("android.intent.action.VIEW");
				startActivity(intent);
			} catch (Exception e) {
			}
			break;


		case R.id.ll_rightslide_invite_code:
			startActivity(new Intent(this, FreshMemberAwardRecipients.class)
			.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			break;
		case R.id.ll_rightslide_feedback: // 反馈和建议
			FeedbackDialog feedbackDialog = new FeedbackDialog(MainActivity.this);
			feedbackDialog.show();
			break;
		case R.id.ll_rightslide_question: // 常见问题
		case R.id.btn_rightslide_question:
			startActivity(new Intent(this, SettingQuestionActivity.class)
			.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			break;
		case R.id.ll_rightslide_checkupdate: // 检查更新
			// While updating is true further taps do nothing; message 276 goes to updateHandler
			// before the check starts.
			if (!updating) {
				updating = true;
				checkUpdateText.setText("检查更新     ");
				updateHandler.sendEmptyMessage(276);

				startUpdateCheck(true);
			}
			break;
		case R.id.ll_rightslide_share: // 分享给好友
			startActivity(new Intent(this, TaskRecommendActivity.class));

			break;
		case R.id.ll_rightslide_about:

			
			startActivity(new Intent(this, SettingAboutActivity.class)
			.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

			break;
		}
	}

}
