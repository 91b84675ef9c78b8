/*
 * Shows an activity-type welfare page in a WebView and offers share and apply actions on it.
 * onCreate parses the detail extra into panning and finishes unless it carries a page of the page
 * type. The share and apply buttons each go through AccountManager.showDialog with a callback that
 * reads panning to open the recommendation screen or the in-app web screen.
 */
package com.jaldania.screen.welfare;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.jaldania.account.AccountManager;
import com.jaldania.account.PanningManager;
import com.jaldania.appconfig.Account;
import com.jaldania.appconfig.UserProfile;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.user.action.param.Panning;
import com.jaldania.util.DebugLog;

public class WelfareActivitiesActivity extends BackTitleActivity {
	private WebView webView;
	
	/**
	 * Set once in onCreate and read by TaskRecommendCallback and ApplyWebCallback.
	 */
	Panning panning;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welfare_activities);

		webView = (WebView) findViewById(R.id.webview);
		
		String detail = this.getIntent().getStringExtra("detail");
		panning = JSON.parseObject(detail, Panning.class);
		
		if (panning != null && panning.getPage() != null && panning.getType().intValue() == PanningManager.TYPE_PAGE) {
			setTitle(panning.getTitle());
			// The query carries the session, user id, page id and the current time in
			// milliseconds, so each opening builds a different t value and thus a different URL.
			String url = String.format("%s?jid=%s&userId=%s&cpaId=%s&t=%d",
					panning.getPage().getDetailUrl(), Account.getSession(), UserProfile.getUid(), panning
							.getPage().getId(), System.currentTimeMillis());
			// 只记录地址，不记录会话参数
			DebugLog.verbose("", "webview Url:" + panning.getPage().getDetailUrl());
			webView.loadUrl(url);
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webView.setWebViewClient(new WebViewClient());
			
			// Loads the page's share image with the disk-only options and no listener; nothing is
			// displayed here.
			JaldaniaApplication.getInstance().getImageLoader().loadImage(panning.getPage()
					.getShareImage(), JaldaniaApplication.getInstance().getLoadImageOnlyDiskOptions(), null);
		} else {
			finish();
		}
	}
	
	public void onActivitiesClick(View v){
		if(v.getId() == R.id.layoutShare){//去推荐页面
			AccountManager.showDialog(this, 1, 
					new TaskRecommendCallback(WelfareActivitiesActivity.this));
		}else if(v.getId() == R.id.layoutApply){
			AccountManager.showDialog(this, 1, 
					new ApplyWebCallback(WelfareActivitiesActivity.this));
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
