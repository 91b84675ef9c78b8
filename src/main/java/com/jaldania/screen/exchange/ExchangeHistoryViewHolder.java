/*
 * Holds the six text views of one history row, so ExchangeHistoryAdapter finds them once per
 * inflated row. It is kept as the row view's tag.
 */
package com.jaldania.screen.exchange;

import android.widget.TextView;

public final class ExchangeHistoryViewHolder {
    public TextView time;
    public TextView serial;
    public TextView title;
    public TextView value;
    public TextView status;
    public TextView description;
    final ExchangeHistoryAdapter adapter;

    public ExchangeHistoryViewHolder( ExchangeHistoryAdapter adapter ) {
        this.adapter = adapter;
    }
}
