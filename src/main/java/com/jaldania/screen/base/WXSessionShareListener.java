/*
 * Click handler that shares a web link to a WeChat chat. It builds a webpage message with a title,
 * a joined description and a thumbnail, then sends it through the group's wxApi when WeChat is
 * installed, or otherwise shows a short toast.
 */
package com.jaldania.screen.base;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

class WXSessionShareListener implements View.OnClickListener {

	final ShareThirdMarketGroup group;
	final String url;
	final String title;
	final String descriptionPrefix;
	final String descriptionSuffix;
	final Bitmap thumbnail;
	
	WXSessionShareListener(ShareThirdMarketGroup group, String url, String title, String descriptionPrefix, String descriptionSuffix, Bitmap thumbnail) {
		this.group = group;
		this.url = url;
		this.title = title;
		this.descriptionPrefix = descriptionPrefix;
		this.descriptionSuffix = descriptionSuffix;
		this.thumbnail = thumbnail;
	}

	@Override
	public void onClick(View v) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = this.url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = this.title;
		msg.description = descriptionPrefix + descriptionSuffix;
		try {
			// Scaled to 100 by 100. If scaling throws, for example on a null thumbnail, the stack
			// trace is printed and the message goes out without a thumbnail.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(thumbnail, 100, 100, true);
			msg.setThumbImage(thumbBmp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;

		if (this.group.wxApi.isWXAppInstalled()) {
			this.group.wxApi.sendReq(req);
			// Only a send made while WeChat is installed reports onShare with "wx" to the optional
			// static callback.
			if(ShareThirdMarketGroup.styleConfig != null) {
				ShareThirdMarketGroup.styleConfig.onShare("wx");
			}
		} else {			
			 ToastUtil.showToast(this.group.activity, "您未安装微信或您的微信版本太低", Toast.LENGTH_SHORT);
		}

	}

}
