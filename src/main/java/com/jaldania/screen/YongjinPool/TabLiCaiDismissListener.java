package com.jaldania.screen.YongjinPool;

import com.jaldania.screen.address.ActionCallback;

/**
 * Action callback bound to a TabLiCai; receiving the action changes no state.
 */
class TabLiCaiDismissListener implements ActionCallback {

  final TabLiCai cai;

  TabLiCaiDismissListener(TabLiCai cai) {
    this.cai = cai;
  }

  @Override
  public void onAction() {
  }
}
