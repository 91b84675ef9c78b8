/*
 * Caches the views of one home row for ExchangeHomeAdapter. Logo, title and summary serve the
 * cash-style part and the others serve the commodity part; each bind fills only the part for the
 * current tab.
 */
package com.jaldania.screen.exchange;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldania.screen.base.ScaleImageView;

public final class ExchangeHomeViewHolder {
    public ImageView logo;
    public TextView title;
    public TextView summary;
    public ScaleImageView image;
    public View tipLayout;
    public TextView tip;
    public TextView content;
    public TextView award;
    final ExchangeHomeAdapter adapter;

    public ExchangeHomeViewHolder( ExchangeHomeAdapter adapter ) {
        this.adapter = adapter;
    }
}
