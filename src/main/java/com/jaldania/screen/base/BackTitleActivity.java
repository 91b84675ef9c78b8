/*
 * Wraps every screen's layout in a shared title-bar layout and offers setters for the bar's title,
 * its left button and a custom area. Both setContentView overloads end in the View one. It puts
 * the screen's view into the bar layout's space frame, installs the wrapped tree as the real
 * content, gives the left area a BackTitleClickListener and hides the top divider. Every setter
 * looks up views in that wrapped tree, so it must run after setContentView. The methods after
 * setTitleColorHex are older names that only forward to the current setters.
 */
package com.jaldania.screen.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldania.appconfig.ServerConfig;
import com.jaldania.screen.R;

public class BackTitleActivity extends StatisticsActivity {

	private double barHeight;

	protected int lineHeight;

	@Override
	public void setContentView(int layoutResID) {

		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with no parent so the tree can be handed to setContentView(View), which adds it
		// to the title layout's frame.
		ViewGroup root = (ViewGroup) inflater.inflate(layoutResID, null);

		this.setContentView(root);
	}

	@Override
	public void setContentView(View view) {

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.title_custom, null);
		FrameLayout space = (FrameLayout) root.findViewById(R.id.space);
		space.addView(view);

		super.setContentView(root);

		// Set only after super.setContentView, because this view exists only once the wrapped
		// layout is the content; setLeftClickListener can replace it later.
		findViewById(R.id.title_left_layout).setOnClickListener(
				new BackTitleClickListener(this));
		setDividerVisible(false);
	}

	/**
	 * Shows the custom area and its text, styles the text and routes taps on the whole custom area
	 * to onClickListener. resize goes to setTextSize, whose unit is scaled pixels (sp). Returns
	 * the text view for further changes.
	 */
	public View setCustomTitle(int leftIconResID, int color, int resize,
			String title, View.OnClickListener onClickListener) {

		findViewById(R.id.title_custom_bg).setVisibility(View.VISIBLE);

		findViewById(R.id.textViewCustom).setVisibility(View.VISIBLE);
		TextView textView = (TextView) findViewById(R.id.textViewCustom);

		textView.setText(title);
		textView.setTextColor(color);
		textView.setTextSize(resize);

		findViewById(R.id.title_custom_bg)
				.setOnClickListener(onClickListener);
		
		return textView;
	}

	public void setTitleBarColor(int bgColor) {
		RelativeLayout layout = (RelativeLayout) this
				.findViewById(R.id.LayoutTitle);
		layout.setBackgroundColor(bgColor);
	}

	public void setCustomTitleBackground(int layout,
			View.OnClickListener onClickListener) {
		findViewById(R.id.title_custom_bg).setVisibility(View.VISIBLE);
		RelativeLayout relativeLayout = (RelativeLayout) this
				.findViewById(R.id.title_custom_id);
		// Clears the custom area's children so only the given background drawable shows there.
		relativeLayout.removeAllViews();
		relativeLayout.setBackgroundResource(layout);
		findViewById(R.id.title_custom_bg).setOnClickListener(onClickListener);
	}

	public void setCustomBgVisibility(int visibility) {
		findViewById(R.id.title_custom_bg).setVisibility(visibility);
	}

	public void setDividerVisible(boolean visible) {
		findViewById(R.id.ll_line_top_divider).setVisibility(visible?View.VISIBLE:View.GONE);
	}

	public void setLeftButton(boolean isText, String title, int leftIconResID,
			int bgColor) {

		findViewById(R.id.title_left_layout).setBackgroundColor(bgColor);
		// Both branches set the icon; only the non-text branch changes the label's visibility,
		// hiding it.
		if (isText) {
			TextView textView = (TextView) findViewById(R.id.textView1);
			textView.setText(title);

			ImageView imageView = (ImageView) findViewById(R.id.imageBack);
			imageView.setImageResource(leftIconResID);

		} else {
			findViewById(R.id.textView1).setVisibility(View.GONE);

			ImageView imageView = (ImageView) findViewById(R.id.imageBack);
			imageView.setImageResource(leftIconResID);
		}
	}

	public void setLeftClickListener(View.OnClickListener onClickListener) {
		findViewById(R.id.title_left_layout)
				.setOnClickListener(onClickListener);
	}

	@Override
	public void setTitle(CharSequence title) {
		TextView textView = (TextView) this.findViewById(R.id.textView_title);
		textView.setText(title);
	}

	/**
	 * The int goes straight to setTextColor, so it must be a color value such as 0xFF333333, not a
	 * resource id.
	 */
	public void setTitleColor(CharSequence title, int resID) {
		setTitle(title);
		TextView textView = (TextView) this.findViewById(R.id.textView_title);
		textView.setTextColor(resID);
	}
	
	public void setTitleColorHex(CharSequence title, String hexColor) {
		setTitle(title);
		TextView textView = (TextView) this.findViewById(R.id.textView_title);
		// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
		// IllegalArgumentException for text it cannot parse.
		textView.setTextColor(Color.parseColor(hexColor));
	}

	/**
	 * Older names of the title-bar setters, still used by some screens.
	 */
	public void setTitle(CharSequence title, int color) {
		setTitleColor(title, color);
	}

	public void setTitle(CharSequence title, String hexColor) {
		setTitleColorHex(title, hexColor);
	}

	public void setBackTitleBackgroundColor(int bgColor) {
		setTitleBarColor(bgColor);
	}

	public void setLeftTextShow(boolean isText, String title, int leftIconResID, int bgColor) {
		setLeftButton(isText, title, leftIconResID, bgColor);
	}

	public void setCustomBtn(int layout, View.OnClickListener onClickListener) {
		setCustomTitleBackground(layout, onClickListener);
	}

	public View setCustomTextView(int leftIconResID, int color, int resize, String title,
			View.OnClickListener onClickListener) {
		return setCustomTitle(leftIconResID, color, resize, title, onClickListener);
	}

	/**
	 * Restyles the custom title text set by setCustomTitle; a disabled one ignores taps.
	 */
	public void setCustomTextView(int color, String title, boolean enabled) {
		TextView textView = (TextView) findViewById(R.id.textViewCustom);
		textView.setText(title);
		textView.setTextColor(color);
		findViewById(R.id.title_custom_bg).setEnabled(enabled);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		barHeight = ServerConfig.getWinCoinCount()
				+ ServerConfig.getGoldpoolCoinDouble();
	}
}
