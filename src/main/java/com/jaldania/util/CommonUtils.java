package com.jaldania.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldania.application.JaldaniaApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.regex.Pattern;

/**
 * The older screens' helpers. Those AndroidUtils and SysInfo already have are the same calls
 * under the older names.
 */
public class CommonUtils extends AndroidUtils {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static int dip2px(Context context, float dp) {
		return dp2px(context, dp);
	}

	public static Intent getLaunchAppIntent(String packageName) {
		return getLaunchIntent(packageName);
	}

	public static View getViewByPosition(int position, AbsListView listView) {
		return getItemView(position, listView);
	}

	public static boolean isInRunningApp(Context context, String packageName) {
		return isProcessRunning(context, packageName);
	}

	public static void installApp(Context context, String apkPath) {
		installApk(context, apkPath);
	}

	public static boolean isNetworkAvailable(Context context) {
		return SysInfo.isNetworkAvailable();
	}

	public static boolean isWifi(Context context) {
		return "WIFI".equals(SysInfo.getNetworkType());
	}

	/**
	 * Shows the picture at url in view, with defaultRes while it loads and when it can't be had.
	 */
	public static void loadImage(String url, int defaultRes, ImageView view) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		JaldaniaApplication.getInstance().getImageLoader().displayImage(url, view, options);
	}

	/**
	 * Colours the characters start..end (end exclusive) of the view's text; a range outside the
	 * text leaves it as it is.
	 */
	public static void changePartTextColor(TextView view, int start, int end, int color) {
		CharSequence text = view.getText();
		if (start < 0 || end > text.length() || start >= end) {
			return;
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(builder);
	}

	public static String deleteSpace(String text) {
		return text == null ? null : text.replaceAll("\\s", "");
	}

	public static boolean emailFormat(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	/**
	 * Enables or disables the view and, for a group, every view inside it.
	 */
	public static void enableDisableView(View view, boolean enabled) {
		view.setEnabled(enabled);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				enableDisableView(group.getChildAt(i), enabled);
			}
		}
	}
}
