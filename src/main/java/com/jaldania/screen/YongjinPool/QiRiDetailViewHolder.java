/*
 * Caches the bar and the two text views of one inflated rate row.
 */
package com.jaldania.screen.YongjinPool;

import android.widget.ProgressBar;
import android.widget.TextView;

public final class QiRiDetailViewHolder {

  final QiRiDetailActivity activity;

  public ProgressBar progressBar;

  public TextView itemText;
  public TextView yuanbaoText;

  public QiRiDetailViewHolder(QiRiDetailActivity activity) {
    this.activity = activity;
  }
}
