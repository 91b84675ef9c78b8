/*
 * Process-wide application object that wires startup together and holds shared image resources.
 * onCreate runs setup in a fixed order. It publishes the context for static access, gives
 * preferences their context and registers the network receiver. It then sets up screen, network
 * mode and storage, configures the image loader, and preloads the default wallpaper and its
 * blurred copy. Last come analytics, crash reporting and push registration. A handler on the main
 * thread delays guest-login retries, and startGuestLogin never starts a second login thread while
 * the previous one is alive.
 */
package com.jaldania.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.jaldania.account.AdvDataManager;
import com.jaldania.appconfig.PrefsHolder;
import com.jaldania.appconfig.ServerConfig;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.request.RequestLoop;
import com.jaldania.screen.R;
import com.jaldania.screen.login.GuestLoginRunnable;
import com.jaldania.screen.login.SplashActivity;
import com.jaldania.util.BlurCache;
import com.jaldania.util.DebugLog;
import com.jaldania.util.SoundPlayer;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.text.SimpleDateFormat;

public class JaldaniaApplication extends Application
{
	/**
	 * Counts calls to startGuestLogin and is used only in its log lines.
	 */
	static int mcount = 0;

	public static final String ACTION_MSG_MEMBER_LOGIN_SUCCESS = "com.jaldania.screen.ACTION_MSG_MEMBER_LOGIN_SUCCESS";
	public static final String ACTION_ADV_DATA_CHANGED = "com.jaldania.application.ACTION_ADV_DATA_CHANGED";
	public static final String ACTION_ADV_CATEGORY_CHANGED = "com.jaldania.application.ACTION_ADV_CATEGORY_CHANGED";
	public static final String ACTION_ADV_DATA_BY_CATEGORY_CHANGED = "com.jaldania.application.ACTION_ADV_DATA_BY_CATEGORY_CHANGED";
	public static final String ACTION_ADV_LOCAL_DATA_CHANGED = "com.jaldania.application.ACTION_ADV_LOCAL_DATA_CHANGED";
	public static final String ACTION_NET_ERROR = "com.jaldania.application.ACTION_NET_ERROR";

	private static final int MSG_UPDATE_ALL_WND_SCUESS = 4;
	private static final int MSG_UPDATE_ALL_WND_FAIL = 5;
	private static final int MSG_START_LOGIN_THREAD = 6;

	/**
	 * Set to the application context in onCreate; getContext and getInstance return null until
	 * then.
	 */
	private static Context self;
	private Thread mGuestLoginThread;
	public static String sDeviceId; //users' devicdId , for tendCould
	public String market;
	private ApplicationInit appInit;
	private ApplicationReceiver appReciver;
	private RequestLoop requestLoop;
	private Bitmap mDefaultBg;
	private Bitmap mDefaultBlurBitmap;
	private AdvDataManager globalAdv;

	protected DisplayImageOptions mDefaultOptions;
	protected DisplayImageOptions mLoadImageOnlyDiskOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected ImageLoaderConfiguration mConfig;
	private SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static Context getContext()
	{
		return self;
	}

	public static JaldaniaApplication getInstance()
	{
		return (JaldaniaApplication) self;
	}
	public DisplayImageOptions getDefaultDisplayImageOptions(){
		return mDefaultOptions;
	}
	
	/**
	 * Builds the memory-cache key from the URI plus the screen size, so it finds only bitmaps
	 * cached for a full-screen target; on a 1080x1920 screen the key is the URI followed by
	 * _1080x1920.
	 */
	public Bitmap getFromMemoryCache(String imageUri){
		String key = MemoryCacheUtils.generateKey(imageUri, new ImageSize(appInit.screenW, appInit.screenH));
		return imageLoader.getMemoryCache().get(key);
	}
	
	public ImageLoader getImageLoader(){
		return imageLoader;
	}
	
	public ImageLoaderConfiguration getImageLoaderConfig(){
		return mConfig;
	}
	
	public DisplayImageOptions getLoadImageOnlyDiskOptions(){
		return mLoadImageOnlyDiskOptions;
	}
	
	/**
	 * Decodes the bundled wallpaper once and reuses it, decoding again only if the cached bitmap
	 * was recycled.
	 */
	public Bitmap getDefaultBitmap() {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		if (mDefaultBg == null || mDefaultBg.isRecycled()) {
			mDefaultBg = BitmapFactory.decodeResource(
					getResources(), R.drawable.default_wallpaper, opts);
		}
		return mDefaultBg;
	}

	/**
	 * Blurs mDefaultBg, so getDefaultBitmap must have loaded it first; onCreate calls the two in
	 * that order. An absent or recycled result is rebuilt on the next call.
	 */
	public Bitmap getDefaultBlurBitmap() {
		if (mDefaultBlurBitmap == null || mDefaultBlurBitmap.isRecycled()) {
			mDefaultBlurBitmap = new BlurCache(this)
					.blur(mDefaultBg, 9);
		}
		return mDefaultBlurBitmap;
	}

	public JaldaniaApplication()
	{
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		DebugLog.debug("", "JaldaniaApplication: onCreate()");
		// self is set before any other step so code run by later steps, such as the receiver's
		// onReceive, can reach the context through getContext.
		self = getApplicationContext();
		PrefsHolder.setContext(this);
		com.jaldania.data.PreferenceBase.init(this);
		SoundPlayer.getInstance();
		appReciver = new ApplicationReceiver(this);
		appInit = new ApplicationInit(this);
		requestLoop = new RequestLoop(this);		
		ApplicationInit.getJaldaniaSdcardDir();
		appInit.setNetMode();
		appInit.saveJaldaniaJpg2SD();
		globalAdv = new AdvDataManager();
		globalAdv = AdvDataManager.getInstance();
		initImageLoader(getApplicationContext());
		getDefaultBitmap();
		getDefaultBlurBitmap();
		ServerConfig.recordStartTimestamp();

		// A missing channel meta-data value becomes an empty string, so the analytics init always
		// gets a non-null market.
		market = SplashActivity.readMetaData(this, "CHANNEL_MARKET");
		if(market == null){
			market = "";
		}
		TCAgent.LOG_ON = true;

		TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", market);

		com.tencent.bugly.crashreport.a.a(this, "YOUR_BUGLY_APP_ID", false);
		if (UserProfile.getUid() !=null){
			com.tencent.bugly.crashreport.a.a(UserProfile.getUid());
		}

		TCAgent.setReportUncaughtExceptions(true);
		sDeviceId = TCAgent.getDeviceId(this);

		registerXG();
	}
	
	public void initImageLoader(Context context) {

        // The disk cache has no size limit and lives in a cache directory named after
        // DEFAULT_FOLD.
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), ApplicationInit.DEFAULT_FOLD);

        // LIFO order serves the newest request first and three threads share the work.
        // denyCacheImageMultipleSizesInMemory keeps one decoded size per URI in memory, and the
        // downloader allows 5 s to connect and 30 s to read.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .diskCache(new UnlimitedDiscCache(cacheDir))
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .imageDownloader(new BaseImageDownloader(getApplicationContext(), 5 * 1000, 30 * 1000))
                .build();

        mConfig = config;
        ImageLoader.getInstance().init(config);
        
        // Default options show the preview drawable while loading, for an empty URI and on
        // failure. They cache in memory and on disk and decode as RGB_565, which takes 2 bytes per
        // pixel instead of 4.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_default_wallper_preview)
		.showImageForEmptyUri(R.drawable.icon_default_wallper_preview)
		.showImageOnFail(R.drawable.icon_default_wallper_preview)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(false)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
        
        mDefaultOptions = options;
        
        // These options keep loaded images out of the memory cache while still caching them on
        // disk.
        DisplayImageOptions options2 = new DisplayImageOptions.Builder()
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.considerExifParams(false)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
        
        mLoadImageOnlyDiskOptions = options2;
    }

	@Override
	public void onTerminate()
	{
		super.onTerminate();
		DebugLog.error("", "JaldaniaApplication: onTerminate()");
	}

	/**
	 * Push registration uses the stored user id as the account; without one it only logs.
	 */
	public void registerXG(){
		Context context = getApplicationContext();
		//--------------注册信鸽push start------------------------
		XGPushConfig.enableDebug(context, false);
		if(UserProfile.getUid() !=null)
		{
			XGPushManager.registerPush(context, UserProfile.getUid());
			Intent service = new Intent(context, XGPushService.class);
			context.startService(service);
		}
		else
		{
			DebugLog.verbose("", "XG registerPush, token, MineInfo.getUID()");
		}
	}
	
	/**
	 * Created in a field initializer, so the handler binds to the looper of the thread that
	 * constructs the application, and delayed login messages run there.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			case MSG_START_LOGIN_THREAD:
				startGuestLogin();
				break;
			default:
			}
		}
	};
	
	/**
	 * timeDelay is in milliseconds; ApplicationReceiver passes 20000.
	 */
	public void sendGuestLoginMsg(int timeDelay){
		mHandler.sendEmptyMessageDelayed(MSG_START_LOGIN_THREAD, timeDelay);
		return;
	}
	
	protected void startGuestLogin(){
		// Locking on self makes concurrent calls run one at a time, so two retries cannot both see
		// the old thread as finished and start two logins. A new thread starts only when none
		// exists or the last one has ended; a retry that arrives while a login is still running is
		// dropped.
		synchronized (self) {
			mcount++;
			if (null == mGuestLoginThread ) {
            	DebugLog.debug("GuestLoginRunable", "mGuestLoginThread == null, mcount: " + mcount);
            	mGuestLoginThread = new Thread(new GuestLoginRunnable(getContext()));
            	mGuestLoginThread.start();
            } else if (!mGuestLoginThread.isAlive()) {
            	DebugLog.debug("GuestLoginRunable", "mGuestLoginThread isnot alive, mcount: " + mcount);
            	mGuestLoginThread = new Thread(new GuestLoginRunnable(getContext()));
            	mGuestLoginThread.start();
            } else {
            	DebugLog.debug("GuestLoginRunable", "mGuestLoginThread != null || mGuestLoginThread is alive, mcount: " + mcount);
            }
		}
	}
	
}
