/*
 * A full-screen lock activity built around a three-page ViewPager (blank, clock, adv content) that
 * opens on the clock page. Behind the pager sit background images plus a blur layer and a mask
 * layer, whose alphas start at 0. On non-MTK devices the root layout is detached and handed to
 * LayerLock. lockLayer runs in onCreate and on every resume, and unlockLayer runs in closeSelf,
 * onDestroy and releaseKeyguard. Other classes reach the live activity through the static instance
 * and queue numbered steps to LockScreenHandler via updateNextScreen, which never queues the same
 * step twice.
 */
package com.jaldania.screen.lockscreen;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.appconfig.PreferenceBase;
import com.jaldania.screen.R;
import com.jaldania.user.data.Adv;
import com.jaldania.util.AndroidUtils;
import com.jaldania.util.DebugLog;
import com.jaldania.util.DeviceChecker;
import com.jaldania.util.LayerLock;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class LockScreenJaldaniaActivity extends FragmentActivity {

	/**
	 * Null after closeSelf or onDestroy, so other classes must check it before use.
	 */
	public static LockScreenJaldaniaActivity instance;
	/**
	 * Pages: 0 is blank, 1 is the clock (opened first), 2 is the adv content; refreshScreenAdv
	 * checks index 2.
	 */
	ViewPager pager; // 页面

	private ViewGroup backgroundLayout;
	/**
	 * Looked up from the same ID as backgroundLayout, so both fields name one view.
	 */
	ViewGroup rootLayout;
	LockScreenContentView contentView;
	private LockTimeView lockScreenView;
	/**
	 * The hidden gesture or number unlock view, or null when neither is stored.
	 */
	View cpaView;
	
	Adv adv;
	
	/**
	 * Both bitmaps come from the application; onDestroy recycles them only when they differ from
	 * the application's own defaults.
	 */
	Bitmap defaultBitmap;
	Bitmap defaultBlurBitmap;

	/**
	 * Created in onCreate; onResume, closeSelf, onDestroy and releaseKeyguard all call it
	 * afterwards.
	 */
	private LayerLock keyguardHelper;

	private ImageView lockImage = null;
	private ImageView rootImage = null;
	RelativeLayout blurLayout = null;
	RelativeLayout maskLayout = null;

	private UnlockCallback unlockCallback = new UnlockCallbackImpl(LockScreenJaldaniaActivity.this);
	/**
	 * Registered in onCreate for the CPA-finish action and unregistered in onDestroy; the two
	 * calls must stay paired.
	 */
	private BroadcastReceiver unlockReceiver = new CpaFinishReceiver(LockScreenJaldaniaActivity.this);

	/**
	 * A gesture takes priority over a number when both are stored. This needs rootLayout, so
	 * onCreate calls it after the layout lookups.
	 */
	protected void addLockContentView() {

		String gesture = PreferenceBase.getGesture();
		String number = PreferenceBase.getNumber();

		FrameLayout.LayoutParams layoutParamss = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		if (gesture != null) {
			GestureUnlockView unlockView = new GestureUnlockView(this, true, unlockCallback);
			rootLayout.addView(unlockView, layoutParamss);
			
			cpaView = unlockView;

		} else if (number != null) {
			NumberUnlockView unlockView = new NumberUnlockView(this, true, unlockCallback);
			rootLayout.addView(unlockView, layoutParamss);
			
			cpaView = unlockView;
		}else{
			cpaView = null;
		}
		
		// The unlock view starts hidden and fills the whole root once shown.
		if (cpaView != null){
			cpaView.setVisibility(View.GONE);
		}
	}

	/**
	 * Serves a fixed list of views, using each view as its own page key.
	 */
	class MyViewPagerAdapter extends PagerAdapter {
		private List<View> viewList;
		private LockScreenJaldaniaActivity activity;

		public MyViewPagerAdapter(LockScreenJaldaniaActivity activity,
				List<View> viewList) {
			this.activity = activity;
			this.viewList = viewList;
		}

		public int getCount() {
			return viewList.size();
		}

		/**
		 * Adds the page to the pager and returns that same view, which isViewFromObject then
		 * matches by identity.
		 */
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(viewList.get(arg1));

			return viewList.get(arg1);
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		/**
		 * Keeps PagerAdapter's default, so existing pages are never treated as moved or removed.
		 */
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
	}

	/**
	 * Message codes for LockScreenHandler. They must stay distinct, because updateNextScreen
	 * dedups by code.
	 */
	public static int MSG_STEP_1 = 1;
	public static int MSG_STEP_3 = 3;
	public static int MSG_STEP_4 = 4;
	public static int MSG_STEP_5 = 5;
	public static int MSG_STEP_6 = 6;
	public static int MSG_STEP_7 = 7;
	public static int MSG_STEP_8 = 8;
	public static int MSG_STEP_9 = 9;
	// The handler's names for the steps: onCreate posts step 3 (show the next adv), requestClose
	// step 9 (back to front); the others are told apart only by being distinct.
	public static int MSG_NEXT_SCREEN = MSG_STEP_3, MSG_BRING_TO_FRONT = MSG_STEP_9;
	public static int MSG_SHOW_CONTENT = MSG_STEP_1, MSG_UNLOCK_NORMAL = MSG_STEP_4, MSG_CHANGE_PIC = MSG_STEP_5;
	public static int MSG_SHOW_SCREEN = MSG_STEP_6, MSG_UNLOCK_SUCCEEDED = MSG_STEP_7;
	
	/**
	 * Posts the given step message unless one is already queued.
	 * 
	 * @param msgStep
	 */
	public void updateNextScreen(int msgStep) {
		// hasMessages only sees messages still queued, so a step that is currently being handled
		// can be queued again.
		if (!handler.hasMessages(msgStep)) {
			DebugLog.debug("", "LockScreenJaldaniaActivity updateNextScreen(), msg " + msgStep + "; taskid:" + getTaskId());
			handler.obtainMessage(msgStep).sendToTarget();
		}
	}

	
	/**
	 * contentView.refreshContent reads its adv from AdvDataManager rather than from this
	 * parameter. The parameter sets only currentAdvIndex and the clock style.
	 */
	public void refreshScreenAdv(Adv adv) {
		DebugLog.info("", "LockScreenJaldaniaActivity RefreshScreenAdv!");
		currentAdvIndex = adv;
		
		contentView.refreshContent();
		lockImage.setImageBitmap(defaultBitmap);
		rootImage.setImageBitmap(defaultBitmap);
		blurLayout.setBackgroundDrawable(new BitmapDrawable(defaultBlurBitmap));
		// The mask is forced opaque only while the content page is showing; on other pages its
		// alpha is left unchanged.
		if (pager.getCurrentItem() == 2){
			maskLayout.setAlpha(1.0f);
		}
		
		//第二屏的背景图切换后，更新时钟样式
		lockScreenView.setTimeLayout(adv.getClock_color(), adv.getClock_position());
	}


	public static boolean lockEnabled = true;
	/** The adv the lock screen shows, as last set by refreshScreenAdv. */
	public static Adv currentAdvIndex;
	public void requestClose() {
		// Queued as MSG_BRING_TO_FRONT: the service calls this on screen-off to put
		// the existing lock screen back on top, after the steps already queued.
		handler.sendEmptyMessage(MSG_BRING_TO_FRONT);
	}

	/**
	 * Built during construction, before onCreate, so the updateNextScreen call in onCreate already
	 * has a handler.
	 */
	public Handler handler = new LockScreenHandler(this);

	public void bringToFront() {
		if (!AndroidUtils.isTopActivity(this) && !isFinishing()) {
			Intent intent = new Intent(LockScreenJaldaniaActivity.this, LockScreenJaldaniaActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// NEW_TASK is needed because the start goes through the application context.
			// SINGLE_TOP avoids a second copy when the activity is already at the top of its task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			DebugLog.debug("", "LockScreenJaldaniaActivity reorder LockScreenJaldaniaActivity to front!");
			JaldaniaApplication.getContext().startActivity(intent);
		}
	}

	public void releaseKeyguard() {
		keyguardHelper.unlockLayer();
	}

	/**
	 * Set by onUserLeaveHint and cleared in onCreate and onResume. launchClickIntent reads it to
	 * choose how to start its intent.
	 */
	public static boolean isUserLeaving  = false;

	public void closeSelf() {
		DebugLog.info("", "LockScreenJaldaniaActivity closeSelf()!");

		// Cleared first, so other classes stop using this activity while it closes.
		instance = null;

		try {
			rootImage.setVisibility(View.INVISIBLE);

			// An IllegalArgumentException from unlockLayer is only logged; finish still runs
			// through finally.
			keyguardHelper.unlockLayer();
		} catch (IllegalArgumentException e) {
			DebugLog.error("", "LockScreenJaldaniaActivity unlock error!");
		} finally {
			DebugLog.debug("", "LockScreenJaldaniaActivity finish()!");
			finish();
		}

		Vibrator v = (Vibrator) this.getSystemService(LockScreenJaldaniaActivity.VIBRATOR_SERVICE);
		v.vibrate(20);

		// Sets the exit animation for the finish above.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

	}

	/* 取消返回键 android.view.KeyEvent; KEYCODE_BACK */
	@Override
	public void onBackPressed() {
		// 这里忽略

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set before anything else, so objects built below can reach the activity through the
		// static field.
		instance = this;
		DebugLog.info("", "LockScreenJaldaniaActivity onCreate!");

		ViewGroup activityRoot = (ViewGroup) View.inflate(this, R.layout.activity_lock_screen, null);

		DebugLog.info("", "LockScreenJaldaniaActivity -3");

		instance.setContentView(activityRoot);

		DebugLog.info("", "LockScreenJaldaniaActivity -2");
		
		backgroundLayout = (ViewGroup) findViewById(R.id.lockScreenBackground);
		rootLayout = (ViewGroup) findViewById(R.id.lockScreenBackground);

		DebugLog.info("", "LockScreenJaldaniaActivity -1");

		keyguardHelper = new LayerLock(this);
		
		DebugLog.info("", "LockScreenJaldaniaActivity 1");
		
		// On MTK devices the layout stays in the activity window and only an extra window flag is
		// added; on other devices it moves into LayerLock.
		if (DeviceChecker.isMtkDevice()) {
			getWindow().addFlags(Integer.MIN_VALUE);
		}else{
			((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
			// A view can have only one parent, so rootLayout is detached just above before
			// setLockedView receives it.
			keyguardHelper.unlockLayer();

			DebugLog.info("", "LockScreenJaldaniaActivity 2");

			keyguardHelper.setLockedView(rootLayout);

			DebugLog.info("", "LockScreenJaldaniaActivity 3");

			keyguardHelper.lockLayer();

			DebugLog.info("", "LockScreenJaldaniaActivity 4");

			rootLayout.setFocusable(true);

			DebugLog.info("", "LockScreenJaldaniaActivity 5");

			rootLayout.setFocusableInTouchMode(true);

			DebugLog.info("", "LockScreenJaldaniaActivity 6");

			rootLayout.requestLayout();
			// Focus is requested on the detached root so that it, not the empty activity window,
			// receives input.
			rootLayout.requestFocus();
			
			DebugLog.info("", "LockScreenJaldaniaActivity 7");
		}

		isUserLeaving = false;

		// Must follow the rootLayout lookup above.
		addLockContentView();
		
		DebugLog.info("", "LockScreenJaldaniaActivity 8");
		
		defaultBitmap = JaldaniaApplication.getInstance().getDefaultBitmap();
		
		DebugLog.info("", "LockScreenJaldaniaActivity 8.1");
		
		defaultBlurBitmap = JaldaniaApplication.getInstance().getDefaultBlurBitmap();
		
		DebugLog.info("", "LockScreenJaldaniaActivity 8.2");
		
		// Its constructor calls refreshContent immediately, so AdvDataManager must already hold a
		// screen adv.
		contentView = new LockScreenContentView(this);
		
		DebugLog.info("", "LockScreenJaldaniaActivity 8.3");

		lockScreenView= new LockTimeView(this);
		
		DebugLog.info("", "LockScreenJaldaniaActivity 9");

		List<View> viewList = new ArrayList<View>();

		// This order fixes the page indices 0, 1 and 2 that setCurrentItem and refreshScreenAdv
		// rely on.
		viewList.add(new BlankLockView(this, this));
		viewList.add(lockScreenView);
		viewList.add(contentView);

		
		DebugLog.info("", "LockScreenJaldaniaActivity 10");

		// Searched from rootLayout, which on non-MTK devices is no longer inside the activity
		// window.
		pager = (ViewPager) rootLayout.findViewById(R.id.pagerLock);

		// 添加页面适配器
		pager.setAdapter(new MyViewPagerAdapter(this, viewList));

		// 设置跳转到默认显示的内容.
		pager.setCurrentItem(1);
		// 设置背景透明
		pager.setBackgroundColor(0);

		// 设置监听器
		pager.setOnPageChangeListener(new PagerChangeListener(this));
		
		DebugLog.info("", "LockScreenJaldaniaActivity 11");

		lockImage = (ImageView) backgroundLayout.findViewById(R.id.imageLockScreen);
		rootImage = (ImageView) findViewById(R.id.imageRoot);
		
		blurLayout = (RelativeLayout)backgroundLayout.findViewById(R.id.imageBlur);
		blurLayout.setAlpha(0f);
		maskLayout = (RelativeLayout) backgroundLayout.findViewById(R.id.layoutMask);
		maskLayout.setAlpha(0f);
		
		// Goes through the message queue, so the first screen step runs only after onCreate
		// returns.
		updateNextScreen(MSG_NEXT_SCREEN);

		DebugLog.info("", "LockScreenJaldaniaActivity 12");

		// 创建一个IntentFilter对象
		IntentFilter filter = new IntentFilter("com.jaldania.screen.lockscreen.ACTION_LOCK_SCREEN_CPA_FINISH");
		
		// 注册广播
		registerReceiver(unlockReceiver, filter);

		// The window shows over the system keyguard, dismisses a non-secure keyguard, and runs
		// fullscreen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		DebugLog.info("", "LockScreenJaldaniaActivity 13");

	}

	@Override
	protected void onDestroy() {
		DebugLog.info("", "LockScreenJaldaniaActivity onDestroy!");

		unregisterReceiver(unlockReceiver);

		instance = null;

		super.onDestroy();

		// Everything after super is inside try, so any Exception during teardown is logged rather
		// than thrown.
		try {
			keyguardHelper.unlockLayer();

			lockImage.setImageBitmap(null);
			rootImage.setImageBitmap(null);
			blurLayout.setBackgroundDrawable(null);
			maskLayout.setBackgroundResource(0);
			
			lockScreenView.unregisterTimeReceiver();
			
			// Recycled only when it is still live, is not the application's default bitmap, and
			// the adv's id equals -1.
			if (defaultBitmap != null && !defaultBitmap.isRecycled() && !defaultBitmap.equals(JaldaniaApplication.getInstance().getDefaultBitmap()) && 
					adv.getId().equals(-1l)) {
				defaultBitmap.recycle();
				defaultBitmap = null;
			}
			
			if (defaultBlurBitmap != null && !defaultBlurBitmap.isRecycled() && !defaultBlurBitmap.equals(JaldaniaApplication.getInstance().getDefaultBlurBitmap())) {
				defaultBlurBitmap.recycle();
				defaultBlurBitmap = null;
			}

			System.gc();
		} catch (IllegalArgumentException e) {
			DebugLog.error("", "LockScreenJaldaniaActivity unlock error!");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		TCAgent.onPause(this); // 统计时长
		StatService.onPause(this);
		
		DebugLog.info("", "LockScreenJaldaniaActivity onPause()");
	}

	@Override
	protected void onRestart() {
		DebugLog.info("", "LockScreenJaldaniaActivity onRestart()");
		
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		TCAgent.onResume(this); // 统计时长
		StatService.onResume(this);
		
		isUserLeaving = false;

		
		// Re-locks on every resume, balancing the unlocks in closeSelf, releaseKeyguard and
		// onDestroy.
		keyguardHelper.lockLayer();
		 
		DebugLog.info("", "LockScreenJaldaniaActivity onResume()");
	}

	@Override
	protected void onStart() {
		DebugLog.info("", "LockScreenJaldaniaActivity onStart()");
		
		super.onStart();
	}

	@Override
	protected void onStop() {
		DebugLog.info("", "LockScreenJaldaniaActivity onStop()");
		
		super.onStop();
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
	}
	
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		
		// Tells launchClickIntent to start its intent through JaldaniaService as a new task.
		isUserLeaving = true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		DebugLog.debug("", "LockScreenJaldaniaActivity updateNextScreen(), onWindowFocusChanged:" + hasFocus);
		
		super.onWindowFocusChanged(hasFocus);
	}

	public void imageRootOnClick(View view) {
	}

	/**
	 * Opens this app's details page in the system settings.
	 * 
	 * @param view
	 */
	public void settingPopWin(View view) {
		// The package name is hard-coded, so it opens the details page of that package only.
		Uri packageURI = Uri.parse("package:com.jaldania.screen");
		Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
		startActivity(intent);
	}
}
