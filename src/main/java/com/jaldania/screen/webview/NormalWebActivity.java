/*
 * Shows a web page in a WebView, using the URL, an optional title and a numeric id taken from the
 * launching Intent. A custom WebViewClient keeps http and https navigation inside the view and
 * hands other schemes to outside apps. It also spins a refresh icon while a page loads, and
 * downloads are passed on as ACTION_VIEW intents. The on-screen back control and the system back
 * key both walk back through page history first, and leave only through quitWebActivity, which may
 * reopen the lock screen before finishing. A Handler sends a finish broadcast carrying the same
 * url and id.
 */
package com.jaldania.screen.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldania.manager.AppManager;
import com.jaldania.screen.R;
import com.jaldania.screen.lockscreen.LockScreenJaldaniaActivity;
import com.jaldania.util.Trace;

@SuppressLint("SetJavaScriptEnabled")
public class NormalWebActivity extends Activity {

	/**
	 * Message code that makes mHandler refresh the config info and broadcast the finish action.
	 */
	private static final int MSG_FINISH_TASK = 0x01;
	private WebView browser;
	private ProgressDialog progressDlg;

	private String mUrl;
	/**
	 * Defaults to 0 when the launching Intent carries no "id" extra; it is echoed back in the
	 * finish broadcast.
	 */
	private long mId;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_webview_mall);
		browser = (WebView) findViewById(R.id.webView);
		// 获取传过来的数据：
		Intent intent = getIntent();

		mUrl = intent.getStringExtra("url");
		mId = intent.getLongExtra("id", 0);
		browser.getSettings().setJavaScriptEnabled(true);
		browser.loadUrl(mUrl);
		Trace.d("js-debug", "addJavascriptInterface clicklistner");

		// Downloads are not saved by the WebView; the URL is handed to whichever app handles
		// ACTION_VIEW for it.
		browser.setDownloadListener(new DownloadListener() {
			    public void onDownloadStart(String url, String userAgent,
			              String contentDisposition, String mimetype,
			              long contentLength) {
			            Trace.d("", "onDownloadStart() url:"+url);
			            Uri uri = Uri.parse(url);
			            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			            startActivity(intent); 
			    }
			});

		browser.setWebViewClient(new MyWebViewClient());
		String title = intent.getStringExtra("title");
		// A missing or empty title hides the title view entirely instead of leaving it blank.
		if (title == null || title.isEmpty()) {
			findViewById(R.id.textViewTitle).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.textViewTitle)).setText(title);
		}

		findViewById(R.id.layoutBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Walks back through in-page history first, so the activity is left only once
				// there is nothing to go back to.
				if(browser.canGoBack())
					browser.goBack();
				else{
					quitWebActivity();
				}
			}
		});

		browser.getSettings().setUseWideViewPort(true);
		WebSettings ws = browser.getSettings();    
        ws.setSupportZoom(true);        
        ws.setBuiltInZoomControls(true);   
	}

	protected void quitWebActivity()
	{
		// When the lock screen's static isUserLeaving flag is set, the lock screen is started in a
		// new task before this activity finishes, so the user lands on it rather than on whatever
		// lay under this page.
		if (LockScreenJaldaniaActivity.isUserLeaving) {			
			Intent toLockScreenIntent = new Intent(NormalWebActivity.this, LockScreenJaldaniaActivity.class);
			toLockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Trace.i("", "LockScreenJaldaniaActivity startActivity!");
			startActivity(toLockScreenIntent);
		}
		finish();
	}
	
	@Override
	public void onBackPressed() {
		if(browser.canGoBack())
			browser.goBack();
		else
			quitWebActivity();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_FINISH_TASK:
				Trace.d("js-debug", "handleMessage, submit JS-executing result");

				AppManager.getInstance().updateConfigInfo(null);
				
		        // Carries the same url and id this page was opened with, so receivers can tell
		        // which item finished.
		        sendBroadcast(new Intent("com.jaldania.screen.ACTION_EXCHANGE_FINISH").putExtra("id", mId).putExtra("url", mUrl));
			}

		}

	};

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			// A null scheme falls through to the in-view load below. Other non-web schemes, such
			// as tel: or market:, go to an outside app. Returning true stops the WebView from
			// loading them itself, and a missing handler is only logged.
			if (scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} catch (ActivityNotFoundException e) {
					Trace.d("", String.format("no activity for url: %s", url));
				}
				return true;
			}
			view.loadUrl(url); // 在当前的webview中跳转到新的url
			Trace.d("", String.format("shouldOverrideUrlLoading, url: %s", url));
			// Returning true after loading manually keeps every http and https link inside this
			// WebView.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			Trace.d("js-debug", String.format("onPageFinished, url: %s", url));
			super.onPageFinished(view, url);
			
			// Stops the spinner started in onPageStarted; the null check allows for layouts
			// without a refresh icon.
			ImageView imgRefresh = (ImageView) findViewById(R.id.imageViewRefresh);
			if(imgRefresh != null)
				imgRefresh.clearAnimation();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			
			ImageView imgRefresh = (ImageView) findViewById(R.id.imageViewRefresh);
			if(imgRefresh != null){
				Animation operatingAnim = AnimationUtils.loadAnimation(NormalWebActivity.this, R.anim.tip);
				// A linear interpolator keeps the spin at a constant speed instead of easing in
				// and out on each turn.
				LinearInterpolator lin = new LinearInterpolator();
				operatingAnim.setInterpolator(lin);
				if (operatingAnim != null) {
					imgRefresh.setVisibility(View.VISIBLE);
					imgRefresh.startAnimation(operatingAnim);
				}
			}
		}
	}
}
