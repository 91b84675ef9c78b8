/*
 * Opens GoldPoolRuleActivity from TabLiCai.
 */
package com.jaldania.screen.YongjinPool;

import android.content.Intent;
import android.view.View;

class TabLiCaiRuleClickListener implements View.OnClickListener {

  final TabLiCai cai;

  TabLiCaiRuleClickListener(TabLiCai cai) {
    this.cai = cai;
  }

  @Override
  public void onClick(View v) {
    // The single-top flag reuses the rule screen when it is already on top rather than stacking a
    // copy.
    cai.startActivity(new Intent(cai.getActivity(), GoldPoolRuleActivity.class)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
  }
}
