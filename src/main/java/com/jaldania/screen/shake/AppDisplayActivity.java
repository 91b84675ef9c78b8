/*
 * Shows the details of an app passed in the launching intent, including logo, name, version,
 * update date, size, description and screenshots. The id, CPA type and download URL are kept in
 * package-private fields next to the download state (task, progress, file path, flag, percent
 * view, progress bar), so DownloadHandler, InstallClickListener and BackClickListener, all built
 * with this activity, can reach them. Pressing back cancels any download first.
 */
package com.jaldania.screen.shake;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldania.application.JaldaniaApplication;
import com.jaldania.download.MultiThreadDownloader;
import com.jaldania.request.api.AdvLuckyApi;
import com.jaldania.screen.R;
import com.jaldania.screen.base.BackTitleActivity;
import com.jaldania.util.JustifyTextView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AppDisplayActivity extends BackTitleActivity {
	/**
	 * Builds one screenshot view sized from the dip values set in onCreate, so it must run after
	 * them, and hands the URL to the application's image loader with the default options.
	 */
	private ImageView createImageView(String url) {
		ImageView view = new ImageView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
		params.setMargins(imageMarginLeft, 0, 0, 0);
		view.setLayoutParams(params);
		JaldaniaApplication.getInstance().getImageLoader().displayImage(
				url,
				view,
				JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(),
				null);
		return view;
	}
	
	String downloadUrl;
	long appId;
	int cpaType;
	private int imageHeight;
	private int imageWidth;
	private int imageMarginLeft;
	private String action;
	
	Handler handler = new DownloadHandler(this);
	MultiThreadDownloader downloadTask;
	int downloadProgress;
	String filePath;
	boolean downloading;
	TextView downloadPercent;
	ProgressBar progressBar;
	
	/**
	 * Pauses the task if there is one and deletes the file that filePath names, so no partial file
	 * is left; each step is skipped while its field is null.
	 */
	final void cancelDownload() {
		if (downloadTask != null) {
			downloadTask.pause();
		}
		if (filePath != null) {
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
			}
		}
	}
	
	/**
	 * Scales by powers of 1024 and appends B, K, M or G with two decimals; for example 1536 gives
	 * 1536 / 1024 = 1.5, printed as "1.50K".
	 */
	public String formatSize(long speed) {
		DecimalFormat df = new DecimalFormat("#.00");
		if (speed < 1024) {
			return df.format((double) speed) + "B";
		} else if (speed < 1024 * 1024) {
			return df.format((double) speed / 1024) + "K";
		} else if (speed < 1024 * 1024 * 1024) {
			return df.format((double) speed / (1024 * 1024)) + "M";
		} else {
			return df.format((double) speed / (1024 * 1024 * 1024)) + "G";
		}
	}
		
	@Override
	public void onBackPressed() {
		// The download is cancelled before the activity finishes, so going back also stops the
		// task and removes its file.
		cancelDownload();
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_display);
		setTitle("应用详情");
		downloading = false;
		
		// Converted from dip once here and reused by every createImageView call.
		imageMarginLeft = JustifyTextView.dip2px(this, 6);
		imageHeight = JustifyTextView.dip2px(this, 200);
		imageWidth = JustifyTextView.dip2px(this, 120);
		progressBar = (ProgressBar)findViewById(R.id.progressbar_download);
		downloadPercent = (TextView)findViewById(R.id.tv_download_precent);
		
		setLeftClickListener(new BackClickListener(this));
		
		Intent intent = getIntent();
		if (intent != null) {
			appId = intent.getLongExtra("id", 0);
			cpaType = intent.getIntExtra("cpaType", AdvLuckyApi.CPA_TYPE_DEFAULT);
			downloadUrl = intent.getStringExtra("download");
			action = intent.getStringExtra("action");

			ImageView imageViewLogo = (ImageView)findViewById(R.id.imageViewLogo);
			JaldaniaApplication.getInstance().getImageLoader().displayImage(
					intent.getStringExtra("logo"),
					imageViewLogo,
					JaldaniaApplication.getInstance().getDefaultDisplayImageOptions(),
					null);
			
			TextView textViewName = (TextView)findViewById(R.id.textViewName);
			String text = intent.getStringExtra("name");
			textViewName.setText(text);
			
			TextView textViewVersion = (TextView)findViewById(R.id.textViewVersion);
			{
				text = intent.getStringExtra("version");
				textViewVersion.setText(text);
			}
			
			TextView textViewUpdate = (TextView)findViewById(R.id.textViewUpdate);
			long update = intent.getLongExtra("update", 0);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// The update extra is formatted as a millisecond timestamp; a missing value of 0
			// renders as the epoch date in the device's time zone.
			text = sdf.format(update);
			textViewUpdate.setText(text);
			TextView textViewSupport = (TextView)findViewById(R.id.textViewSupport);
			text = intent.getStringExtra("support");
			textViewSupport.setText(text);
			TextView textViewDescription = (TextView)findViewById(R.id.textViewDescription);
			text = intent.getStringExtra("detail");
			textViewDescription.setText(text);

			TextView textViewSize = (TextView)findViewById(R.id.textViewSize);
			text = intent.getStringExtra("size");
			textViewSize.setText(text);
			
			ArrayList<String> pics = intent.getStringArrayListExtra("pics");
			LinearLayout layoutImage = (LinearLayout)findViewById(R.id.layoutImage);
			// One image view is appended per screenshot URL, in list order.
			for (String picUrl : pics) {
				layoutImage.addView(
						createImageView(picUrl));
			}
		}
		
		// Attached even when no intent was found, so InstallClickListener may then see the default
		// field values.
		findViewById(R.id.layoutConfirm).setOnClickListener(
				new InstallClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
	}
}
