/*
 * Keeps the app's channel codes, read from manifest meta-data, and sends requests through
 * RequestSend for init config, device info upload, server time and advertising config. It copies
 * replies into the static stores AccountInfo, JaldaniaInfo, CacheData and UidHistory. It also
 * routes banner taps to detail screens, using a manager's cached item when there is one and
 * fetching it first when there is not. Replies arrive asynchronously in NetBase.OnResponseListener
 * callbacks, which pass the outcome on to an OnResultListener or OnDefaultListener. The
 * config-update listener is one instance field, so each updateConfigInfo call replaces the
 * listener of any earlier call still waiting.
 */
package com.jaldania.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.jaldania.application.ApplicationInit;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.AccountInfo;
import com.jaldania.data.CacheData;
import com.jaldania.data.JaldaniaInfo;
import com.jaldania.net.NetBase;
import com.jaldania.net.NetParam;
import com.jaldania.net.RequestSend;
import com.jaldania.net.log.UidHistory;
import com.jaldania.net.param.AdvConfigReply;
import com.jaldania.net.param.AdvConfigRequest;
import com.jaldania.user.action.param.AppInitInfoReply;
import com.jaldania.user.action.param.CoDonateDetailReply;
import com.jaldania.net.param.CommReply;
import com.jaldania.net.param.CommRequest;
import com.jaldania.user.action.param.DeviceInfoUploadReply;
import com.jaldania.user.action.param.DeviceInfoUploadRequest;
import com.jaldania.net.param.PanningBannerImagePojo;
import com.jaldania.net.param.PanningDown;
import com.jaldania.net.param.PanningPage;
import com.jaldania.net.param.WallpaperPojo;
import com.jaldania.screen.panning.PanningDownDetailActivity;
import com.jaldania.screen.panning.PanningPageDetailActivity;
import com.jaldania.screen.wallpaper.WallpaperInfoActivity;
import com.jaldania.screen.webview.NormalWebActivity;
import com.jaldania.screen.yiqu.details.CharityDonationDetailActivity;
import com.jaldania.screen.yiqu.details.UnitonDetailActivity;
import com.jaldania.util.SysInfo;
import com.jaldania.util.Trace;

import java.util.ArrayList;
import java.util.List;

public class AppManager {

    /**
     * Volatile so that a thread taking the unlocked path in getInstance sees a fully built object
     * once the field is non-null.
     */
    private static volatile AppManager instance = null;

    private AppManager() {}

    // synchronize method
    private static synchronized void syncInit() {
        // Checked again under the class lock, so two threads that both saw null in getInstance
        // still build only one instance.
        if (instance == null) {
            // The channel codes are filled in on a local object and the field is assigned last, so
            // no caller can get an instance whose codes are not yet set.
            AppManager created = new AppManager();
            created.codeMarket = created.getMetaData("CHANNEL_MARKET");
            created.codePerson = created.getMetaData("CHANNEL_PERSON");
            instance = created;
        }
    }
    // get instance
    public static AppManager getInstance() {
        // Fast path without locking; only calls made before the instance exists take the
        // synchronized path.
        if (instance == null) {
            syncInit();
        }
        return instance;
    }

    /**
     * Static flag shared by every caller of NetUploadMobileInfo: it is set just before the request
     * is sent and cleared only in that request's response callback, and a call made while it is
     * set returns at once.
     */
    private static boolean mIsUploading = false; // upload

    /**
     * Values of the CHANNEL_MARKET and CHANNEL_PERSON meta-data entries, or null when getMetaData
     * cannot read them.
     */
    public String codeMarket;
    public String codePerson;

    /**
     * Copies each non-null field of an init reply into AccountInfo or JaldaniaInfo; a null field
     * leaves the stored value as it was, so a partial reply only updates the fields it carries.
     */
    public void setConfigReply(AppInitInfoReply reply) {
        if (reply.getUserType() != null) {
            AccountInfo.setUserType(reply.getUserType());
        }

        if (reply.getWinCoin() != null) {
            JaldaniaInfo.setWinCoinCount(reply.getWinCoin());
        }
        if (reply.getMinConvertWinCoin() != null) {
            JaldaniaInfo.setConvertCoinMinLimit(reply.getMinConvertWinCoin());
        }
        if (reply.getInviteUrl() != null) {
            JaldaniaInfo.setInviteUrl(reply.getInviteUrl());
        }
        if (reply.getInviteSms() != null) {
            JaldaniaInfo.setInviteSmsContent(reply.getInviteSms());
        }
        if (reply.getInviteWeixinContent() != null) {
            JaldaniaInfo.setInviteWeixinContent(reply.getInviteWeixinContent());
        }
        if (reply.getInviteWeixinTitle() != null) {
            JaldaniaInfo.setInviteWeixinTitle(reply.getInviteWeixinTitle());
        }
        if (reply.getRefCode() != null) {
            JaldaniaInfo.setRefCode(reply.getRefCode());
        }

        if (reply.getIsRef() != null) {
            JaldaniaInfo.setIsRef(reply.getIsRef());
        }
        if (reply.getGoldPoolCoin() != null) {
            JaldaniaInfo.setGoldPool(reply.getGoldPoolCoin());
        }
        if (reply.getRegEarnCoin() != null) {
            JaldaniaInfo.setRegEarnCoin(reply.getRegEarnCoin());
        }
        if (reply.getRefEarnCoin() != null) {
            JaldaniaInfo.setRefEarnCoin(reply.getRefEarnCoin());
        }
        if (reply.getBeRefEarnCoin() != null) {
            JaldaniaInfo.setBeRefEarnCoin(reply.getBeRefEarnCoin());
        }
        if (reply.getYesterdayEarnCoin() != null) {
            JaldaniaInfo.setYesterdayCount(reply.getYesterdayEarnCoin());
        }

        if (reply.getNickname() != null) {
            AccountInfo.setNickname(reply.getNickname());
        }
        if (reply.getAvatar() != null) {
            // The local portrait path is the app's sdcard dir plus "/" plus the path
            // UserManager.urlToFilePath derives from the URL, and the image loader is asked to
            // fetch that URL with no listener so it is loaded before it is shown.
            AccountInfo.setUrlPortrait(reply.getAvatar());
            AccountInfo.setPortrait(ApplicationInit.getJaldaniaSdcardDir() + "/" + UserManager.urlToFilePath
                    (reply.getAvatar()), false);
            // pre-loading
            JaldaniaApplication.getInstance().getImageLoader().loadImage(reply.getAvatar(),
                    JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(), null);
        }
    }

    // use to receive update config info, caller set object
    private OnResultListener mUpdateConfigObservableListener;
    // responsive function for update config info
    private NetBase.OnResponseListener mUpdateConfigLisenter = new NetBase.OnResponseListener() {
        // Handles every init-config response; the listener is read when the response arrives, not
        // when the request was sent.
        @Override
        public void onResponse(int resultCode, int replyCode, String reason, CommReply commReply) {
            // net error
            if (resultCode == NetBase.RESULT_CODE_NET_ERROR) {
                // if caller register listener, notify caller
                if (mUpdateConfigObservableListener != null) {
                    // A network error carries no reply, so the listener gets false with a null
                    // message.
                    mUpdateConfigObservableListener.onResult(false, null);
                }
            } else {
                // The cast holds because updateConfigInfo builds this request with
                // AppInitInfoReply.class as the reply type.
                AppInitInfoReply reply = (AppInitInfoReply) commReply;
                // Success here means both codes inside the reply body are 0. The reply is applied
                // and the done flag and timestamp are saved before the listener runs, so the
                // listener already sees the updated stores.
                if (reply.getResultCode() == 0 && reply.getReplyCode() == 0) {
                    setConfigReply( reply );
                    JaldaniaInfo.setUpdateConfigDone(true); // 已经配置了
                    JaldaniaInfo.setLastUpdateConfigInfoTimeStamp(); // 保存时间戳
                    // if caller register listener, notify caller
                    if (mUpdateConfigObservableListener != null) {
                        mUpdateConfigObservableListener.onResult(true, reply);
                    }
                } else {
                    // if caller register listener, notify caller
                    if (mUpdateConfigObservableListener != null) {
                        // A server-side failure still passes the reply, so the caller can read its
                        // codes.
                        mUpdateConfigObservableListener.onResult(false, reply);
                    }
                }
            }
        }
    };

    /**
     * update configuration info for application
     */
    public NetBase updateConfigInfo(final OnResultListener listener) {
        // Same as the three-argument form with no uid, so neither the uid nor the session is set
        // on the request.
        return updateConfigInfo(listener, null, null);
    }

    /**
     * update configuration info for application, optionally for the given uid and session
     */
    public NetBase updateConfigInfo(final OnResultListener listener, String uid, String session) {

        // Overwrites any earlier listener; if two updates overlap, both responses notify the
        // listener of the latest call.
        mUpdateConfigObservableListener = listener; // saved caller object
        // Cleared first so the flag is true only after a successful reply to this request has been
        // applied.
        JaldaniaInfo.setUpdateConfigDone(false); // 必须要配置, 将标记清零
        CommRequest request = new CommRequest();
        NetBase netBase = new NetBase(NetParam.URL_INIT_USER_DATA, request, AppInitInfoReply.class,
                mUpdateConfigLisenter);
        // The uid and session are set only when a uid is given; the session may still be null in
        // that case.
        if (uid != null) {
            request.setUid(uid);
            netBase.setSession( session );
        }
        RequestSend.getInstance().exec(netBase);     // request send
        // Returned so the caller can keep a handle on the request that was sent.
        return netBase;
    }

    /**
     * Reads the application's manifest meta-data for the key; any exception raised while reading
     * it makes the method return null.
     */
    public String getMetaData(String key) {
        Context context = JaldaniaApplication.getContext();
        try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                Object object = ai.metaData.get(key);
                Trace.v("", "meta data key:" + key + ",  value:" + object.toString());
            if (object != null) {
                return object.toString();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * upload device info for the current uid, once per uid
     * skipped if the uid is already in history or an upload is running
     */
    public void NetUploadMobileInfo() {
        // Uploads device details at most once per uid that has had a successful reply, as recorded
        // in UidHistory.
        String uid = AccountInfo.getUID();

        if (UidHistory.isExist(uid)) {
            Trace.d("UidHistory", String.format("uid %s already in history, no device upload",uid));
            return;
        }

        // A call made while another upload is waiting for its reply returns here without sending
        // anything.
        if (mIsUploading) {
            Trace.d("", "mobile info is uploading, do nothing");
            return;
        }
        // Captured so the history entry records the uid this upload started with, even if the
        // account changes before the reply.
        final String oriUid = uid; //store copy of uid into closure

        Trace.d("", String.format("NetUploadMobileInfo, start upload mobile info, account = %s", AccountInfo.getPhone()));
        mIsUploading = true;

        DeviceInfoUploadRequest request = new DeviceInfoUploadRequest();
        Long phone = null;

        // The uid is parsed as a number for the mobile field; for example "12345" gives 12345L,
        // while an empty, null or non-numeric uid leaves mobile unset and the upload still goes
        // ahead.
        if (uid != null && uid.length() > 0) {
            try {
                phone = Long.valueOf(uid);
            } catch (NumberFormatException e) {
            }
        }

        if (phone != null) {
            request.setMobile(phone);
        }
        request.setImei( SysInfo.getDeviceId() );
        request.setBrand( SysInfo.getBrand() );
        request.setModel( SysInfo.getModel() );
        request.setOsType( SysInfo.getOsName() );
        request.setOsVersion( SysInfo.getOsVersion() );
        request.setAppVersion( SysInfo.getVersionName() );
        request.setScreenResol( SysInfo.getScreenResolution() );
        request.setWifiMac( SysInfo.getMacAddress() );

        RequestSend.getInstance().exec(new NetBase(NetParam.URL_UPLOAD_MOBILE_INFO, request,
                DeviceInfoUploadReply.class , new NetBase.OnResponseListener() {
            @Override
            public void onResponse(int resultCode, int replyCode, String reason, CommReply commReply) {
                // Cleared on every response, including a network error, so a later call can try
                // again.
                mIsUploading = false;
                if (resultCode != NetBase.RESULT_CODE_NET_ERROR) {
                    DeviceInfoUploadReply reply = (DeviceInfoUploadReply) commReply;
                    // Only a reply whose codes are both 0 records the uid; on any failure the uid
                    // stays out of history and the next call uploads again.
                    if (reply.getReplyCode() == 0 && reply.getResultCode() == 0) {
                        UidHistory.setUid(oriUid);
                    }
                    else {
                        Trace.d("", String.format("mobile info upload error, result %d, reply %d", reply.getResultCode(), reply.getReplyCode()));
                    }
                }
            }
        }).setNeedSession( false ) ); //  device info upload no session
    }

    /**
     * get server time
     * the reply is passed to the listener
     */
    public void NetGetSeverTime( final OnResultListener listener ) {
        // Sends an empty common request without a session; the raw reply is passed to the
        // listener, which may be null.
        CommRequest request = new CommRequest();
        RequestSend.getInstance().exec(new NetBase(NetParam.URL_GET_SERVER_TIME, request, CommReply.class,
                new NetBase.OnResponseListener() {
                    @Override
                    public void onResponse(int resultCode, int replyCode, String reason, CommReply reply) {
                        // A network error gives (false, null); any other result, even a
                        // server-side failure, is passed on as true with the reply.
                        if (resultCode == NetBase.RESULT_CODE_NET_ERROR) {
                            if (listener != null) {
                                listener.onResult(false, null);
                            }
                        } else {
                            if (listener != null) {
                                listener.onResult(true, reply );
                            }
                        }
                    }
                }) .setNeedSession( false ) );
    }

    public AdvConfigReply getAdvConfig() {
        // Parses the JSON that updateAdvConfig last stored under KEY_ADV_CONFIG into an
        // AdvConfigReply.
        String replyStr = CacheData.get(CacheData.KEY_ADV_CONFIG);
        return JSON.parseObject(replyStr, AdvConfigReply.class);
    }

    /**
     * update adv home adv daata
     */
    public void updateAdvConfig( final OnDefaultListener listener ) {
        // Each section flag is set to 1 so that one request asks for every home advertising block
        // at once.
        AdvConfigRequest request = new AdvConfigRequest();
        request.setBBrandTask( 1 );
        request.setBBrandWallpaper( 1 );
        request.setBPanning3Banner( 1 );
        request.setBPanning2Banner( 1 );
        request.setBPanningMainBanner( 1 );
        request.setBRecommend( 1 );
        request.setBYiquMainBanner( 1 );
        request.setBNet163( 1 );
        request.setUidcode(SysInfo.getUidCode());

        RequestSend.getInstance().exec(new NetBase(NetParam.URL_UPDATE_ADV_HOME_CONFIG, request, AdvConfigReply.class,
                new NetBase.OnResponseListener() {
                    @Override
                    public void onResponse(int resultCode, int replyCode, String reason, CommReply reply ) {
                        // This checks the codes passed to the callback, not those in the reply
                        // body. On success the reply is saved as JSON for getAdvConfig and the
                        // listener gets the reply's message; otherwise it gets the reason.
                        if (resultCode == 0 && replyCode == 0) {
                            AdvConfigReply rep = (AdvConfigReply) reply;
                            // 缓存数据
                            CacheData.set( CacheData.KEY_ADV_CONFIG, JSON.toJSONString( rep ) );
                            if (listener != null) {
                                listener.onResult( true, reply.getMessage() );
                            }
                        } else {
                            if (listener != null) {
                                listener.onResult( false, reason );
                            }
                        }
                    }
                } ) );
    }

    /**
     * Opens the screen a banner points to, choosing it by the banner's type; getForward holds a
     * URL for types 0 and 4 and a numeric id for the other types, and any other type does nothing.
     */
    public void operateImageBanner(final Context context, PanningBannerImagePojo pojo ) {
        try {
            if (pojo.getType() == 0) { // 网页
                context.startActivity(new Intent(context, NormalWebActivity.class)
                        .putExtra("url", pojo.getForward())
                        .putExtra("title", pojo.getCaption()));
            } else if (pojo.getType() == 1) { // 壁纸
                // A non-numeric forward value throws NumberFormatException here, which the catch
                // at the end absorbs, so the tap opens nothing.
                Long id = Long.valueOf(pojo.getForward());
                if (id != null) {
                    // A cached wallpaper opens at once; otherwise it is fetched by id, merged into
                    // GlobalWallpaper, and then the first returned item is opened.
                    WallpaperPojo wallpaper = GlobalWallpaper.getInstance().getAdvById(id);
                    if (wallpaper != null) {
                        context.startActivity(new Intent(context, WallpaperInfoActivity.class)
                                .putExtra("advid", wallpaper.getId())
                                .putExtra("category", wallpaper.getCategory())
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
                    } else {
                        List<Long> updateList = new ArrayList<Long>();
                        updateList.add(id);
                        WallpaperManager.getInstance().fetchWallpapersByIds(updateList,
                                new WallpaperManager.OnGetWallpapersListener() {
                                    @Override
                                    public void onResult(boolean result, String reason, List<WallpaperPojo> list) {
                                        // A failed or empty fetch opens nothing and reports
                                        // nothing to the caller.
                                        if (result && list != null && list.size() > 0) {
                                            GlobalWallpaper.getInstance().mergeAdvs(list);
                                            context.startActivity(new Intent(context, WallpaperInfoActivity.class)
                                                    .putExtra("advid", list.get(0).getId())
                                                    .putExtra("category", list.get(0).getCategory())
                                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
                                        }
                                    }
                                });
                    }
                }
            } else if (pojo.getType() == 2) { // 以趣落网页
                Long id = Long.valueOf(pojo.getForward());
                openPanningPageById(context, id);
            } else if (pojo.getType() == 3) { // 以趣下网页
                Long id = Long.valueOf(pojo.getForward());
                openPanningDownById(context, id);
            } else if (pojo.getType() == 4) { // 以健-网页
                context.startActivity(new Intent(context, NormalWebActivity.class)
                        .putExtra("url", pojo.getForward())
                        .putExtra("title", pojo.getCaption()));
            } else if (pojo.getType() == 5) { // 以趣-社群
                Long id = Long.valueOf(pojo.getForward());
                openYiquShequn(context, id);
            } else if (pojo.getType() == 6) { // 以趣-点滴
                Long id = Long.valueOf(pojo.getForward());
                openYiquDonate( context, id );
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens a page detail screen and passes the page as a JSON string in the "detail" extra. On a
     * cache miss the page list is loaded with getPanningPageList and the id is looked up again; a
     * null id does nothing.
     */
    public void openPanningPageById(final Context context, final Long id) {
        if (id != null) {
            PanningPage page = PanningManager.getInstance().getPanningPageById(id);
            if (page != null) {
                context.startActivity(new Intent(context, PanningPageDetailActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                        .putExtra("detail", JSON.toJSONString(page)));
            } else {
                PanningManager.getInstance().getPanningPageList(new PanningManager.OnPanningPageListListener() {
                    @Override
                    public void onFinish(boolean result, String reason, List<PanningPage> list) {
                        if (result) {
                            PanningPage page = PanningManager.getInstance().getPanningPageById(id);
                            // Casts context to Activity, so on this asynchronous path the context
                            // must be an Activity; the isFinishing check skips opening a screen
                            // from one that closed during the load.
                            if (page != null && !((Activity) context).isFinishing()) {
                                context.startActivity(new Intent(context, PanningPageDetailActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                                        .putExtra("detail", JSON.toJSONString(page)));
                            }
                        }
                    }
                }, true);
            }
        }
    }

    /**
     * Same flow as openPanningPageById, but for PanningDown items and their detail screen.
     */
    public void openPanningDownById(final Context context, final Long id) {
        if (id != null) {
            PanningDown down = PanningManager.getInstance().getPanningDownById(id);
            if (down != null) {
                context.startActivity(new Intent(context, PanningDownDetailActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                        .putExtra("detail", JSON.toJSONString(down)));
            } else {
                PanningManager.getInstance().getPanningDownList(new PanningManager.OnPanningDownListListener() {
                    @Override
                    public void onFinish(boolean result, String reason, List<PanningDown> list) {
                        if (result) {
                            PanningDown down = PanningManager.getInstance().getPanningDownById(id);
                            // Same Activity requirement and finishing check as in
                            // openPanningPageById.
                            if (down != null && !((Activity) context).isFinishing()) {
                                context.startActivity(new Intent(context, PanningDownDetailActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                        .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                                        .putExtra("detail", JSON.toJSONString(down)));
                            }
                        }
                    }
                }, true);
            }
        }
    }

    public void openYiquShequn(final Context context, final Long id) {
        if (id != null) {
            // The id is sent as a string extra, for example 42L becomes "42"; nothing is looked up
            // or checked before the screen opens.
            context.startActivity(new Intent(context, UnitonDetailActivity.class)
                    .putExtra("id", "" + id)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        }
    }

    /**
     * Always fetches the donation detail from DonateManager with no cache check, then passes the
     * reply as a JSON string in the "detail" extra.
     */
    public void openYiquDonate( final Context context, final Long id ) {
        if ( id != null ) {
            DonateManager.getInstance().donateDetail( id, new DonateManager.OnResultListener() {
                @Override
                public void onResult( boolean result, CommReply res ) {
                    // A failed fetch opens nothing. Context is cast to Activity here, so callers
                    // must pass an Activity.
                    if ( result &&  !(( Activity ) context).isFinishing() ) {
                        CoDonateDetailReply rep = ( CoDonateDetailReply ) res;
                        String replyStr = JSON.toJSONString( rep );
                        context.startActivity( new Intent( context, CharityDonationDetailActivity.class )
                                .putExtra("detail", replyStr)
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) );
                    }
                }
            } );
        }
    }

    /**
     * common data result listener
     */
    public interface OnResultListener {
        /**
         * @param result
         *            result; true, success; false error end
         * @param message
         *            reply, may be null on net error
         */
        void onResult(boolean result, CommReply message);
    }

}
