/*
 * Click handler that packs a stored title, link, summary and image URL into a Bundle under fixed
 * keys and hands it to the group's doQqShare.
 */
package com.jaldania.screen.base;

import android.os.Bundle;
import android.view.View;

class QQShareListener implements View.OnClickListener {

	final ShareThirdMarketGroup group;
	final String title;
	final String targetUrl;
	final String summaryHead;
	final String summaryTail;
	final String imageUrl;
	
	QQShareListener(ShareThirdMarketGroup group, String title,
			String targetUrl, String summaryHead, String summaryTail,
			String imageUrl) {
		this.group = group;
		this.title = title;
		this.targetUrl = targetUrl;
		this.summaryHead = summaryHead;
		this.summaryTail = summaryTail;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", this.title);
        bundle.putString("targetUrl", this.targetUrl);
        // The summary is the head and tail joined; string concatenation turns a null part into the
        // text "null".
        bundle.putString("summary", this.summaryHead + this.summaryTail);
        bundle.putString("imageUrl", this.imageUrl);
        bundle.putString("imageUrl", imageUrl);
        // The app name is a fixed literal, not one of the stored fields.
        bundle.putString("appName", "示例应用");
        bundle.putInt("req_type", 1);
        bundle.putInt("cflag", 0);
        
        group.doQqShare(bundle);
	}

}
