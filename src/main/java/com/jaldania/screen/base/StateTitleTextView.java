/*
 * Compound title view that inflates a layout holding two TextViews and fills both with the
 * titleText styled attribute. It watches the main view through a StateTitleTextWatcher. Later text
 * reaches only the main view, through setTitleText or its alias setContentText.
 */
package com.jaldania.screen.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldania.screen.R;
import com.jaldania.screen.StyleableIds;

public class StateTitleTextView extends RelativeLayout {
	private TextView mainContentView;
	TextView tailView;
	String titleText;
	private Context context;

	public StateTitleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs,StyleableIds.stateTitleTextView);
		// Index 0 is the first attribute of the stateTitleTextView styleable; getString returns
		// null when that attribute is absent.
		titleText = typedArray.getString(0);
		typedArray.recycle();
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so its layout params are set explicitly before addView.
		View view = inflater.inflate(R.layout.view_state_title_text, null);

		mainContentView = (TextView) view.findViewById(R.id.tv_statetitle_main_content);
		tailView = (TextView) view.findViewById(R.id.tv_statetitle_tail);

		mainContentView.setText(titleText);
		tailView.setText(titleText);

		// Registered after the initial setText calls, so the watcher sees only later changes.
		mainContentView.addTextChangedListener(new StateTitleTextWatcher(this));

		view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		addView(view);
	}

	public void setTitleText(CharSequence src) {
		mainContentView.setText(src);
	}

	public void setContentText(CharSequence src) {
		setTitleText(src);
	}
}
