/*
 * Runs the shake-for-money screen. Accelerometer events go to ShakeSensorListener while the
 * activity is resumed, ACTION_TRY_FINISH broadcasts go to ShakeResultReceiver, and try results go
 * to AdvLuckyTryCallback. These helpers are built with this activity and share its package-private
 * state, such as luckyReply, canShake, dialog and uiHandler. takeYuanbao shows the coin dialog,
 * reports the package back to LuckyPackageManager and plays a sound. The screen stays on, and the
 * blink animations run only while the window has focus.
 */
package com.jaldania.screen.shake;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldania.account.AccountManager;
import com.jaldania.account.LuckyPackageManager;
import com.jaldania.account.LuckyTryCallback;
import com.jaldania.account.LuckyTryHistoryCallback;
import com.jaldania.appconfig.PrefsHolder;
import com.jaldania.screen.R;
import com.jaldania.screen.address.LuckyMoneyDialog;
import com.jaldania.screen.base.StatisticsActivity;
import com.jaldania.user.action.param.AdvLuckyTryReply;
import com.jaldania.util.SoundPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShakeMoneyActivity extends StatisticsActivity {
	/**
	 * Static, so the value outlives this activity; it is written into tv_can_shake_time on every
	 * resume.
	 */
	public static int remainingShakes = 0; 
	static int shakeTimes = 10;
	static int shakeThreshold = 70;

	private AnimationDrawable eyeAnimation;
	private AnimationDrawable leftHatAnimation;
	private AnimationDrawable rightHatAnimation;
	RotateAnimation rotateAnimation;
	int blinkDuration;
	
	Vibrator vibrator;
	LinearLayout getHowMuchLayout;
	LinearLayout shakeableCountLayout;
	private BroadcastReceiver resultReceiver = new ShakeResultReceiver(this);
	AdvLuckyTryReply luckyReply;
	Dialog dialog;
	/**
	 * 是否允许摇动
	 */
	boolean shakeAllowed = true;
	/**
	 * 是否可以摇动
	 */
	boolean canShake;
	List<Integer> resourceIds = new ArrayList<Integer>();

	LuckyTryCallback luckyListener = new AdvLuckyTryCallback(this);
	float[] sensorValues = new float[3];
	
	Handler uiHandler = new ShakeHandler(this);
	 

    /**
     * Replaces any open dialog with a new LuckyMoneyDialog for the amount, so two never stack;
     * nothing is shown once the activity is finishing.
     */
    private void showYuanbaoDialog(long yuanbao) {
    	if (!isFinishing()) {
    		if (dialog != null) {
    			dialog.dismiss();
    			dialog = null;
    		}
    		
    		dialog = new LuckyMoneyDialog(this, yuanbao);
    		dialog.show();
    		AccountManager.showDialog(ShakeMoneyActivity.this, 1, null);
    	}
    }
    
	private SensorManager sensorManager;
	private SensorEventListener sensorListener = new ShakeSensorListener(this);

    private void initAnimations() {
    	ImageView imageViewEye = (ImageView)findViewById(R.id.imageViewEye);
    	imageViewEye.setBackgroundResource(R.anim.eye_blink);
    	eyeAnimation = (AnimationDrawable) imageViewEye.getBackground();
    	eyeAnimation.setOneShot(false);
    	
    	ImageView imageViewLeft = (ImageView)findViewById(R.id.imageViewLeft);
    	imageViewLeft.setBackgroundResource(R.anim.hat_left_blink);
    	leftHatAnimation = (AnimationDrawable) imageViewLeft.getBackground();
    	leftHatAnimation.setOneShot(false);
    	
    	ImageView imageViewRight = (ImageView)findViewById(R.id.imageViewRight);
    	imageViewRight.setBackgroundResource(R.anim.hat_right_blink);
    	rightHatAnimation = (AnimationDrawable) imageViewRight.getBackground();
    	rightHatAnimation.setOneShot(false);
    	
    	// Creates 40 FloatingIconController instances, passing this activity for both arguments;
    	// this class keeps no reference to them.
    	for (int i = 0; i < 40; i ++) {
    		new FloatingIconController(this, this);
    	}
    	
    	blinkDuration = 1000;
    	// The tree sways between -20 and 20 degrees about its horizontal centre and bottom edge,
    	// one second each way, reversing forever.
    	rotateAnimation = new RotateAnimation(-20, 20, 
    			RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
    			RotateAnimation.RELATIVE_TO_SELF, 1);
    	rotateAnimation.setDuration(blinkDuration);
    	rotateAnimation.setRepeatCount(Animation.INFINITE);
    	rotateAnimation.setRepeatMode(Animation.REVERSE);
    	findViewById(R.id.relativeLayoutCaishen).setAnimation(rotateAnimation);
    	
    	rotateAnimation.setAnimationListener(
    			new ShakeAnimationListener(this));
    }
    
    /**
     * Picks one of 11 slots uniformly; lucky_pic1 fills two slots, so it comes up with chance 2/11
     * and each other picture with chance 1/11.
     */
    protected int pickRandomPicture() {
        Random random = new Random();
    	int [] ids = {
        		R.drawable.lucky_pic1,
        		R.drawable.lucky_pic1,
        		R.drawable.lucky_pic2,
        		R.drawable.lucky_pic3,
        		R.drawable.lucky_pic4,
        		R.drawable.lucky_pic5,
        		R.drawable.lucky_pic6,
        		R.drawable.lucky_pic7,
        		R.drawable.lucky_pic8,
        		R.drawable.lucky_pic9,
        		R.drawable.lucky_pic10
        };
        int index = random.nextInt(ids.length);
        return ids[index];
    }

    /**
     * Starts a lucky try; the result is delivered to luckyListener, an AdvLuckyTryCallback bound
     * to this activity.
     */
    protected void registerLuckyListener() {
    	LuckyPackageManager manager = LuckyPackageManager.getInstance();
    	manager.tryLucky(luckyListener);
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);
		setTitle("摇钱树");
		// 长亮
		ShakeMoneyActivity.this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		initAnimations();
		
		shakeableCountLayout = (LinearLayout)findViewById(R.id.ll_show_shakeable_count);
		canShake = true;
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // 获取手机的震动服务
        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        
        TextView textView = (TextView)findViewById(R.id.textViewPrompt);
        textView.setText("摇一摇，财气来");
        
		// Registered here and unregistered in onDestroy, so try-finished broadcasts reach this
		// screen for its whole lifetime, not only while it is resumed.
		IntentFilter filter = new IntentFilter(
				LuckyPackageManager.ACTION_TRY_FINISH);
        registerReceiver(resultReceiver, filter);
        
        findViewById(R.id.imageViewFudai).setOnClickListener(
        		new OpenHistoryClickListener(this));

        getHowMuchLayout=(LinearLayout)findViewById(R.id.ll_show_get_how_much);        
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		unregisterReceiver(resultReceiver);
		
		// History is reloaded on exit with no callback, so nothing here is notified when it
		// completes.
		LuckyPackageManager.getInstance().loadLuckyTryHistory((LuckyTryHistoryCallback) null);
	}
	
    @Override
    protected void onPause() {
        super.onPause();
        // The sensor listener is removed on pause and added back on resume, so shakes are sensed
        // only while this screen is in the foreground.
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		TextView tv = (TextView)this.findViewById(R.id.tv_can_shake_time);
		// Redrawn on every resume, so changes made while another screen was on top show up.
		tv.setText(remainingShakes + ""); 
		if (sensorManager != null) {
			// 参数三，检测的精准度  
			sensorManager.registerListener(sensorListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), 
					SensorManager.SENSOR_DELAY_GAME);
	    }  	
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	
		// Stop then start restarts each animation on focus regain, since start on an
		// AnimationDrawable that is already running has no effect.
		if (hasFocus) {
			this.eyeAnimation.stop();
			this.eyeAnimation.start();
			this.leftHatAnimation.stop();
			this.leftHatAnimation.start();
			this.rightHatAnimation.stop();
			this.rightHatAnimation.start();
		} else {
			this.eyeAnimation.stop();
			this.leftHatAnimation.stop();
			this.rightHatAnimation.stop();
		}
	}
	
	/**
	 * Hides the claim hint, shows the award divided by 1000 (3000 shows as 3) and reports the
	 * package by CPA type and id with ShakeFinishCallback; luckyReply must already hold the try
	 * result.
	 */
	public void takeYuanbao() {	
		findViewById(R.id.rl_hint_yuanbao).setVisibility(View.GONE);
		showYuanbaoDialog(luckyReply.getAward_wincoin() / 1000);		
		LuckyPackageManager manager = LuckyPackageManager.getInstance();
		manager.replyPackage(luckyReply.getCpaType(), luckyReply.getId(),
				new ShakeFinishCallback(this));

		SoundPlayer.getInstance().playIfEnabled(2);
	}
	
	/**
	 * Click handler for the claim hint; on the first claim it also clears the guide overlay and
	 * gesture hint, records that the guide was seen and re-enables shaking before claiming.
	 */
	public void takeYuanbao(View v){
		switch(v.getId()){
		case R.id.rl_hint_yuanbao:
			//判断是不是第一次领取 第一次要消除手势
			if(PrefsHolder.isFirstTakeLucky()){
				this.findViewById(R.id.rl_firstuse_take).setBackgroundColor(Color.parseColor("#00000000"));
				this.findViewById(R.id.iv_hint_yuanbao).setVisibility(View.GONE);
				this.findViewById(R.id.tv_hint_yuanbao).setVisibility(View.GONE);
				PrefsHolder.clearFirstTakeLucky();
				
				canShake = true;
			}
			takeYuanbao();
			break;				
		}	
	}
}
