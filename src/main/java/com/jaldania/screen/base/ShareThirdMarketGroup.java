/*
 * Inflates a set of share icons, in a one-line layout when the first styleable attribute is true,
 * and wires each icon to a share listener. initShareApis must run before any share: it records the
 * activity and builds the WX API and the QQ clients. setShareContent, or shareByResourceId after
 * decoding a bitmap resource, then gives the two WX icons, the Weibo icon and the QQ icon click
 * listeners that carry the title, texts, link and image. The style callback and the share listener
 * are static, so every instance shares them.
 */
package com.jaldania.screen.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaldania.screen.R;
import com.jaldania.screen.StyleableIds;
import com.jaldania.screen.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShareThirdMarketGroup extends RelativeLayout {
	public static SendMultiMessageToWeiboRequest weiboRequest;
	public static ShareCallback styleConfig;

	/* 第三方分享 */
	// 微信第三方的
	IWXAPI wxApi;
	// qq分享相关设置
	com.tencent.tauth.c tencentSession;
	/**
	 * Null until initShareApis runs; doQqShare depends on it.
	 */
	private com.tencent.connect.c.a qqShareClient = null;

	Activity activity;

	public ShareThirdMarketGroup(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableIds.shareThirdMarketGroup);
		boolean oneLine = a.getBoolean(0, false);
		a.recycle();

		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = null;
		// Inflated without a parent, then added with match-parent width.
		if (oneLine) {
			view = li.inflate(R.layout.view_sharethirdmaket_oneline, null);
		} else {
			view = li.inflate(R.layout.view_sharethirdmaket, null);
		}
		weixinCircleView = (ImageView) view.findViewById(R.id.iv_share_weixinquan);
		weixinView = (ImageView) view.findViewById(R.id.iv_share_weixin);
		qzoneView = (ImageView) view.findViewById(R.id.iv_share_qqzone);
		weiboView = (ImageView) view.findViewById(R.id.iv_share_weibo);
		otherView = (ImageView) view.findViewById(R.id.iv_share_addother);

		addView(view, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

    ImageView weiboView;
    ImageView qzoneView;
    ImageView weixinView;
    ImageView weixinCircleView;
    ImageView otherView;
    
	/**
	 * Hands the activity, the params and a QQShareUiListener for this group to the client built in
	 * initShareApis, so it must run after that call.
	 */
	void doQqShare(Bundle params) {
		qqShareClient.a(activity, params, new QQShareUiListener(this));
	}

	public void initShareApis(Activity activity) {
		this.activity = activity;

		// 初始化具体的app id
		wxApi = WXAPIFactory.createWXAPI(this.activity, WXEntryActivity.getWXAppId(), false);
		// Registers the same app id the API was created with.
		wxApi.registerApp(WXEntryActivity.getWXAppId());

		tencentSession = com.tencent.tauth.c.a("YOUR_QQ_APP_ID", this.activity);
		qqShareClient = new com.tencent.connect.c.a(this.activity,
				tencentSession.b());
	}

	/**
	 * Stored statically, so it replaces the callback for every instance.
	 */
	public void setStyleConfig(ShareCallback callback) {
		ShareThirdMarketGroup.styleConfig = callback;
	}

	/** Older names: init is initShareApis, bindClickListener is shareByResourceId/setShareContent. */
	public void init(Activity activity) {
		initShareApis(activity);
	}

	public void bindClickListener(String title, String digest, String content, int thumid,
								String imageurl, String shareurl) {
		shareByResourceId(title, digest, content, thumid, imageurl, shareurl);
	}

	public void bindClickListener(String title, String digest, String content, Bitmap bitmap,
								String imageurl, String shareurl) {
		setShareContent(title, digest, content, bitmap, imageurl, shareurl);
	}

	/**
	 * The older share listener; like styleConfig it is static, so the latest one applies.
	 */
	public interface onShareListener {
		void onStart(String type);

		void onError();

		void onComplete();

		void onCancel();
	}

	public static onShareListener shareListener;

	public void setOnShareListener(onShareListener listener) {
		ShareThirdMarketGroup.shareListener = listener;
	}

	public void shareByResourceId(String title, String digest,
								String content, int thumid, String imageurl,
								String shareurl) {
		// decodeResource returns null when the id cannot be decoded as an image, and that null is
		// passed on.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), thumid);
		setShareContent(title, digest, content, bitmap, imageurl, shareurl);
	}

	/**
	 * Each call replaces the listeners set earlier. The QQ listener gets the image URL instead of
	 * the bitmap, with digest ahead of title, and the Weibo listener gets no digest.
	 */
	public void setShareContent(String title, String digest,
								String content, Bitmap bitmap, String imageurl,
								String shareurl) {

		weixinCircleView.setOnClickListener(new WXTimelineShareListener(this, title, digest, content, shareurl, bitmap));

		weixinView.setOnClickListener(new WXSessionShareListener(this, title, digest, content, shareurl, bitmap));

		weiboView.setOnClickListener(new WeiboShareListener(this, title, content, shareurl, bitmap));

		qzoneView.setOnClickListener(new QQShareListener(this, digest, title, content, shareurl, imageurl));
	}
}
