/*
 * Holds the four views of one welfare row so getView can reuse them from the row's tag instead of
 * looking them up again.
 */
package com.jaldania.screen.welfare;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	public TextView title;
	public ImageView image;
	public TextView award;
	public TextView description;
	
	final WelfareAdapter adapter;
	public ViewHolder(WelfareAdapter adapter){
		this.adapter = adapter;
	}
}
