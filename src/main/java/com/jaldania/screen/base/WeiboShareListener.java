/*
 * Click handler that joins three text parts and an image into one Weibo message and hands it to
 * JaldaniaWeiboActivity through a static field rather than the Intent.
 */
package com.jaldania.screen.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.jaldania.application.JaldaniaWeiboActivity;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;

/**
 * Builds a Weibo text-and-image message and opens JaldaniaWeiboActivity to send it.
 */
class WeiboShareListener implements View.OnClickListener{

	final ShareThirdMarketGroup group;
	final String textHead;
	final String textBody;
	final String textTail;
	final Bitmap image;
	
	WeiboShareListener(ShareThirdMarketGroup group, String textHead, String textBody, String textTail, Bitmap image) {
		this.group = group;
		this.textHead = textHead;
		this.textBody = textBody;
		this.textTail = textTail;
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		try {
            // 1. 初始化微博的分享消息
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

            TextObject textObject = new TextObject();
            // Concatenation turns a null part into the text "null".
            textObject.text = this.textHead + this.textBody + this.textTail;
            weiboMessage.textObject = textObject;

            ImageObject imageObject = new ImageObject();

			imageObject.setImageObject(image);
            // The image is wrapped as given; no scaling happens here.
            weiboMessage.imageObject = imageObject;

            // 2. 初始化从第三方到微博的消息请求
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();

            // 用transaction唯一标识一个请求
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;

            // 3. 保存请求并打开微博分享页面
			ShareThirdMarketGroup.weiboRequest = request;
			// weiboRequest must be stored before the activity starts. It is a single static slot,
			// so a later click replaces a request that has not yet been read.
			group.activity.startActivity(new Intent(group.activity, JaldaniaWeiboActivity.class));
		} catch (com.sina.weibo.sdk.a.b e) {
			// The message of the caught SDK exception is shown as a long toast, and the share
			// stops there.
			ToastUtil.showToast(this.group.activity, e.getMessage(), Toast.LENGTH_LONG);
		}
	}
	
}
