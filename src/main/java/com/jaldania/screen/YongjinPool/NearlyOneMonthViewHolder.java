/*
 * Caches the bar and the two text views of one inflated row, so recycled rows skip the view
 * lookups.
 */
package com.jaldania.screen.YongjinPool;

import android.widget.ProgressBar;
import android.widget.TextView;

public final class NearlyOneMonthViewHolder {

  final NearlyOneMonthGainActivity activity;

  public ProgressBar progressBar;

  public TextView itemText;
  public TextView yuanbaoText;

  public NearlyOneMonthViewHolder(NearlyOneMonthGainActivity activity) {
    this.activity = activity;
  }
}
