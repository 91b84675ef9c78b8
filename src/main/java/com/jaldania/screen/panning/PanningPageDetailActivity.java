/*
 * Shows one PanningPage in a WebView, with share and apply buttons that lead to the same screens
 * as the list's swipe menu. The page arrives as JSON in the detail intent extra, and onCreate
 * finishes at once when that does not parse to a page. The loaded URL appends session id, user id,
 * page id and the current time as query parameters. The share image is preloaded through the
 * application's image loader with no listener.
 */
package com.jaldania.screen.panning;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.jaldania.application.JaldaniaApplication;
import com.jaldania.data.AccountInfo;
import com.jaldania.manager.AccountManager;
import com.jaldania.net.param.PanningPage;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.screen.dialog.DialogRegisterPrompt;
import com.jaldania.screen.earn.TaskRecommendActivity;
import com.jaldania.screen.webview.WebActivity;
import com.jaldania.util.Trace;

public class PanningPageDetailActivity extends BackTitleActivity {

	private WebView mWebView;
	private PanningPage detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welfare_activities);

		mWebView = (WebView) findViewById(R.id.webview);

		// When parsing yields null there is nothing to show, so the activity closes before
		// touching detail.
		detail = JSON.parseObject(getIntent().getStringExtra("detail"), PanningPage.class);
		if (detail == null) {
			finish();
			return;
		}
		setTitle(detail.getTitle());

		// t is the current time in milliseconds, so each visit requests a distinct URL.
		String Url = String.format("%s?jid=%s&userId=%s&cpaId=%s&t=%d",
				detail.getDetailUrl(), AccountInfo.getSessionID(), AccountInfo.getUID(),
				detail.getId(), System.currentTimeMillis());

		// the full url carries the session id, so only the base url is logged
		Trace.v("", "webview Url:" + detail.getDetailUrl());

		mWebView.loadUrl(Url);

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		mWebView.setWebViewClient(new WebViewClient());

		JaldaniaApplication.getInstance().getImageLoader()
				.loadImage(detail.getShareImage(), JaldaniaApplication.getInstance().getLoadImageOnlyDiskOptions(), null);
	}

	/**
	 * Click handler for the share and apply layouts. Both branches act only after the register
	 * prompt continues, and apply passes the same extras as the list's apply action.
	 */
	public void onActivitiesClick(View v) {
		if (v.getId() == R.id.layoutShare)
			AccountManager.promptRegister(this, 1, new DialogRegisterPrompt.onContinueLisenter() {
				@Override
				public void onContinue() {
					startActivity(new Intent(PanningPageDetailActivity.this, TaskRecommendActivity.class)
							.putExtra("taojin", true)
							.putExtra("panningpage", JSON.toJSONString((Object) detail)));
				}
			});

		else if (v.getId() == R.id.layoutApply)
			AccountManager.promptRegister(this, 1, new DialogRegisterPrompt.onContinueLisenter() {
				@Override
				public void onContinue() {
					startActivity(new Intent(PanningPageDetailActivity.this, WebActivity.class)
							.putExtra("url", detail.getUrl())
							.putExtra("js", detail.getJsworm())
							.putExtra("id", detail.getId()).putExtra("from", 1)
							.putExtra("quit", true)
							.putExtra("title", "完成该品牌的调查活动，即领取奖励！"));
				}
			});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
