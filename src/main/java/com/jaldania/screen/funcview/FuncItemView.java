package com.jaldania.screen.funcview;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldania.screen.R;

/**
 * A row with an icon and an underlined link text in the given color.
 */
public class FuncItemView extends RelativeLayout{
	private Context context;
	private Intent intent;
	
	public FuncItemView(Context context, int icon, String url, int color) {
		super(context);
		this.context = context;
		
		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.view_item_more_url, null);
		
		ImageView imageView = (ImageView) view.findViewById(R.id.imageViewFunction);
		imageView.setImageResource(icon);
		
		TextView urlTextView = (TextView) view.findViewById(R.id.textViewURL);
		// The url is parsed as HTML, so characters like < or & act as markup. For example, "a.com"
		// becomes an underlined a.com.
		String URL="<u>"+url+"</u>";
		urlTextView.setText(Html.fromHtml(URL));
		((TextView) view.findViewById(R.id.textViewURL)).setTextColor(color);
		
		addView(view);
	}
	
	/**
	 * Clicking the link starts the intent with the construction context. A null intent makes
	 * clicks do nothing. From a non-Activity context the intent needs FLAG_ACTIVITY_NEW_TASK.
	 */
	public FuncItemView(Context context, int icon, String url, int color, Intent intent) {
		super(context);
		this.context = context;
		this.intent = intent;
		
		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.view_item_more_url, null);
		
		ImageView imageView = (ImageView) view.findViewById(R.id.imageViewFunction);
		imageView.setImageResource(icon);
		
		TextView urlTextView = (TextView) view.findViewById(R.id.textViewURL);
		String URL="<u>"+url+"</u>";
		urlTextView.setText(Html.fromHtml(URL));
		((TextView) view.findViewById(R.id.textViewURL)).setTextColor(color);
		((TextView) view.findViewById(R.id.textViewURL)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(FuncItemView.this.intent != null){
					FuncItemView.this.context.startActivity(FuncItemView.this.intent);
				}
			}
		});
		
		addView(view);
	}
	
	/**
	 * Replaces any click handler on the link, including the intent launch set by the constructor.
	 */
	public FuncItemView setItemClickListener(View.OnClickListener click){
		((TextView) findViewById(R.id.textViewURL)).setOnClickListener(click);
		
		return this;
	}
}
