/*
 * Plain holder for one grid cell's root view, icon, title and checkbox, along with the adapter it
 * belongs to; the caller fills in the view fields.
 */
package com.jaldania.screen.earn;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 自定义ViewHolder，来进行图片和文字的挂载
 */
public final class AdvItemViewHolder {
    public View itemView;
    public ImageView icon;
    public TextView title;
    public CheckBox checkBox;
    final AdvGridAdapter adapter;
    public AdvItemViewHolder(final AdvGridAdapter _adapter) {
        this.adapter = _adapter;
    }
    
}
