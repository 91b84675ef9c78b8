/*
 * Click handler that posts a web link to the WeChat timeline. It builds the same message as the
 * chat share, with a title, a joined description and a 100 by 100 thumbnail, but sends it with the
 * timeline scene.
 */
package com.jaldania.screen.base;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

class WXTimelineShareListener implements View.OnClickListener {

	final ShareThirdMarketGroup group;
	final String url;
	final String title;
	final String descriptionPrefix;
	final String descriptionSuffix;
	final Bitmap thumbnail;
	
	WXTimelineShareListener(ShareThirdMarketGroup group, String url, String title, String descriptionPrefix, String descriptionSuffix, Bitmap thumbnail) {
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
		msg.title = title;
		msg.description = descriptionPrefix + descriptionSuffix;
		try {
			// A scaling failure, for example on a null thumbnail, is printed and the message is
			// sent without a thumbnail.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(thumbnail, 100, 100, true);
			msg.setThumbImage(thumbBmp);
		} catch (Exception e) {
				e.printStackTrace();
		}		
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;

		// Unlike the chat share, a send does not notify ShareThirdMarketGroup.styleConfig; if
		// WeChat is missing, the user gets a short toast.
		if (this.group.wxApi.isWXAppInstalled()) {
		    this.group.wxApi.sendReq(req);
		} else {			
			 ToastUtil.showToast(this.group.activity, "您未安装微信或您的微信版本太低", Toast.LENGTH_SHORT);
		}

	}

}
